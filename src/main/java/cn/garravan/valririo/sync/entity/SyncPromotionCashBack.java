/*
 * Holds one spend-threshold line of a promotion rule through plain accessors. It carries the
 * required amount, the amount given back, an optional product-selection rule uid, an optional
 * coupon uid and a stacking limit.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 促销满赠实体对象
 *
 */
public class SyncPromotionCashBack extends Entity {

    /**
     * 满赠编号
     */
    private long uid;

    /**
     * 项目编号
     */
    private int userId;

    /**
     * 促销规则
     */
    private long promotionRuleUid;

    /**
     * 需要金额
     */
    private BigDecimal requireAmount;

    /**
     * 赠送金额
     */
    private BigDecimal backAmount;

    /**
     * 促销商品规则编号
     */
    private Long promotionProductSelectionRuleUid;

    /**
     * 赠送优惠券
     */
    private Long promotionCouponUid;

    /**
     * 是否可以叠加(-1无限制次数,0不可叠加)
     */
    private Integer stackableQuantity;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getPromotionRuleUid() {
        return promotionRuleUid;
    }

    public void setPromotionRuleUid(long promotionRuleUid) {
        this.promotionRuleUid = promotionRuleUid;
    }

    /**
     * requireAmount and backAmount are BigDecimal and null until set; equals also compares scale,
     * so 100 and 100.00 differ and compareTo should be used instead.
     */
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

    /**
     * A Long rather than a long, so it can be null when no selection rule is set; the coupon uid
     * below behaves the same way.
     */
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

    /**
     * Besides the -1 and 0 from the field comment, the value can be null when never set, and
     * unboxing null into an int throws NullPointerException.
     */
    public Integer getStackableQuantity() {
        return stackableQuantity;
    }

    public void setStackableQuantity(Integer stackableQuantity) {
        this.stackableQuantity = stackableQuantity;
    }
}
