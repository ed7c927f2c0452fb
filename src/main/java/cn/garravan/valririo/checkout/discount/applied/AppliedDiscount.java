/*
 * Base type for a discount that can be tried against a discount session: it holds the checkout
 * context, the discount rule and an applied flag, and each subclass decides in matches how the
 * rule is run.
 */
package cn.garravan.valririo.checkout.discount.applied;

import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount2.DiscountModelTypeHolder;
import cn.garravan.valririo.checkout.vo.DiscountContext;

/**
 * 定义适用类型
 */
public abstract class AppliedDiscount {
    protected DiscountContext context;
    protected DiscountModelTypeHolder discountRule;
    /**
     * Starts false; the manager hands promotions only to discounts still false here, and sets it
     * true on the copies it splits off.
     */
    private boolean applied;

    public AppliedDiscount(DiscountContext context, DiscountModelTypeHolder discountRule) {
        this.context = context;
        this.discountRule = discountRule;
    }

    public DiscountContext getContext() {
        return context;
    }

    public DiscountModelTypeHolder getDiscountRule() {
        return discountRule;
    }

    public boolean getApplied() {
        return applied;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public abstract boolean matches(DiscountSession discountSession);

}
