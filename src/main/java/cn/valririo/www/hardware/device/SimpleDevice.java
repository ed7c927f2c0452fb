/*
 * Concrete subclass of DeviceBase that adds nothing, inheriting all its fields.
 */
package cn.valririo.www.hardware.device;

public class SimpleDevice extends DeviceBase {
}
