package cn.valririo.www.vo.chinesefood;

import java.io.Serializable;

/**
 * 上报的终端设备（本机、打印机）连接状态
 */
public class UserTerminalDeviceStateReportLog implements Serializable {
    /**
     * userId is an int here, while NotifyData holds user ids as long, so values above
     * Integer.MAX_VALUE cannot be stored.
     */
    private int userId;
    private long reportVersion;
    private int deviceType;
    private String deviceDesc;
    private String deviceIp;
    /**
     * connectState and deviceType are raw int codes, and this class never checks their range or
     * meaning.
     */
    private int connectState;
    /**
     * reportDateTime is free text; nothing here parses or validates it.
     */
    private String reportDateTime;
    private String deviceUid;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getReportVersion() {
        return reportVersion;
    }

    public void setReportVersion(long reportVersion) {
        this.reportVersion = reportVersion;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceDesc() {
        return deviceDesc;
    }

    public void setDeviceDesc(String deviceDesc) {
        this.deviceDesc = deviceDesc;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public int getConnectState() {
        return connectState;
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }

    public String getReportDateTime() {
        return reportDateTime;
    }

    public void setReportDateTime(String reportDateTime) {
        this.reportDateTime = reportDateTime;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }
}
