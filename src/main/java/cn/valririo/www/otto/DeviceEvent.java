package cn.valririo.www.otto;

import android.content.Intent;

/**
 * 外设（打印机、秤等）状态变化
 */
public class DeviceEvent {

    /**
     * Every field reads 0 or null until its setter runs; nothing here checks how they combine.
     */
    private int device;
    private int type;
    private long index;
    private String deviceName;
    private String showName;
    private String msg;
    /**
     * USB 设备放在 extra "myUsbDevice"
     */
    private Intent data;

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Intent getData() {
        return data;
    }

    /**
     * Keeps the Intent itself, so later changes to its extras, including "myUsbDevice", show
     * through getData.
     */
    public void setData(Intent data) {
        this.data = data;
    }
}
