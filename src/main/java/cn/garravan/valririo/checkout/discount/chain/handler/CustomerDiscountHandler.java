/*
 * Chain step that, when the customer discount applies and the promotion stacks with it, recomputes
 * the customer discount over the items the promotion touches and merges them into the session's
 * basket. Combo promotions run the rest of the chain first and recompute over the consumed items
 * only if it succeeds; other promotions recompute over the available items first and then run the
 * chain. Afterwards, available items that had no customer discount before have their customer
 * discount composites removed again, and the returned groups go back to the session.
 */
package cn.garravan.valririo.checkout.discount.chain.handler;

import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscount;
import cn.garravan.valririo.checkout.discount.chain.DiscountHandler;
import cn.garravan.valririo.checkout.discount.chain.DiscountProcessState;
import cn.garravan.valririo.checkout.discount2.CustomerDiscountCalculator;
import cn.garravan.valririo.checkout.discount.filter.AbstractPromotionDiscount;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.DiscountCompositeGroup;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountModel;
import cn.garravan.valririo.checkout.vo.DiscountModelType;

import java.util.ArrayList;
import java.util.List;

public class CustomerDiscountHandler implements DiscountHandler {
    /**
     * Cached on first use, so one handler instance keeps the rule from the first session it sees.
     */
    private AppliedDiscount customerDiscountRule;
    private DiscountModel customerDiscountModel = new DiscountModel(DiscountModelType.CUSTOMER_DISCOUNT);

    public AppliedDiscount getCustomerDiscountRule(DiscountSession discountResult) {

        if (customerDiscountRule != null) {
            return customerDiscountRule;
        }
        // Takes the first applied discount of the customer type; an empty list makes get(0) throw.
        return customerDiscountRule = discountResult.getDiscountResult().getDiscountsByType(DiscountModelType.CUSTOMER_DISCOUNT).get(0);
    }

    @Override
    public boolean handle(DiscountProcessState discountProcessState, AbstractPromotionDiscount discountDetailsHolder) {
        DiscountContext discountContext = discountProcessState.getDiscountContext();
        DiscountSession discountResult = discountProcessState.getDiscountResult();
        //会员折扣不适用时，走下一个业务链
        boolean customerDiscountApplicable = ((CustomerDiscountCalculator) getCustomerDiscountRule(discountResult).getDiscountRule()).isCustomerDiscountApplicable(discountContext,discountResult);
        if (!customerDiscountApplicable) {
            return discountResult.getDetailsHolder().process(discountProcessState, discountDetailsHolder);
        }
        if (discountProcessState.getPromotionRuleConfiguration().getPromotionRule().isEnjoyCustomerDiscount()) {
            //促销与会员折扣同享的情况下，把商品合并后重新计算会员折扣
            return applyAndRestore(discountProcessState, discountDetailsHolder);
        }
        //其他情况，正常执行
        return discountResult.getDetailsHolder().process(discountProcessState, discountDetailsHolder);
    }

    private boolean applyAndRestore(DiscountProcessState discountProcessState, AbstractPromotionDiscount discountDetailsHolder) {
        DiscountSession discountSession = discountProcessState.getDiscountResult();
        // The state's live list: items consumed during the run below are no longer in it when
        // removeComposites walks it.
        List<BasketItem> basketItems = discountProcessState.getBasketItems();
        // Snapshot of items that already carried a customer discount, so removeComposites leaves
        // their earlier discount alone.
        List<BasketItem> basketItems2 = filterDiscountedItems(basketItems);
        boolean process = false;
        if (isComboModel(discountDetailsHolder)) {
            // The chain runs first here so the consumed list is known before the customer discount
            // is recomputed over it.
            process = discountSession.getDetailsHolder().process(discountProcessState, discountDetailsHolder);
            if (process) {
                mergeItems(discountProcessState, discountProcessState.getConsumedItems());
            }
        } else {
            // Other models recompute over all available items before matching, whether or not the
            // match then succeeds.
            mergeItems(discountProcessState, discountProcessState.getBasketItems());
            process = discountSession.getDetailsHolder().process(discountProcessState, discountDetailsHolder);
        }
        // Runs on both paths, whatever the match result.
        removeComposites(discountProcessState, basketItems, basketItems2);
        return process;
    }

    private boolean isComboModel(AbstractPromotionDiscount discountDetailsHolder) {
        return discountDetailsHolder.getDiscountModelType() == DiscountModelType.PROMOTION_COMBO;
    }

    /**
     * Narrows the session basket to the given items so the customer rule's matches runs on them
     * only, then restores the full list with any new items appended, skipping ones already present
     * by equals.
     */
    public void mergeItems(DiscountProcessState discountProcessState, List<BasketItem> basketItems) {
        DiscountSession discountResult = discountProcessState.getDiscountResult();
        List<BasketItem> allSelectedItems = discountResult.getBasketItems();
        //先只用传入的商品作为basketItems
        discountResult.setBasketItems(basketItems, discountResult.getDiscountCompositeGroups());
        //重新计算会员折扣
        getCustomerDiscountRule(discountResult).matches(discountResult);
        //返回时合并到selectedItems中
        for (BasketItem basketItem : basketItems) {
            if (!allSelectedItems.contains(basketItem)) {
                allSelectedItems.add(basketItem);
            }
        }
        discountResult.setBasketItems(allSelectedItems, discountResult.getDiscountCompositeGroups());
    }

    /**
     * For each listed item not in the snapshot, strips customer-discount composites and re-adds
     * the returned groups to the session, e.g. with snapshot {A} and list {A, B}, only B is
     * stripped.
     */
    private void removeComposites(DiscountProcessState discountProcessState, List<BasketItem> basketItems, List<BasketItem> basketItems2) {
        List<DiscountCompositeGroup> restoredGroups = new ArrayList<>();
        for (BasketItem basketItem : basketItems) {
            if (basketItems2.contains(basketItem)) {
                continue;
            }
            restoredGroups.addAll(basketItem.removeDiscountComposites( customerDiscountModel));
        }
        DiscountSession discountResult = discountProcessState.getDiscountResult();
        for (DiscountCompositeGroup group : restoredGroups) {
            discountResult.addCompositeGroup(group);
        }
    }

    private List<BasketItem> filterDiscountedItems(List<BasketItem> basketItems) {
        List<BasketItem> basketItems2 = new ArrayList<>();
        for (BasketItem basketItem : basketItems) {
            if (basketItem.hasDiscountModel(customerDiscountModel)) {
                basketItems2.add(basketItem);
            }
        }
        return basketItems2;
    }
}
