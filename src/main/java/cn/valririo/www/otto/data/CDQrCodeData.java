package cn.valririo.www.otto.data;

/**
 * Has no members, so instances carry no data beyond their type.
 */
public class CDQrCodeData {
}
