/*
 * Holds one charge rule for a userId: the required amount or rate that triggers it, what is
 * charged, the rewards given (amount, rate, points, coupon, card rule, pass product, category
 * upgrade), when it runs, usage limits and where it is shown. Every accessor just copies a value
 * in or out, with no check that related fields agree.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;
import java.util.Date;

public class SyncChargeRule extends Entity {
    private int userId;
    private long uid;
    private String ruleName;
    private Integer ruleType;
    private Long customerCategoryUid;
    private BigDecimal requireAmount;
    private BigDecimal requireAmountRate;
    private Integer chargeType;
    private Long chargeShoppingCardRuleUid;
    private BigDecimal giftAmount;
    private BigDecimal giftAmountRate;
    private Integer giftType;
    private Long giftShoppingCardRuleUid;
    private Date startDate;
    private Date expiredDate;
    private Integer enable;
    private Integer rewardType;
    private Integer rewardTimes;
    private Integer rewardCycle;
    private BigDecimal giftPoint;
    private BigDecimal giftPointRate;
    private Long giftCouponUid;
    private Long upgradeCustomerCategoryUid;
    private Integer ruleUseTimesForOneCustomer;
    private Integer showInEShop;
    private Integer showInRShop;
    private Long giftPassProductUid;
    private String paymethods;
    private String cronExpression;

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    /**
     * userId and uid are primitives and read 0 until set, while every other field is boxed and
     * reads null, so callers must null-check before unboxing.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Null while customerCategoryUid is unset or cleared.
     */
    public Long getCustomerCategoryUid() {
        return customerCategoryUid;
    }

    /**
     * Overloaded with setCustomerCategoryUid(Long): a long argument lands here and always stores a
     * value, so this version can never clear the field.
     */
    public void setCustomerCategoryUid(long customerCategoryUid) {
        this.customerCategoryUid = customerCategoryUid;
    }

    /**
     * requireAmount and requireAmountRate are stored independently; nothing here makes one exclude
     * the other.
     */
    public BigDecimal getRequireAmount() {
        return requireAmount;
    }

    public void setRequireAmount(BigDecimal requireAmount) {
        this.requireAmount = requireAmount;
    }

    public Integer getChargeType() {
        return chargeType;
    }

    public void setChargeType(Integer chargeType) {
        this.chargeType = chargeType;
    }

    /**
     * The charge and gift shopping card rule uids are separate fields, so a rule can hold both,
     * one or neither.
     */
    public Long getChargeShoppingCardRuleUid() {
        return chargeShoppingCardRuleUid;
    }

    public void setChargeShoppingCardRuleUid(Long chargeShoppingCardRuleUid) {
        this.chargeShoppingCardRuleUid = chargeShoppingCardRuleUid;
    }

    /**
     * giftAmount, giftAmountRate, giftPoint and giftPointRate are likewise independent, each null
     * until set.
     */
    public BigDecimal getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(BigDecimal giftAmount) {
        this.giftAmount = giftAmount;
    }

    public Integer getGiftType() {
        return giftType;
    }

    public void setGiftType(Integer giftType) {
        this.giftType = giftType;
    }

    public Long getGiftShoppingCardRuleUid() {
        return giftShoppingCardRuleUid;
    }

    public void setGiftShoppingCardRuleUid(Long giftShoppingCardRuleUid) {
        this.giftShoppingCardRuleUid = giftShoppingCardRuleUid;
    }

    /**
     * startDate and expiredDate keep the caller's Date objects, not copies, and nothing here
     * checks that the start comes before the expiry.
     */
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * A Long argument, or null, picks this overload; passing null is the only way to clear
     * customerCategoryUid.
     */
    public void setCustomerCategoryUid(Long customerCategoryUid) {
        this.customerCategoryUid = customerCategoryUid;
    }

    public Date getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(Date expiredDate) {
        this.expiredDate = expiredDate;
    }

    /**
     * enable and the other flags are boxed Integers whose allowed values are not defined in this
     * class.
     */
    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public Integer getRewardType() {
        return rewardType;
    }

    public void setRewardType(Integer rewardType) {
        this.rewardType = rewardType;
    }

    /**
     * rewardTimes and rewardCycle are stored as given, with no range check, so zero or negative
     * values pass through.
     */
    public Integer getRewardTimes() {
        return rewardTimes;
    }

    public void setRewardTimes(Integer rewardTimes) {
        this.rewardTimes = rewardTimes;
    }

    public Integer getRewardCycle() {
        return rewardCycle;
    }

    public void setRewardCycle(Integer rewardCycle) {
        this.rewardCycle = rewardCycle;
    }

    public BigDecimal getGiftPoint() {
        return giftPoint;
    }

    public void setGiftPoint(BigDecimal giftPoint) {
        this.giftPoint = giftPoint;
    }

    /**
     * giftCouponUid, giftPassProductUid and upgradeCustomerCategoryUid only hold uids here; the
     * records they name are not loaded or checked.
     */
    public Long getGiftCouponUid() {
        return giftCouponUid;
    }

    public void setGiftCouponUid(Long giftCouponUid) {
        this.giftCouponUid = giftCouponUid;
    }

    public Long getUpgradeCustomerCategoryUid() {
        return upgradeCustomerCategoryUid;
    }

    public void setUpgradeCustomerCategoryUid(Long upgradeCustomerCategoryUid) {
        this.upgradeCustomerCategoryUid = upgradeCustomerCategoryUid;
    }

    /**
     * ruleUseTimesForOneCustomer is null until set; no default limit is applied here.
     */
    public Integer getRuleUseTimesForOneCustomer() {
        return ruleUseTimesForOneCustomer;
    }

    public void setRuleUseTimesForOneCustomer(Integer ruleUseTimesForOneCustomer) {
        this.ruleUseTimesForOneCustomer = ruleUseTimesForOneCustomer;
    }

    /**
     * showInEShop and showInRShop are separate boxed flags, each null until set.
     */
    public Integer getShowInEShop() {
        return showInEShop;
    }

    public void setShowInEShop(Integer showInEShop) {
        this.showInEShop = showInEShop;
    }

    public Integer getShowInRShop() {
        return showInRShop;
    }

    public void setShowInRShop(Integer showInRShop) {
        this.showInRShop = showInRShop;
    }

    public Long getGiftPassProductUid() {
        return giftPassProductUid;
    }

    public void setGiftPassProductUid(Long giftPassProductUid) {
        this.giftPassProductUid = giftPassProductUid;
    }

    /**
     * paymethods is one String; nothing here splits or validates it.
     */
    public String getPaymethods() {
        return paymethods;
    }

    public void setPaymethods(String paymethods) {
        this.paymethods = paymethods;
    }

    /**
     * cronExpression is kept as plain text and is not parsed here, so a malformed expression is
     * stored without error.
     */
    public String getCronExpression() {
        return cronExpression;
    }

    public void setCronExpression(String cronExpression) {
        this.cronExpression = cronExpression;
    }

    public BigDecimal getRequireAmountRate() {
        return requireAmountRate;
    }

    public void setRequireAmountRate(BigDecimal requireAmountRate) {
        this.requireAmountRate = requireAmountRate;
    }

    public Integer getRuleType() {
        return ruleType;
    }

    public void setRuleType(Integer ruleType) {
        this.ruleType = ruleType;
    }

    public BigDecimal getGiftAmountRate() {
        return giftAmountRate;
    }

    public void setGiftAmountRate(BigDecimal giftAmountRate) {
        this.giftAmountRate = giftAmountRate;
    }

    public BigDecimal getGiftPointRate() {
        return giftPointRate;
    }

    public void setGiftPointRate(BigDecimal giftPointRate) {
        this.giftPointRate = giftPointRate;
    }
}
