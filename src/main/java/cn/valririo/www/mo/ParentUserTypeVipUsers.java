/*
 * Holds one user's VIP record under a parent user type: the user id, a VIP type number, expired
 * and haveConfig flags stored as ints, and start and end times kept as unparsed strings. Unlike
 * most of its neighbours, it does not implement Serializable.
 */
package cn.valririo.www.mo;

public class ParentUserTypeVipUsers {

    private int userId;
    /**
     * expired and haveConfig are ints, not booleans, and nothing in this class limits them to 0 or
     * 1.
     */
    private int expired;
    private int vipTypeNumber;
    private int haveConfig;
    private String startDatetime;
    private String endDatetime;
    private String upgradeMsg;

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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUpgradeMsg() {
        return upgradeMsg;
    }

    public void setUpgradeMsg(String upgradeMsg) {
        this.upgradeMsg = upgradeMsg;
    }
}
