/*
 * A discount tied to one promotion bundle, identified by a promotion uid, that applies the bundle
 * through its promotion rule; with no bundle set it never matches.
 */
package cn.garravan.valririo.checkout.discount.applied;

import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount2.DiscountModelTypeHolder;
import cn.garravan.valririo.checkout.discount.filter.AbstractPromotionDiscount;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRuleItem;

/**
 * 定义单个促销的优惠
 */
public class SinglePromotionDiscount extends AppliedDiscount {
    /**
     * Stays 0 until set; AppliedDiscountManager compares it with each bundle's rule uid to pick
     * this discount's bundle.
     */
    private long promotionUid;
    /**
     * Null until assigned, and reset to null at the start of each rebuild of item discounts before
     * a new bundle is chosen.
     */
    private PromotionBundle promotion;

    public SinglePromotionDiscount(DiscountContext context,
                             DiscountModelTypeHolder discountRule) {
        super(context, discountRule);
    }

    public long getPromotionUid() {
        return promotionUid;
    }

    public void setPromotionUid(long promotionUid) {
        this.promotionUid = promotionUid;
    }

    public PromotionBundle getPromotion() {
        return promotion;
    }

    public void setPromotion(PromotionBundle promotion) {
        this.promotion = promotion;
    }

    @Override
    public boolean matches(DiscountSession discountSession) {
        if (promotion == null) {
            return false;
        }
        // Looks up the enabled rule item by the bundle's own rule uid, not promotionUid; the two
        // agree for bundles assigned by the manager.
        ExpectedMatchingRuleItem expectedMatchingRuleItem = context.getExpectedRule().getEnableRuleItem(
                discountRule.getDiscountModelType(), promotion.getPromotionRule().getUid());
        boolean matched = ((AbstractPromotionDiscount) discountRule).applyPromotion(
                context,
                discountSession,
                promotion,
                expectedMatchingRuleItem
        );
        return matched;
    }

    /**
     * Same as matches but uses the caller's rule item instead of looking one up.
     */
    public boolean matchesWithItem(DiscountSession discountSession, ExpectedMatchingRuleItem enableRuleItem) {
        if (promotion == null) {
            return false;
        }
        boolean matched = ((AbstractPromotionDiscount) discountRule).applyPromotion(
                context,
                discountSession,
                promotion,
                enableRuleItem
        );
        return matched;
    }
}
