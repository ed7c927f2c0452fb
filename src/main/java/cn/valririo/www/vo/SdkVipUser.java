package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * Start and end times are separate strings, and the setters do not check that the start comes
 * before the end.
 */
public class SdkVipUser implements Serializable {
    private String endDatetime;
    private String startDatetime;
    private String sysUpdateTime;
    private int userId;
    private int vipTypeNumber;

    public String getEndDatetime() {
        return endDatetime;
    }

    public void setEndDatetime(String endDatetime) {
        this.endDatetime = endDatetime;
    }

    public String getStartDatetime() {
        return startDatetime;
    }

    public void setStartDatetime(String startDatetime) {
        this.startDatetime = startDatetime;
    }

    public void setSysUpdateTime(String sysUpdateTime) {
        this.sysUpdateTime = sysUpdateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVipTypeNumber(int vipTypeNumber) {
        this.vipTypeNumber = vipTypeNumber;
    }
}
