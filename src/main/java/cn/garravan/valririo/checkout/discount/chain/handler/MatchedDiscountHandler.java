/*
 * Chain step used when the customer discount applies but the promotion does not stack with it: the
 * rest of the chain matches the promotion first, then the customer discount is priced alone on the
 * consumed items whose matching promotion configuration is absent or reports no promotion. If that
 * customer discount is strictly larger than the promotion's discount on those items, the
 * promotion's composites are removed, the items go back to the available list and the step reports
 * no match. Two helpers set the match type of a shared DiscountModel to 2 while comparing models
 * and put the old value back afterwards.
 */
package cn.garravan.valririo.checkout.discount.chain.handler;

import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscount;
import cn.garravan.valririo.checkout.discount.chain.DiscountHandler;
import cn.garravan.valririo.checkout.discount.chain.DiscountProcessState;
import cn.garravan.valririo.checkout.discount2.CustomerDiscountCalculator;
import cn.garravan.valririo.checkout.discount.filter.AbstractPromotionDiscount;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.util.BasketCalculator;
import cn.garravan.valririo.checkout.vo.BasketCompositeGroup;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.DiscountComposite;
import cn.garravan.valririo.checkout.vo.DiscountCompositeGroup;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountModel;
import cn.garravan.valririo.checkout.vo.DiscountModelType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MatchedDiscountHandler implements DiscountHandler {
    /**
     * Cached from the first session seen; get(0) throws if no customer discount is applied.
     */
    private AppliedDiscount customerDiscountRule;
    private DiscountModel customerDiscountModel = new DiscountModel(DiscountModelType.CUSTOMER_DISCOUNT);

    public AppliedDiscount getCustomerDiscountRule(DiscountSession discountResult) {
        if (customerDiscountRule != null) {
            return customerDiscountRule;
        }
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
        //促销不与会员折扣同享时，比较两者优惠
        if (!discountProcessState.getPromotionRuleConfiguration().getPromotionRule().isEnjoyCustomerDiscount()) {
            return applyComboDiscount(discountProcessState, discountDetailsHolder);
        }
        //同享时正常执行
        return discountResult.getDetailsHolder().process(discountProcessState, discountDetailsHolder);
    }

    private boolean applyComboDiscount(DiscountProcessState discountProcessState, AbstractPromotionDiscount discountDetailsHolder) {
        //先执行后续处理，进行活动匹配
        boolean process = discountProcessState.getDiscountResult().getDetailsHolder().process(discountProcessState, discountDetailsHolder);
        // A failed match returns at once, so nothing is compared or undone.
        if (!process) {
            return process;
        }
        //没有满足条件的商品不进行比较
        List<BasketItem> items = collectNonExemptItems(discountProcessState);
        if (items.size() <= 0) {
            return process;
        }
        //对这些商品单独计算会员折扣
        List<BasketItem> basketItems = applyPromotionGroup(discountProcessState, items);
        if (basketItems.size() <= 0) {
            return process;
        }
        //会员折扣优惠更大时，撤销本次活动
        if (applyIfDiscountEnough(discountProcessState, items, basketItems)) {
            // Returning false after the undo reports this rule as unmatched even though the chain
            // below succeeded.
            return false;
        }
        return process;
    }

    private List<BasketItem> collectNonExemptItems(DiscountProcessState discountProcessState) {
        // 当前活动的优惠模型
        DiscountModel currentDiscountModel = discountProcessState.getDiscountCompositeGroup().getDiscountModel();
        List<BasketItem> consumedItems = discountProcessState.getConsumedItems();
        int matchType = currentDiscountModel.getMatchType();
        currentDiscountModel.setMatchType(2);

        List<BasketItem> filteredItems = new ArrayList<>();
        for (BasketItem item : consumedItems) {
            List<DiscountComposite> discountComposites = item.getDiscountComposites();
            PromotionBundle promotionRule = null;

            // 从后往前找最后一个匹配当前模型的优惠
            for (int i = discountComposites.size() - 1; i >= 0; i--) {
                DiscountComposite discountComposite = discountComposites.get(i);
                DiscountModel discountCompositeModel = discountComposite.getDiscountCompositeGroup().getDiscountModel();
                if (discountCompositeModel.isMatch(currentDiscountModel)) {
                    promotionRule = discountCompositeModel.getPromotionRuleConfiguration();
                    break;
                }
            }

            // The item is kept when no matching composite is found or its configuration reports no
            // promotion.
            if (promotionRule == null || !promotionRule.hasAnyPromotion()) {
                filteredItems.add(item);
            }
        }

        // 恢复matchType
        currentDiscountModel.setMatchType(matchType);
        return filteredItems;
    }

    private boolean applyIfDiscountEnough(DiscountProcessState discountProcessState,
                                          List<BasketItem> consumedItems, List<BasketItem> basketItems) {
        // 当前活动的优惠模型
        DiscountModel discountModel = discountProcessState.getDiscountCompositeGroup().getDiscountModel();

        // 1. 会员折扣在这些商品上的优惠总额，为0直接退出
        BigDecimal totalDiscountedAmount = sumMatchedMoney(basketItems, customerDiscountModel);
        // compareTo ignores scale, so 0.00 also counts as zero and keeps the promotion.
        if (totalDiscountedAmount.compareTo(BigDecimal.ZERO) == 0) {
            return false;
        }

        // 2. 会员折扣额度不大于活动优惠的情况，不进行切换
        BigDecimal promotionAmount = sumMatchedMoney(consumedItems, discountModel);
        // Ties keep the promotion: customer 10.00 against promotion 10.00 returns false, while
        // 12.00 against 10.00 goes on to the undo.
        if (totalDiscountedAmount.compareTo(promotionAmount) <= 0) {
            return false;
        }

        // 3. 会员折扣额度更大的情况下，撤销活动优惠，还原商品
        List<DiscountCompositeGroup> restoredGroups = new ArrayList<>();

        // Only the filtered items are undone; other consumed items stay consumed.
        for (BasketItem basketItem : consumedItems) {
            // 删除商品上当前活动的优惠
            List<DiscountCompositeGroup> discountCompositeGroups =
                    basketItem.removeDiscountComposites(discountModel);

            // 放回待处理商品并恢复可用数量
            discountProcessState.restoreItem(basketItem);

            restoredGroups.addAll(discountCompositeGroups);
        }
        // 将移除的优惠组加回
        DiscountSession discountResult = discountProcessState.getDiscountResult();

        for (DiscountCompositeGroup group : restoredGroups) {
            discountResult.addCompositeGroup(group);
        }

        return true;
    }

    private List<BasketItem> applyPromotionGroup(DiscountProcessState discountProcessState, List<BasketItem> basketItems) {
        // 当前活动的优惠模型
        DiscountModel discountModel = discountProcessState.getDiscountCompositeGroup().getDiscountModel();
        DiscountSession discountResult = discountProcessState.getDiscountResult();
        discountProcessState.getDiscountContext();

        // 备份原始商品列表，计算完毕后恢复
        List<BasketItem> selectedItems = discountResult.getBasketItems();
        List<DiscountCompositeGroup> discountCompositeGroups = discountResult.getDiscountCompositeGroups();

        // 根据传入的商品构建购物篮
        BasketCompositeGroup basketGroup = BasketCalculator.buildCompositeGroup(basketItems);

        // 移除商品上当前活动的优惠
        List<DiscountCompositeGroup> removedGroups = new ArrayList<>();
        for (BasketItem basketItem : basketGroup.getBasketItems()) {
            // Stripping the current promotion's composites lets the customer rule be priced on
            // these items without it.
            removedGroups.addAll(basketItem.removeDiscountComposites(discountModel));
        }

        // 清理空组合
        for (DiscountCompositeGroup groupToRemove : removedGroups) {
            // Only groups left with no composites are dropped; a group still holding composites
            // from other items stays in the basket group.
            if (groupToRemove.getDiscountComposites().isEmpty()) {
                basketGroup.getDiscountCompositeGroups().remove(groupToRemove);
            }
        }

        // 仅对这些商品重新计算会员折扣
        discountResult.setBasketItems(basketGroup.getBasketItems(), basketGroup.getDiscountCompositeGroups());
        // Runs the customer rule against the narrowed session; applyIfDiscountEnough then reads
        // its outcome from the returned items' composites.
        getCustomerDiscountRule(discountResult).matches(discountResult);

        // 恢复原始状态
        discountResult.setBasketItems(selectedItems, discountCompositeGroups);
        // An empty result makes applyComboDiscount keep the promotion.
        return basketGroup.getBasketItems();
    }

    /**
     * Adds the discount money of every composite on the given items whose group model matches
     * discountModel under match type 2, then restores the model's match type; e.g. two matching
     * composites of 3.00 and 2.50 give 5.50. Items without composites add nothing, and an empty
     * list gives zero.
     */
    private BigDecimal sumMatchedMoney(List<BasketItem> basketItems, DiscountModel discountModel) {
        int matchType = discountModel.getMatchType();
        discountModel.setMatchType(2);
        BigDecimal totalMatchMoney = BigDecimal.ZERO;

        for (BasketItem basketItem : basketItems) {
            List<DiscountComposite> discountComposites = basketItem.getDiscountComposites();
            for (DiscountComposite discountComposite : discountComposites) {
                DiscountModel discountCompositeModel = discountComposite.getDiscountCompositeGroup().getDiscountModel();
                if (discountCompositeModel.isMatch(discountModel)) {
                    totalMatchMoney = totalMatchMoney.add(discountComposite.getDiscountMoney());
                }
            }
        }

        discountModel.setMatchType(matchType);
        return totalMatchMoney;
    }


}
