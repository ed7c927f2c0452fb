/*
 * Empty class implementing Device, adding no members of its own.
 */
package cn.valririo.www.hardware.device;

public class DeviceImpl implements  Device{
}
