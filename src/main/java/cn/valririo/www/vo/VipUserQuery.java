/*
 * Parameters for a VIP user query: a user id, a VIP type number, a config flag, a start and an end
 * date-time as strings, and an expiry setting. Unset ints read as 0 and unset strings as null, and
 * no range or date format is checked.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class VipUserQuery implements Serializable {
    private int userId;
    private int vipTypeNumber;
    /**
     * haveConfig and expired are int codes with no named values here; their getters return exactly
     * what was set.
     */
    private int haveConfig;

    /**
     * 开始时间
     */
    private String startDatetime;

    /**
     * 结束时间
     */
    private String endDatetime;

    /**
     * 经营有效期
     */
    private int expired;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getVipTypeNumber() {
        return vipTypeNumber;
    }

    public void setVipTypeNumber(int vipTypeNumber) {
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

    public int getHaveConfig() {
        return haveConfig;
    }

    public void setHaveConfig(int haveConfig) {
        this.haveConfig = haveConfig;
    }

    public int getExpired() {
        return expired;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }
}
