/*
 * One chain step; the handlers here return either their own verdict or the result of continuing
 * the chain.
 */
package cn.garravan.valririo.checkout.discount.chain;

import cn.garravan.valririo.checkout.discount.filter.AbstractPromotionDiscount;

public interface DiscountHandler {
    boolean handle(DiscountProcessState discountProcessState, AbstractPromotionDiscount discountDetailsHolder);
}
