package cn.valririo.network.entity;

import android.os.Build;

import cn.valririo.network.codec.NetworkUtils;

/**
 * 登录时上报的设备信息
 */
public class DeviceInfo {
    public String DeviceName;
    public String Brand;
    public String OsVersion;
    public String MacAddress;

    /**
     * Reads android.os.Build on every call and builds a new object each time; nothing is cached.
     */
    public static DeviceInfo getCurrentDevice() {
        DeviceInfo device = new DeviceInfo();
        device.DeviceName = Build.MODEL;
        device.Brand = Build.BRAND;
        device.OsVersion = Build.VERSION.RELEASE;
        device.MacAddress = NetworkUtils.getMacAddress();
        return device;
    }
}
