/*
 * Adds availableTimes, passProductName and enable, all nullable, to a pass product reward log for
 * RechargeResultDetailDto.customerPassProductLogs.
 */
package cn.valririo.www.mo;

public class RechargeRewardCustomerPassproductLogVo extends RechargeRewardCustomerPassproductLog {

    /**
     * Integer here, unlike the inherited int giftTimes, so it can be null when not filled in.
     */
    private Integer availableTimes;
    private String passProductName;
    // 是否可用
    private Integer enable;

    public Integer getAvailableTimes() {
        return availableTimes;
    }

    public void setAvailableTimes(Integer availableTimes) {
        this.availableTimes = availableTimes;
    }

    public String getPassProductName() {
        return passProductName;
    }

    public void setPassProductName(String passProductName) {
        this.passProductName = passProductName;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }
}
