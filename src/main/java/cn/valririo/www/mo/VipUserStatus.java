/*
 * Carries a membership's configuration and expiry status, its version type number, its start and
 * end times as text and an upgrade message, with a getter and setter per field. The status fields
 * are nullable Integers, so null means not provided rather than 0.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 会员是否过期
 */
public class VipUserStatus implements Serializable {

    // 是否已配置
    private Integer haveConfig;
    // 到期状态
    private Integer expired;
    // 版本类型
    private Integer vipTypeNumber;
    private String startDatetime;
    private String endDatetime;
    private String upgradeMsg;

    public Integer getHaveConfig() {
        return haveConfig;
    }

    public void setHaveConfig(Integer haveConfig) {
        this.haveConfig = haveConfig;
    }

    public Integer getExpired() {
        return expired;
    }

    public void setExpired(Integer expired) {
        this.expired = expired;
    }

    public Integer getVipTypeNumber() {
        return vipTypeNumber;
    }

    public void setVipTypeNumber(Integer vipTypeNumber) {
        this.vipTypeNumber = vipTypeNumber;
    }

    public String getStartDatetime() {
        return startDatetime;
    }

    public void setStartDatetime(String startDatetime) {
        this.startDatetime = startDatetime;
    }

    public String getEndDatetime() {
        return endDatetime;
    }

    public void setEndDatetime(String endDatetime) {
        this.endDatetime = endDatetime;
    }

    public String getUpgradeMsg() {
        return upgradeMsg;
    }

    public void setUpgradeMsg(String upgradeMsg) {
        this.upgradeMsg = upgradeMsg;
    }

    /**
     * Builds a one-line debug form listing all six fields; string values are wrapped in single
     * quotes and numbers are not, and a null field prints as null, as in expired=null or
     * endDatetime='null'.
     */
    @Override
    public String toString() {
        return "VipUserStatus{" +
                "haveConfig=" + haveConfig +
                ", expired=" + expired +
                ", vipTypeNumber=" + vipTypeNumber +
                ", startDatetime='" + startDatetime + '\'' +
                ", endDatetime='" + endDatetime + '\'' +
                ", upgradeMsg='" + upgradeMsg + '\'' +
                '}';
    }
}
