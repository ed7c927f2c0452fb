/*
 * Re-checks a promotion match against the expected rules and, when the result differs, undoes it
 * and retries on items limited to the expected batch quantities. handle first lets the session's
 * details holder process the promotion, then uses shouldTryRetry to decide whether the cached
 * tally (ruleCache) is worth comparing. If so, it recomputes a tally over the cached rule keys
 * with DiscountRuleMatcher and compares rule counts and per-batch quantities. When they agree, the
 * current rule's entries are dropped from the cache. Otherwise the consumed items lose this rule's
 * composites and promotion.checkDiscount runs again on items split to the quantities the cache
 * selected; ruleCache is shared state that handle both reads and changes.
 */
package cn.garravan.valririo.checkout.discount.chain.handler;

import cn.garravan.valririo.checkout.discount.DiscountRuleMatcher;
import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscount;
import cn.garravan.valririo.checkout.discount.chain.DiscountHandler;
import cn.garravan.valririo.checkout.discount.chain.DiscountProcessState;
import cn.garravan.valririo.checkout.discount.chain.DiscountTally;
import cn.garravan.valririo.checkout.discount2.ShoppingCardStrategy;
import cn.garravan.valririo.checkout.discount.filter.AbstractPromotionDiscount;
import cn.garravan.valririo.checkout.promotion.PromotionRule;
import cn.garravan.valririo.checkout.util.BasketCalculator;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.DiscountComposite;
import cn.garravan.valririo.checkout.vo.DiscountCompositeGroup;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountModel;
import cn.garravan.valririo.checkout.vo.DiscountModelType;
import cn.garravan.valririo.checkout.vo.ExpectedMatchedRuleItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRuleItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//按预期规则校验并重试促销匹配的处理器
public class CustomerDiscountHandler2 implements DiscountHandler {
    /**
     * Template model of type CUSTOMER_DISCOUNT passed to removeDiscountComposites when a member
     * rule also strips customer-discount composites; nothing here modifies it.
     */
    private DiscountModel customerDiscountModel = new DiscountModel(DiscountModelType.CUSTOMER_DISCOUNT);
    /**
     * Tally of expected matches supplied by the caller; its matched rules, batch totals, item
     * money and selected items drive every retry decision, and removeMatchedRules deletes entries
     * from it.
     */
    private DiscountTally ruleCache;

    public CustomerDiscountHandler2(DiscountTally ruleCache) {
        this.ruleCache = ruleCache;
    }

    @Override
    public boolean handle(DiscountProcessState state, AbstractPromotionDiscount promotion) {
        DiscountContext context = state.getDiscountContext();
        DiscountSession session = state.getDiscountResult();
        //检测本次商品选择是否符合预期规则，若不符合，则直接返回
        boolean isOk = session.getDetailsHolder().process(state, promotion);
        if (!isOk) {
            return isOk;
        }
        //若规则上次并没有命中过，那肯定也不会走到这里来
        if (!shouldTryRetry(state)) {
            return isOk;
        }
        //匹配多种规则，获得当前的规则数量，然后跟预期规则进行比较是否一致
        List<ExpectedMatchingRuleItem> calculateSequence = new ArrayList<>(ruleCache.getMatchedRules().keySet());
        DiscountRuleMatcher calculator = DiscountRuleMatcher.getInstance();
        DiscountTally ruleCache2 = calculator.calculateWithRules(context, session, calculateSequence);
        // Agreement means every cached rule has the same expected count and every cached batch
        // total is equal in the new tally; entries found only in the new tally are not checked.
        boolean good = matches(ruleCache2);
        if (good) {
            removeMatchedRules(state);
            return true;
        }
        //如果走到这里，就要清理一下这个商品对应的促销了
        releaseDiscounts(state);

        //尝试批量匹配
        return tryBatchMatch(state, promotion);
    }

    //判断规则是否应该重试
    private boolean shouldTryRetry(DiscountProcessState state) {
        // Returns false only when no cached rule matched and either no item money was recorded or
        // there is no applicable first shopping-card discount; an applicable shopping card forces
        // a retry even with no matched rules.
        if (ruleCache.getItemMoney().size() <= 0) {
            //如果规则上次并没有命中过
            if (ruleCache.getMatchedRules().size() <= 0) {
                return false;
            }
        } else {//规划上次命中过
            //如果有储值卡且可用，则要重试一下
            DiscountContext context = state.getDiscountContext();
            DiscountSession session = state.getDiscountResult();
            List<AppliedDiscount> discounts = session.getDiscountResult().getDiscountsByType(DiscountModelType.SHOPPING_CARD);
            if (discounts.size() > 0) {
                // Only the first SHOPPING_CARD discount is consulted, and its rule is cast to
                // ShoppingCardStrategy, so any other rule type there throws ClassCastException.
                ShoppingCardStrategy card = (ShoppingCardStrategy) discounts.get(0).getDiscountRule();
                if (card.isShoppingCardApplicable(context, session)) {
                    return true;
                }
            }
            if(ruleCache.getMatchedRules().size() <= 0){
                return false;
            }
        }
        return true;
    }


