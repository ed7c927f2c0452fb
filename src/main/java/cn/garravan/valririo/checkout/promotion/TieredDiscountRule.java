/*
 * Holds a tiered discount promotion: a product SelectionRule, a separate count rule with its own
 * uid, and a list of DiscountTier entries. It adds integer apply, discount and same-product
 * settings plus an exclusive flag. The uids for the product and count selection rules are stored
 * apart from the SelectionRule objects, and nothing here keeps them in step. getKind always
 * reports Integer.MAX_VALUE.
 */
package cn.garravan.valririo.checkout.promotion;

import java.util.ArrayList;
import java.util.List;

public class TieredDiscountRule extends PromotionBundle {
    private long uid;
    private int applyMode;
    /**
     * Read and written through getProductGroupRule and setProductGroupRule.
     */
    private SelectionRule productRule;
    private boolean exclusive;
    private int discountMode;
    /**
     * A primitive long, so an unset count scope uid reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private long countScopeSelectionRuleUid;
    private SelectionRule countRule;
    /**
     * Starts empty and has no setter, so tiers are added through the list returned by getTiers.
     */
    private List<DiscountTier> tiers = new ArrayList<>();
    private long promotionProductSelectionRuleUid;
    private int limitSameProduct;

    public SelectionRule getProductGroupRule() {
        return productRule;
    }

    public void setProductGroupRule(SelectionRule productRule) {
        this.productRule = productRule;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public long getCountScopeSelectionRuleUid() {
        return countScopeSelectionRuleUid;
    }

    public void setCountScopeSelectionRuleUid(long countScopeSelectionRuleUid) {
        this.countScopeSelectionRuleUid = countScopeSelectionRuleUid;
    }

    public SelectionRule getCountRule() {
        return countRule;
    }

    public void setCountRule(SelectionRule countRule) {
        this.countRule = countRule;
    }

    public List<DiscountTier> getTiers() {
        return tiers;
    }

    public long getPromotionProductSelectionRuleUid() {
        return promotionProductSelectionRuleUid;
    }

    public void setPromotionProductSelectionRuleUid(long promotionProductSelectionRuleUid) {
        this.promotionProductSelectionRuleUid = promotionProductSelectionRuleUid;
    }

    public int getDiscountMode() {
        return discountMode;
    }

    public void setDiscountMode(int discountMode) {
        this.discountMode = discountMode;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getApplyMode() {
        return applyMode;
    }

    public void setApplyMode(int applyMode) {
        this.applyMode = applyMode;
    }

    public int getLimitSameProduct() {
        return limitSameProduct;
    }

    public void setLimitSameProduct(int limitSameProduct) {
        this.limitSameProduct = limitSameProduct;
    }

    @Override
    public int getKind() {
        return Integer.MAX_VALUE;
    }
}
