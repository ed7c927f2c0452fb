/*
 * Holds one customer-side charge rule: the amount a charge must reach, and the rewards a
 * successful charge can give. Those rewards are a gift amount, points, a coupon, a shopping card
 * rule, a pass product and a reward count, along with the rule's customer category, expiry date,
 * enable flag and two shop display flags. It is a plain serializable bean with only getters and
 * setters, so any reading of the codes in these fields happens in the code that consumes it.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 客户端充值规则 充值成功获得什么奖励规则
 */
public class ChargeRule implements Serializable {


    /**
     * Java serialization uses this fixed value instead of one derived from the class shape, so
     * adding fields does not by itself break reading older serialized instances.
     */
    private static final long serialVersionUID = 666055052114004921L;
    /**
     * The boxed Integer flags stay null when never set, so callers must unbox them with a null
     * check. The class itself does not define which values mean shown or hidden.
     */
    private Integer showInRShop;
    private Integer showInEShop;
    private Long giftShoppingCardRuleUid;
    private String giftShoppingCardRuleName;
    /**
     * This is a primitive long, so a rule with no coupon reads as 0 rather than null. That differs
     * from the boxed Long uid fields below, which stay null when unset.
     */
    private long giftCouponUid;
    private BigDecimal giftAmount;
    private Date expiredDate;
    private String chargeShoppingCardRuleName;
    /**
     * This is the charge threshold the rule keys on. It is a BigDecimal, so comparisons should use
     * compareTo rather than equals, because equals also compares scale.
     */
    private BigDecimal requireAmount;
    /**
     * The code values for giftType are not defined in this class. They decide which of the gift
     * fields apply.
     */
    private Integer giftType;
    private BigDecimal giftPoint;
    /**
     * This is an Integer, so it is null when unset rather than 0.
     */
    private Integer rewardTimes;
    private Long giftPassProductUid;
    private Integer chargeType;
    /**
     * The primitive uid defaults to 0 until it is set, so 0 means an unsaved or unset rule.
     */
    private long uid; // 充值规则ID
    private long customerCategoryUid;
    private Long chargeShoppingCardRuleUid;
    /**
     * The enable flag is boxed, so an unset rule returns null rather than 0.
     */
    private Integer enable;


    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }


    public long getCustomerCategoryUid() {
        return customerCategoryUid;
    }

    public void setCustomerCategoryUid(long customerCategoryUid) {
        this.customerCategoryUid = customerCategoryUid;
    }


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


    public Long getChargeShoppingCardRuleUid() {
        return chargeShoppingCardRuleUid;
    }

    public void setChargeShoppingCardRuleUid(Long chargeShoppingCardRuleUid) {
        this.chargeShoppingCardRuleUid = chargeShoppingCardRuleUid;
    }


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


    public Date getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(Date expiredDate) {
        this.expiredDate = expiredDate;
    }


    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }


    public String getChargeShoppingCardRuleName() {
        return chargeShoppingCardRuleName;
    }

    public void setChargeShoppingCardRuleName(String chargeShoppingCardRuleName) {
        this.chargeShoppingCardRuleName = chargeShoppingCardRuleName;
    }

    public String getGiftShoppingCardRuleName() {
        return giftShoppingCardRuleName;
    }

    public void setGiftShoppingCardRuleName(String giftShoppingCardRuleName) {
        this.giftShoppingCardRuleName = giftShoppingCardRuleName;
    }

    public BigDecimal getGiftPoint() {
        return giftPoint;
    }

    public void setGiftPoint(BigDecimal giftPoint) {
        this.giftPoint = giftPoint;
    }

    public long getGiftCouponUid() {
        return giftCouponUid;
    }

    public void setGiftCouponUid(long giftCouponUid) {
        this.giftCouponUid = giftCouponUid;
    }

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

    public Integer getRewardTimes() {
        return rewardTimes;
    }

    public void setRewardTimes(Integer rewardTimes) {
        this.rewardTimes = rewardTimes;
    }
}