    //尝试批量匹配商品
    private boolean tryBatchMatch(DiscountProcessState state, AbstractPromotionDiscount promotion) {
        // Both empty cases end in false: with no batch demand there is nothing to rematch, and
        // with no items allocated promotion.checkDiscount is never called.
        Map<Long, BigDecimal> batchQuantityMap = countBatchQuantities(state);
        if (batchQuantityMap.size() <= 0) {
            return false;
        }
        List<BasketItem> items = allocateBatchItems(state, batchQuantityMap);
        if (items.size() <= 0) {
            return false;
        }
        return matchWithItems(state, promotion, items);
    }

    //根据所需的数量从原商品中拆分出实际使用的商品项
    private List<BasketItem> allocateBatchItems(DiscountProcessState state, Map<Long, BigDecimal> batchQuantityMap) {
        DiscountSession session = state.getDiscountResult();
        List<BasketItem> items = new ArrayList<>();
        // Walks the live basket in order and takes up to the remaining demand from each item of a
        // batch: with demand 5 for batch 7 and items with usable quantities 3 and 4, the first
        // gives a split of 3 and leaves 2, the second a split of 2 and leaves 0, and later items
        // of that batch are skipped. batchQuantityMap is changed in place.
        for (BasketItem item : state.getBasketItems()) {
            long batchUid = item.getBatchUid();
            BigDecimal remaining = batchQuantityMap.get(batchUid);
            if (remaining == null || remaining.compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }
            BigDecimal quantity = remaining;
            if (item.getUsableQuantity().compareTo(remaining) < 0) {
                quantity = item.getUsableQuantity();
            }
            BasketItem splitItem = BasketCalculator.splitItem(session, item, quantity);
            //设置真实存在的商品数量
            splitItem.setUsableQuantity(quantity);
            items.add(splitItem);
            //更新剩余可分配的商品数量
            remaining = remaining.subtract(splitItem.getQuantity());
            batchQuantityMap.put(batchUid, remaining);
        }
        return items;
    }

    //提供期望的各种商品的数量
    private Map<Long, BigDecimal> countBatchQuantities(DiscountProcessState state) {
        DiscountCompositeGroup group = state.getDiscountCompositeGroup();
        DiscountModel tmpModel = group.getDiscountModel();
        //临时改变匹配方式，统计结束后恢复
        int matchType = tmpModel.getMatchType();
        // The group's model is shared, so its match type is set to 2 only while the loop runs and
        // restored afterwards, which lets callers see the original value once this returns.
        tmpModel.setMatchType(2);
        Map<Long, BigDecimal> quantities = new HashMap<>();
        //查找一下新商品里，有哪些批次可供使用
        for (BasketItem item : ruleCache.getSelectedItems()) {
            if (item.hasAnyDiscountModel()) {
                if (item.hasDiscountModel(tmpModel)) {
                    long batchUid = item.getBatchUid();
                    BigDecimal quantity = quantities.get(batchUid);
                    if (quantity == null) {
                        quantity = BigDecimal.ZERO;
                    }
                    quantities.put(batchUid, quantity.add(item.getQuantity()));
                }
            } else {
                long batchUid = item.getBatchUid();
                BigDecimal quantity = quantities.get(batchUid);
                if (quantity == null) {
                    quantity = BigDecimal.ZERO;
                }
                quantities.put(batchUid, quantity.add(item.getQuantity()));
            }
        }
        tmpModel.setMatchType(matchType);
        return quantities;
    }


    //再次尝试复原之前的促销
    private boolean matchWithItems(DiscountProcessState state, AbstractPromotionDiscount promotion, List<BasketItem> items) {
        List<BasketItem> originalItems = state.getBasketItems();
        // The basket list is swapped out so checkDiscount sees only the split items; afterwards
        // the original list is put back with the consumed items removed.
        state.setBasketItems(items);
        boolean matched = promotion.checkDiscount(state);
        //将匹配过的商品从原商品中剔除。
        for (BasketItem item : state.getConsumedItems()) {
            // List.remove uses equals and drops only the first matching occurrence for each
            // consumed item.
            originalItems.remove(item);
        }
        state.setBasketItems(originalItems);
        return matched;
    }

