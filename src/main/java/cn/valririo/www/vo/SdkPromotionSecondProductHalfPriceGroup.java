/*
 * Holds the shared terms of one second-item discount group: the discount applied, a same-product
 * limit and an optional selection rule uid, under a parent SdkPromotionRule.
 * SdkPromotionSecondProductHalfPrice entries point to a group, not the other way round. It is
 * Serializable, with a fixed serialVersionUID.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class SdkPromotionSecondProductHalfPriceGroup implements Serializable {
    /**
     * Changing this value breaks reading of previously serialized groups.
     */
    private static final long serialVersionUID = 3715225543364696533L;

    private long uid;
    private SdkPromotionRule sdkPromotionRule;
    /**
     * Only stored here; how it is scaled or applied to a price is decided outside this class.
     */
    private BigDecimal secondProductDiscount;
    /**
     * 限制同一商品仅第几件打折
     * 分别为1-5
     * 0-不限
     */
    private Integer limitSameProduct;
    /**
     * Boxed Long, null when no selection rule is attached.
     */
    private Long promotionProductSelectionRuleUid;

    public SdkPromotionSecondProductHalfPriceGroup(long uid) {
        this.uid = uid;
    }

    /**
     * Leaves limitSameProduct and the selection rule uid null.
     */
    public SdkPromotionSecondProductHalfPriceGroup(long uid, SdkPromotionRule sdkPromotionRule, BigDecimal secondProductDiscount) {
        this.uid = uid;
        this.sdkPromotionRule = sdkPromotionRule;
        this.secondProductDiscount = secondProductDiscount;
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

    public BigDecimal getSecondProductDiscount() {
        return secondProductDiscount;
    }

    public void setSecondProductDiscount(BigDecimal secondProductDiscount) {
        this.secondProductDiscount = secondProductDiscount;
    }

    public Integer getLimitSameProduct() {
        return limitSameProduct;
    }

    public void setLimitSameProduct(Integer limitSameProduct) {
        this.limitSameProduct = limitSameProduct;
    }

    public Long getPromotionProductSelectionRuleUid() {
        return promotionProductSelectionRuleUid;
    }

    public void setPromotionProductSelectionRuleUid(Long promotionProductSelectionRuleUid) {
        this.promotionProductSelectionRuleUid = promotionProductSelectionRuleUid;
    }
}
