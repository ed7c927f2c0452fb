package cn.valririo.www.util;

/**
 * Kept so callers using this class get the same id as DeviceUtil.
 */
public class DeviceUtil2 {

    /**
     * 本机设备编号（同 DeviceUtil.getDeviceId）
     */
    public static String getDeviceId() {
        return DeviceUtil.getDeviceId();
    }
}
