/*
 * Describes the discount one product gets under a parent SdkPromotionRule, holding both a discount
 * value and a discountPrice alongside a discount type and a required amount. It is a plain mutable
 * bean with no logic, and unlike the option package and the half-price group it does not implement
 * Serializable.
 */
package cn.valririo.www.vo;

import java.math.BigDecimal;

public class SdkPromotionProductDiscount {

    private long uid;
    private SdkPromotionRule sdkPromotionRule;
    private SdkProduct sdkProduct;
    private BigDecimal discount;
    /**
     * Boxed Long, null when no selection rule uid is attached.
     */
    private Long promotionProductSelectionRuleUid;
    private BigDecimal discountPrice;
    /**
     * A primitive short, so an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    private short discountType;
    private BigDecimal requireAmount;

    public SdkPromotionProductDiscount(long uid) {
        this.uid = uid;
    }

    /**
     * Sets the rule, product and discount; discountPrice, requireAmount and the selection rule uid
     * stay null, and discountType stays 0.
     */
    public SdkPromotionProductDiscount(long uid, SdkPromotionRule sdkPromotionRule, SdkProduct sdkProduct, BigDecimal discount) {
        this.uid = uid;
        this.sdkPromotionRule = sdkPromotionRule;
        this.sdkProduct = sdkProduct;
        this.discount = discount;
    }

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

    public SdkProduct getSdkProduct() {
        return sdkProduct;
    }

    public void setSdkProduct(SdkProduct sdkProduct) {
        this.sdkProduct = sdkProduct;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public Long getPromotionProductSelectionRuleUid() {
        return promotionProductSelectionRuleUid;
    }

    public void setPromotionProductSelectionRuleUid(Long promotionProductSelectionRuleUid) {
        this.promotionProductSelectionRuleUid = promotionProductSelectionRuleUid;
    }

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    public short getDiscountType() {
        return discountType;
    }

    public void setDiscountType(short discountType) {
        this.discountType = discountType;
    }

    public BigDecimal getRequireAmount() {
        return requireAmount;
    }

    public void setRequireAmount(BigDecimal requireAmount) {
        this.requireAmount = requireAmount;
    }
}
