/*
 * A discount that carries a list of promotion bundles and tries each of them through its promotion
 * rule, counting as matched when any bundle applies.
 */
package cn.garravan.valririo.checkout.discount.applied;

import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount2.DiscountModelTypeHolder;
import cn.garravan.valririo.checkout.discount.filter.AbstractPromotionDiscount;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRuleItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 定义多个促销的优惠
 */
public class MultiPromotionDiscount extends AppliedDiscount {
    /**
     * Starts empty; AppliedDiscountManager replaces it when handing out bundles, and getIndex
     * numbers the bundles in this order.
     */
    private List<PromotionBundle> promotions;

    public MultiPromotionDiscount(DiscountContext context,
                            DiscountModelTypeHolder discountRule) {
        super(context, discountRule);
        this.promotions = new ArrayList<>();
    }

    public List<PromotionBundle> getPromotions() {
        return this.promotions;
    }

    public void setPromotions(List<PromotionBundle> promotions) {
        this.promotions = promotions;
    }

    @Override
    public boolean matches(DiscountSession discountSession) {
        // An empty list means nothing to try, so no rule call is made.
        if (promotions.size() <= 0) {
            return false;
        }
        boolean totalMatch = false;
        // The enabled rule items for this discount's type are fetched once and looked up per
        // bundle by rule uid; a uid absent from the map passes null to applyPromotion.
        Map<Long, ExpectedMatchingRuleItem> enableRuleItemDict = context.getExpectedRule().getEnableRuleItemDict(discountRule.getDiscountModelType());
        for (PromotionBundle promotion : promotions) {
            ExpectedMatchingRuleItem expectedMatchingRuleItem = enableRuleItemDict.get(promotion.getPromotionRule().getUid());
            boolean matched = ((AbstractPromotionDiscount) discountRule).applyPromotion(
                    context,
                    discountSession,
                    promotion,
                    expectedMatchingRuleItem
            );
            // No early exit: applyPromotion is called for every bundle even after one returns
            // true.
            if (matched) {
                totalMatch = true;
            }
        }
        return totalMatch;
    }

    /**
     * Tries one given bundle with the caller's rule item instead of looking one up; the rule must
     * be an AbstractPromotionDiscount or the cast throws.
     */
    public boolean matchesPromotion(DiscountSession discountSession, PromotionBundle promotionBundle, ExpectedMatchingRuleItem enableRuleItem) {
        boolean matched = ((AbstractPromotionDiscount) discountRule).applyPromotion(
                context,
                discountSession,
                promotionBundle,
                enableRuleItem
        );
        return matched;
    }
}
