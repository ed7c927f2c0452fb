/*
 * Pairs a product uid with a promotion rule uid and a promotion price, as a mutable bean whose
 * accessors only read and write each field.
 */
package cn.valririo.www.mo;

import java.math.BigDecimal;

public class PriceLabelCollectProductDto {
    private long productUid;
    private long promotionRuleUid;
    /**
     * Null until set, while the two uids default to zero.
     */
    private BigDecimal promotionPrice;

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public long getPromotionRuleUid() {
        return promotionRuleUid;
    }

    public void setPromotionRuleUid(long promotionRuleUid) {
        this.promotionRuleUid = promotionRuleUid;
    }

    public BigDecimal getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(BigDecimal promotionPrice) {
        this.promotionPrice = promotionPrice;
    }
}
