/*
 * Extends the promotion bundle with second-product discount data: a product group rule, a discount
 * value, a product list, a threshold, a same-product limit and a selection rule uid. getKind is
 * overridden to derive from the threshold.
 */
package cn.garravan.valririo.checkout.promotion;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SecondProductDiscountBundle extends PromotionBundle {

    // 适用商品分组
    private SelectionRule productGroupRule;

    // 第二个商品折扣
    private BigDecimal secondProductDiscount;

    /**
     * The inherited copy() replaces only the base slots. This list and productGroupRule are shared
     * between a bundle and its copy.
     */
    private List<PromotionProduct> products = new ArrayList<>();
    /**
     * This uid belongs to this subclass. The inherited has/is checks and isSameAs read only the
     * slots' uids, never this one.
     */
    private long uid;
    private BigDecimal threshold;
    private Integer limitSameProduct;
    private Long promotionProductSelectionRuleUid;

    public SelectionRule getProductGroupRule() {
        return productGroupRule;
    }

    public void setProductGroupRule(SelectionRule productGroupRule) {
        this.productGroupRule = productGroupRule;
    }

    public BigDecimal getSecondProductDiscount() {
        return secondProductDiscount;
    }

    public void setSecondProductDiscount(BigDecimal secondProductDiscount) {
        this.secondProductDiscount = secondProductDiscount;
    }

    public List<PromotionProduct> getProducts() {
        return products;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public BigDecimal getThreshold() {
        return threshold;
    }

    public void setThreshold(BigDecimal threshold) {
        this.threshold = threshold;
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

    /**
     * Returns the threshold truncated by intValue; for example, 2.7 gives 2. A missing threshold
     * gives Integer.MAX_VALUE, compared with 1 from the base bundle.
     */
    @Override
    public int getKind() {
        return threshold==null?Integer.MAX_VALUE:threshold.intValue();
    }
}
