package cn.garravan.valririo.checkout.vo;

import java.math.BigDecimal;

/**
 * 优惠分析的一行：活动、规则、使用次数与优惠金额
 */
public class DiscountAnalysis {
    private String activityName;
    private ActivityType activityType;
    /**
     * ruleUid and ruleUserId are boxed, so both read null until set, unlike usedTimes, which
     * starts at 0.
     */
    private Long ruleUid;
    private Integer ruleUserId;
    private int usedTimes;
    private BigDecimal originalAmount;
    /**
     * The amount saved for this row, kept beside originalAmount, which is the amount before the
     * discount.
     */
    private BigDecimal discountAmount;
    private Long customerPrivilegeCardItemId;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public ActivityType getActivityType() {
        return activityType;
    }

    public void setActivityType(ActivityType activityType) {
        this.activityType = activityType;
    }

    public Long getRuleUid() {
        return ruleUid;
    }

    public void setRuleUid(Long ruleUid) {
        this.ruleUid = ruleUid;
    }

    public Integer getRuleUserId() {
        return ruleUserId;
    }

    public void setRuleUserId(Integer ruleUserId) {
        this.ruleUserId = ruleUserId;
    }

    public int getUsedTimes() {
        return usedTimes;
    }

    public void setUsedTimes(int usedTimes) {
        this.usedTimes = usedTimes;
    }

    public void setOriginalAmount(BigDecimal originalAmount) {
        this.originalAmount = originalAmount;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Long getCustomerPrivilegeCardItemId() {
        return customerPrivilegeCardItemId;
    }

    public void setCustomerPrivilegeCardItemId(Long customerPrivilegeCardItemId) {
        this.customerPrivilegeCardItemId = customerPrivilegeCardItemId;
    }
}