    //将当前规则的命中记录移除
    private void removeMatchedRules(DiscountProcessState state) {
        DiscountCompositeGroup group = state.getDiscountCompositeGroup();
        DiscountModel discountModel = group.getDiscountModel();
        DiscountModelType discountModelType = discountModel.getDiscountModelType();
        long ruleUid = discountModel.getPromotionRuleConfiguration().getPromotionRule().getUid();
        // Iterates a copy so entries can be removed from the live map without a
        // ConcurrentModificationException; a key is dropped only when both its discount type and
        // its rule uid match the current group's model.
        HashMap<ExpectedMatchingRuleItem, ExpectedMatchedRuleItem> matchedRules = new HashMap<>(ruleCache.getMatchedRules());
        for (Map.Entry<ExpectedMatchingRuleItem, ExpectedMatchedRuleItem> entry : matchedRules.entrySet()) {
            ExpectedMatchingRuleItem key = entry.getKey();
            if (key.getDiscountType() != discountModelType) {
                continue;
            }
            if (key.getRuleUid() != ruleUid) {
                continue;
            }
            ruleCache.getMatchedRules().remove(key);
        }
    }

    //对规则所影响到的商品进行释放，移除其上的折扣组合
    private void releaseDiscounts(DiscountProcessState state) {
        DiscountCompositeGroup group = state.getDiscountCompositeGroup();
        DiscountModel tmpModel = group.getDiscountModel();
        PromotionRule rule = tmpModel.getPromotionRuleConfiguration().getPromotionRule();
        List<BasketItem> consumedItems = state.getConsumedItems();
        boolean isMember = rule.isEnjoyCustomerDiscount();
        List<DiscountCompositeGroup> removedGroups = new ArrayList<>();
        // Walks consumed items from last to first, removing this model's composites from each and
        // handing the item to state.restoreItem; the groups returned by those removals are
        // collected for cleanup.
        for (int i = consumedItems.size() - 1; i >= 0; --i) {
            BasketItem item = consumedItems.get(i);
            List<DiscountCompositeGroup> removed = item.removeDiscountComposites(tmpModel);
            state.restoreItem(item);
            removedGroups.addAll(removed);
            // For rules that also enjoy the customer discount, an item whose last remaining
            // composite belongs to a customer-discount group loses its customer-discount
            // composites too.
            if (isMember) {
                List<DiscountComposite> composites = item.getDiscountComposites();
                if (composites.size() > 0) {
                    //如果最后的一个组合【一般也就是客户折扣】也是一个客户折扣，我们也要一并清理
                    if (composites.get(composites.size() - 1).getDiscountCompositeGroup().getDiscountModel().getDiscountModelType() == DiscountModelType.CUSTOMER_DISCOUNT) {
                        List<DiscountCompositeGroup> customerDiscounts = item.removeDiscountComposites(customerDiscountModel);
                        removedGroups.addAll(customerDiscounts);
                    }
                }
            }
        }
        DiscountSession session = state.getDiscountResult();
        // Every group collected, customer-discount groups included, goes to
        // removeEmptyCompositeGroup once per removal, so the same group can be passed more than
        // once.
        for (DiscountCompositeGroup removedGroup : removedGroups) {
            session.removeEmptyCompositeGroup(removedGroup);
        }
    }

    //判断促销的商品列表是否一样
    private boolean matches(DiscountTally tally) {
        //判断可以同时使用的组合规则是否是一致的
        if (!hasSameExpectedCounts(tally)) {
            return false;
        }
        //判读商品列表是否是一致的
        if (!hasSameQuantities(tally)) {
            return false;
        }
        return true;
    }

    private boolean hasSameQuantities(DiscountTally tally) {
        // Only batches in this cache are checked: {7: 3} against {7: 3.00, 9: 1} matches, because
        // compareTo ignores scale and extra batches are not examined, while a cached batch missing
        // from the other tally fails.
        Map<Long, BigDecimal> myBatchQuantityMap = ruleCache.getBatchTotals();
        Map<Long, BigDecimal> quantities = tally.getBatchTotals();
        for (Long key : myBatchQuantityMap.keySet()) {
            BigDecimal me = myBatchQuantityMap.get(key);
            BigDecimal other = quantities.get(key);
            if (other == null) {
                return false;
            }
            if (me.compareTo(other) != 0) {
                return false;
            }
        }
        return true;
    }

    private boolean hasSameExpectedCounts(DiscountTally tally) {
        // Each cached rule must be present in the other tally with an equal expected count; extra
        // rules in the other tally don't matter, and an empty cache always matches.
        for (Map.Entry<ExpectedMatchingRuleItem, ExpectedMatchedRuleItem> me : ruleCache.getMatchedRules().entrySet()) {
            ExpectedMatchingRuleItem rule = me.getKey();
            ExpectedMatchedRuleItem other = tally.getMatchedRules().get(rule);
            if (other == null) {
                //如果规则在对方组组合中找不到，也认为是不匹配的
                return false;
            }
            if (other.getExpectedCount() != me.getValue().getExpectedCount()) {
                return false;
            }
        }
        return true;
    }
}
