/*
 * Holds four int usage counts (customer, day, week and month totals) for one promotion rule uid.
 * The fields are read and written only through plain accessors, and nothing here checks or updates
 * them against a limit.
 */
package cn.garravan.valririo.checkout.vo;

public class PromotionLimit {

    /**
     * Every field starts at zero, so a new instance reports uid 0 and no counts until the setters
     * run.
     */
    private long promotionRuleUid=0;
    private int customerTotalTimes=0;
    private int dayTotalTimes=0;
    private int weekTotalTimes=0;
    private int monthTotalTimes=0;

    public long getPromotionRuleUid() {
        return promotionRuleUid;
    }

    public void setPromotionRuleUid(long promotionRuleUid) {
        this.promotionRuleUid = promotionRuleUid;
    }

    public int getCustomerTotalTimes() {
        return customerTotalTimes;
    }

    public void setCustomerTotalTimes(int customerTotalTimes) {
        this.customerTotalTimes = customerTotalTimes;
    }

    public int getDayTotalTimes() {
        return dayTotalTimes;
    }

    public void setDayTotalTimes(int dayTotalTimes) {
        this.dayTotalTimes = dayTotalTimes;
    }

    public int getWeekTotalTimes() {
        return weekTotalTimes;
    }

    public void setWeekTotalTimes(int weekTotalTimes) {
        this.weekTotalTimes = weekTotalTimes;
    }

    public int getMonthTotalTimes() {
        return monthTotalTimes;
    }

    public void setMonthTotalTimes(int monthTotalTimes) {
        this.monthTotalTimes = monthTotalTimes;
    }
}
