/*
 * A discount with no promotion bundles whose matching is left wholly to its rule, which must be a
 * DiscountStrategy or the cast throws ClassCastException.
 */
package cn.garravan.valririo.checkout.discount.applied;

import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount2.DiscountModelTypeHolder;
import cn.garravan.valririo.checkout.discount2.DiscountStrategy;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRuleItem;

public class RuleOnlyDiscount extends AppliedDiscount {
    public RuleOnlyDiscount(DiscountContext context, DiscountModelTypeHolder discountRule) {
        super(context, discountRule);
    }

    @Override
    public boolean matches(DiscountSession discountSession) {
        DiscountStrategy discountStrategy = (DiscountStrategy) discountRule;
        return discountStrategy.tryApply(context, discountSession);
    }

    /**
     * Gives the same result as matches: tryApply is called with only the context and the session.
     */
    public boolean matchesWithItem(DiscountSession discountSession, ExpectedMatchingRuleItem enableRuleItem) {
        DiscountStrategy discountStrategy = (DiscountStrategy) discountRule;
        return discountStrategy.tryApply(context, discountSession);
    }
}
