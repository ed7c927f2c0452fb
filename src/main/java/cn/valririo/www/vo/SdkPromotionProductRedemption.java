/*
 * Holds one redemption offer under a parent SdkPromotionRule: a required total amount, the
 * redemption price, and the products with their counts packed into one string that this class
 * never parses. It is a mutable bean with no logic.
 */
package cn.valririo.www.vo;

import java.math.BigDecimal;

public class SdkPromotionProductRedemption {
    private long uid;
    private SdkPromotionRule sdkPromotionRule;
    private BigDecimal requireTotalAmount;
    private BigDecimal redemptionPrice;
    private String redemptionProductsAndCount;

    /**
     * Sets all five fields at once, so an instance built this way has nothing left null unless
     * null was passed in.
     */
    public SdkPromotionProductRedemption(long uid, SdkPromotionRule sdkPromotionRule, BigDecimal requireTotalAmount, BigDecimal redemptionPrice, String redemptionProductsAndCount) {
        this.uid = uid;
        this.sdkPromotionRule = sdkPromotionRule;
        this.requireTotalAmount = requireTotalAmount;
        this.redemptionPrice = redemptionPrice;
        this.redemptionProductsAndCount = redemptionProductsAndCount;
    }

    /**
     * Builds an offer with only its uid; the rule, both amounts and the product string stay null.
     */
    public SdkPromotionProductRedemption(long uid) {
        this.uid = uid;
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

    public BigDecimal getRequireTotalAmount() {
        return requireTotalAmount;
    }

    public void setRequireTotalAmount(BigDecimal requireTotalAmount) {
        this.requireTotalAmount = requireTotalAmount;
    }

    public BigDecimal getRedemptionPrice() {
        return redemptionPrice;
    }

    public void setRedemptionPrice(BigDecimal redemptionPrice) {
        this.redemptionPrice = redemptionPrice;
    }

    public String getRedemptionProductsAndCount() {
        return redemptionProductsAndCount;
    }

    public void setRedemptionProductsAndCount(String redemptionProductsAndCount) {
        this.redemptionProductsAndCount = redemptionProductsAndCount;
    }
}
