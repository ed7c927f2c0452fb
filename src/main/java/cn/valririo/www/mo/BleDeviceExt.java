package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 绑定的蓝牙设备（打印机、扫码设备）
 */
public class BleDeviceExt implements Serializable {
    private String macAddress;
    private String name;
    private boolean isVersion3;
    private long targetUid;
    private int deviceType;

    /**
     * Parameter order differs from field order: name comes before macAddress. Swapping them still
     * compiles, since both are String.
     */
    public BleDeviceExt(String name, String macAddress, int deviceType, long targetUid, boolean isVersion3) {
        this.name = name;
        this.macAddress = macAddress;
        this.deviceType = deviceType;
        this.targetUid = targetUid;
        this.isVersion3 = isVersion3;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getName() {
        return name;
    }

    public boolean isVersion3() {
        return isVersion3;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public int getDeviceType() {
        return deviceType;
    }
}
