/*
 * Empty interface with no methods; DeviceImpl implements it.
 */
package cn.valririo.www.hardware.device;

public interface Device {
}
