/*
 * Mutable data holder for a cash-back promotion entry: a link to its promotion rule, the amount
 * required and the amount returned, optional uid references to a product selection rule and a
 * coupon, and a stackable quantity. It has no logic, equality or ordering of its own, so
 * comparisons fall back to Object identity and every value is read and written through its
 * accessors.
 */
package cn.valririo.www.vo;

import java.math.BigDecimal;

public class SdkPromotionCashBack {
    private long uid;
    private SdkPromotionRule sdkPromotionRule;
    private BigDecimal requireAmount;
    private BigDecimal backAmount;
    /**
     * Boxed Long and Integer fields stay null until set, unlike the primitive uid, which defaults
     * to 0. Readers must check for null before unboxing them.
     */
    private Long promotionProductSelectionRuleUid;
    private Long promotionCouponUid;
    private Integer stackableQuantity;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public SdkPromotionRule getSdkPromotionRule() {
        return sdkPromotionRule;
    }

    public void setSdkPromotionRule(SdkPromotionRule sdkPromotionRule) {
        this.sdkPromotionRule = sdkPromotionRule;
    }

    public BigDecimal getRequireAmount() {
        return requireAmount;
    }

    public void setRequireAmount(BigDecimal requireAmount) {
        this.requireAmount = requireAmount;
    }

    public BigDecimal getBackAmount() {
        return backAmount;
    }

    public void setBackAmount(BigDecimal backAmount) {
        this.backAmount = backAmount;
    }

    public Long getPromotionProductSelectionRuleUid() {
        return promotionProductSelectionRuleUid;
    }

    public void setPromotionProductSelectionRuleUid(Long promotionProductSelectionRuleUid) {
        this.promotionProductSelectionRuleUid = promotionProductSelectionRuleUid;
    }

    public Long getPromotionCouponUid() {
        return promotionCouponUid;
    }

    public void setPromotionCouponUid(Long promotionCouponUid) {
        this.promotionCouponUid = promotionCouponUid;
    }

    public Integer getStackableQuantity() {
        return stackableQuantity;
    }

    public void setStackableQuantity(Integer stackableQuantity) {
        this.stackableQuantity = stackableQuantity;
    }
}
