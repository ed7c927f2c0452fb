package cn.garravan.valririo.checkout.promotion;

import java.math.BigDecimal;

/**
 * 促销商品折扣项：按商品（productUid）或选品规则（promotionProductSelectionRuleUid）选中商品，
 * discountType为空或1时按折扣率discount打折，其他按特价discountPrice。
 */
public class GiftDiscount {
    /**
     * This is a primitive, so an unset product uid reads as 0 rather than null.
     */
    private long productUid;
    private BigDecimal discount;
    private BigDecimal discountPrice;
    private Integer discountType;
    /**
     * When set, products are chosen through this selection rule rather than by productUid alone.
     */
    private Long promotionProductSelectionRuleUid;
    /**
     * Loaded from promotionProductSelectionRuleUid on first use and kept here.
     */
    private SelectionRule productGroupRule;

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    public Integer getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Integer discountType) {
        this.discountType = discountType;
    }

    public Long getPromotionProductSelectionRuleUid() {
        return promotionProductSelectionRuleUid;
    }

    public void setPromotionProductSelectionRuleUid(Long promotionProductSelectionRuleUid) {
        this.promotionProductSelectionRuleUid = promotionProductSelectionRuleUid;
    }

    /**
     * Stays null until a caller loads the rule from promotionProductSelectionRuleUid and stores it
     * through setProductGroupRule.
     */
    public SelectionRule getProductGroupRule() {
        return productGroupRule;
    }

    public void setProductGroupRule(SelectionRule productGroupRule) {
        this.productGroupRule = productGroupRule;
    }
}
