/*
 * Holds the settings of one gift promotion as a mutable bean attached to a parent
 * SdkPromotionRule. It computes nothing, so every field moves in and out only through its plain
 * getters and setters. Product-and-count lists are kept as single delimited strings, not parsed
 * collections, and quantities are BigDecimal. Each constructor sets uid; any field not passed in
 * stays null until a setter fills it.
 */
package cn.valririo.www.vo;

import java.math.BigDecimal;

public class SdkPromotionGift {
   private long uid;
   /**
    * Back link to the owning rule, whose sdkPromotionGifts list holds the forward link;
    * setSdkPromotionRule assigns only this side, so the caller must keep the two in step.
    */
   private SdkPromotionRule sdkPromotionRule;
    /**
     * 满，以包含某个商品的多少数量
     * 以@#@分割
     */
   private String basketProductsAndCount;
    /**
     * 赠，以包含某个商品的多少数量
     * 以@#@分割
     */
   private String giftProductsAndCount;

    /**
     * 满，最少几个，任何商品
     */
   private BigDecimal requireItemsQuorumQuantity;
   /**
     * 赠，可以赠送商品的数量
     */
   private BigDecimal giftItemsQuorumQuantity;
    /**
     * 购物车选购规则
     */
   private String basketSelectionAndCount;
    /**
     * 购物车选赠规则
     */
   private String giftSelectionAndCount;
   /**
     * 促销限制次数
     */
   private Integer limitTimes;
    /**
     * 赠品促销类型
     * 0：仅限指定商品
     * 1：任意商品
     */
    private Integer promotionType;

    /**
     * Builds a gift with only its uid; the rule, both product strings, both quorum quantities,
     * both selection strings, limitTimes and promotionType all stay null.
     */
    public SdkPromotionGift(long uid) {
        this.uid = uid;
    }

    /**
     * Fills the rule and the two product strings, leaving the quorum quantities, selection
     * strings, limitTimes and promotionType null.
     */
    public SdkPromotionGift(long uid, SdkPromotionRule sdkPromotionRule, String basketProductsAndCount, String giftProductsAndCount) {
        this.uid = uid;
        this.sdkPromotionRule = sdkPromotionRule;
        this.basketProductsAndCount = basketProductsAndCount;
        this.giftProductsAndCount = giftProductsAndCount;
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

    public String getBasketProductsAndCount() {
        return basketProductsAndCount;
    }

    public void setBasketProductsAndCount(String basketProductsAndCount) {
        this.basketProductsAndCount = basketProductsAndCount;
    }

    public String getGiftProductsAndCount() {
        return giftProductsAndCount;
    }

    public void setGiftProductsAndCount(String giftProductsAndCount) {
        this.giftProductsAndCount = giftProductsAndCount;
    }

    public BigDecimal getRequireItemsQuorumQuantity() {
        return requireItemsQuorumQuantity;
    }

    public void setRequireItemsQuorumQuantity(BigDecimal requireItemsQuorumQuantity) {
        this.requireItemsQuorumQuantity = requireItemsQuorumQuantity;
    }

    public BigDecimal getGiftItemsQuorumQuantity() {
        return giftItemsQuorumQuantity;
    }

    public void setGiftItemsQuorumQuantity(BigDecimal giftItemsQuorumQuantity) {
        this.giftItemsQuorumQuantity = giftItemsQuorumQuantity;
    }

    public String getBasketSelectionAndCount() {
        return basketSelectionAndCount;
    }

    public void setBasketSelectionAndCount(String basketSelectionAndCount) {
        this.basketSelectionAndCount = basketSelectionAndCount;
    }

    public String getGiftSelectionAndCount() {
        return giftSelectionAndCount;
    }

    public void setGiftSelectionAndCount(String giftSelectionAndCount) {
        this.giftSelectionAndCount = giftSelectionAndCount;
    }

    public Integer getLimitTimes() {
        return limitTimes;
    }

    public void setLimitTimes(Integer limitTimes) {
        this.limitTimes = limitTimes;
    }

    /**
     * Returns a boxed Integer, so null is possible beside the 0 and 1 listed on the field;
     * unboxing it into an int throws NullPointerException when it was never set.
     */
    public Integer getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(Integer promotionType) {
        this.promotionType = promotionType;
    }
}
