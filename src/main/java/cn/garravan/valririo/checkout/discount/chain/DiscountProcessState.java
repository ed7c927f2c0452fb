/*
 * Carries one rule-matching run through the discount chain: the shared session and context, the
 * promotion being tried, the items still available, the items taken so far and the chain position.
 * Handlers move items between the available and consumed lists with consumeItem and restoreItem,
 * and advance the chain with nextIndex.
 */
package cn.garravan.valririo.checkout.discount.chain;

import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.DiscountCompositeGroup;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRuleItem;

import java.util.ArrayList;
import java.util.List;

public class DiscountProcessState {
    private boolean proceed = true;
    /**
     * Items taken by this run, moved here by consumeItem and back by restoreItem; getConsumedItems
     * exposes this live list.
     */
    private List<BasketItem> consumedItems = new ArrayList<>();
    /**
     * Chain position: -1 means no handler has been entered yet, and it only grows.
     */
    private int handlerIndex = -1;
    private DiscountContext discountContext;
    private DiscountSession discountResult;
    private DiscountCompositeGroup discountCompositeGroup;
    private PromotionBundle promotionRuleConfiguration;
    private List<BasketItem> basketItems;
    private ExpectedMatchingRuleItem expectedRuleItem;
    private int ruleIndex;

    public DiscountProcessState(DiscountContext discountContext, DiscountSession discountResult,
                                DiscountCompositeGroup discountCompositeGroup, PromotionBundle promotionRuleConfiguration,
                                List<BasketItem> basketItems, ExpectedMatchingRuleItem expectedRuleItem, int ruleIndex) {
        this.discountContext = discountContext;
        this.discountResult = discountResult;
        this.discountCompositeGroup = discountCompositeGroup;
        this.promotionRuleConfiguration = promotionRuleConfiguration;
        // Kept as the caller's list, not a copy, so consumeItem and restoreItem change the
        // caller's list too.
        this.basketItems = basketItems;
        this.expectedRuleItem = expectedRuleItem;
        this.ruleIndex = ruleIndex;
    }

    public boolean isProceed() {
        return proceed;
    }

    public void setProceed(boolean proceed) {
        this.proceed = proceed;
    }

    public DiscountContext getDiscountContext() {
        return discountContext;
    }

    public DiscountSession getDiscountResult() {
        return discountResult;
    }

    public DiscountCompositeGroup getDiscountCompositeGroup() {
        return discountCompositeGroup;
    }

    public PromotionBundle getPromotionRuleConfiguration() {
        return promotionRuleConfiguration;
    }

    public List<BasketItem> getBasketItems() {
        return basketItems;
    }

    public void setBasketItems(List<BasketItem> basketItems) {
        this.basketItems = basketItems;
    }

    public ExpectedMatchingRuleItem getExpectedRuleItem() {
        return expectedRuleItem;
    }

    public List<BasketItem> getConsumedItems() {
        return consumedItems;
    }

    public int getRuleIndex() {
        return ruleIndex;
    }

    /**
     * Removes the first equal entry from the available list and appends it to the consumed list;
     * usable quantity is left untouched.
     */
    public void consumeItem(BasketItem basketItem) {
        this.basketItems.remove(basketItem);
        this.consumedItems.add(basketItem);
    }

    /**
     * Reverses consumeItem, but appends the item at the end of the available list and adds its
     * full quantity back to usable quantity, e.g. usable 1 with quantity 2 becomes 3.
     */
    public void restoreItem(BasketItem basketItem) {
        this.consumedItems.remove(basketItem);
        this.basketItems.add(basketItem);
        basketItem.setUsableQuantity(basketItem.getUsableQuantity().add(basketItem.getQuantity()));
    }

    public int nextIndex() {
        return ++handlerIndex;
    }
}
