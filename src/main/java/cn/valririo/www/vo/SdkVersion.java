package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * No fields are declared, so instances carry no data of their own.
 */
public class SdkVersion implements Serializable {
}
