/*
 * Applies basket gift promotions. Given a rule and the basket items it may touch, it works out how
 * many times the rule can be met, which item units become free gifts, and which units count as the
 * required purchase, then records both on the session. loadPromotions and matchBasketItems prune
 * rules and items first. checkDiscount then sorts the items and builds a PromotionBasketSplit view
 * of them. It repeatedly runs one of three matchers, chosen by the rule's shape: listed products,
 * a shared quorum count, or two selection rules. Successful matches are merged, deducted from
 * usableQuantity, split off into their own items, and given discount composites.
 */
package cn.garravan.valririo.checkout.discount.redemption;

import cn.garravan.valririo.checkout.discount.DiscountManager;
import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.SortOrder;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.discount.chain.DiscountProcessState;
import cn.garravan.valririo.checkout.discount.filter.AbstractPromotionDiscount;
import cn.garravan.valririo.checkout.discount.filter.BasketItemFilter2;
import cn.garravan.valririo.checkout.discount.filter.PromotionRuleComparator;
import cn.garravan.valririo.checkout.cache.QueryCondition;
import cn.garravan.valririo.checkout.provider.ProviderHolder;
import cn.garravan.valririo.checkout.promotion.BasketGiftRule;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.promotion.SelectionRule;
import cn.garravan.valririo.checkout.util.BasketCalculator;
import cn.garravan.valririo.checkout.util.DecimalUtils;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.CalculateType;
import cn.garravan.valririo.checkout.vo.DiscountComposite;
import cn.garravan.valririo.checkout.vo.DiscountCompositeGroup;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountMode;
import cn.garravan.valririo.checkout.vo.DiscountModel;
import cn.garravan.valririo.checkout.vo.DiscountModelType;
import cn.garravan.valririo.checkout.vo.DiscountType;
import cn.garravan.valririo.checkout.vo.ExpectedMatchedRuleItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingBasketItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingBindItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRuleItem;
import cn.garravan.valririo.checkout.vo.PromotionGiftMatch;
import cn.garravan.valririo.checkout.vo.PromotionReason;
import cn.garravan.valririo.checkout.vo.PromotionReasonType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赠送促销规则执行器。
 */
public class PromotionGiftDiscount extends AbstractPromotionDiscount {

    /**
     * Hands this instance to the DiscountManager singleton through register; no other member of
     * this class calls it.
     */
    public void init() {
        DiscountManager.getInstance().register(this);
    }

    /**
     * This type is also the type of the DiscountModel that buildCompositeGroup wraps around each
     * promotion.
     */
    @Override
    public DiscountModelType getDiscountModelType() {
        return DiscountModelType.PROMOTION_GIFT;
    }

    @Override
    public <T extends PromotionBundle> List<T> toPromotions(QueryCondition queryCondition) {
        // The double cast through a raw List lets the provider's result be returned as whatever
        // PromotionBundle subtype the caller asks for. A mismatched T only surfaces when an
        // element is read as that type.
        return (List<T>) (List) ProviderHolder.getProvider().queryPromotions(queryCondition);
    }

    @Override
    public DiscountCompositeGroup buildCompositeGroup(DiscountContext context, PromotionBundle promotion,
            boolean copy) {
        // applyMatch passes copy as true, so each applied group holds its own copy of the
        // promotion. matchBasketItems passes false, because that group is only used to filter
        // items.
        DiscountModel discountModel =
                new DiscountModel(this.getDiscountModelType(), copy ? promotion.copy() : promotion);
        DiscountCompositeGroup compositeGroup = new DiscountCompositeGroup(discountModel);
        // A rule that also allows the customer discount gets a CUSTOMER_DISCOUNT model attached to
        // the group as a combined model.
        if (promotion.getPromotionRule().isEnjoyCustomerDiscount()) {
            compositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.CUSTOMER_DISCOUNT));
        }
        return compositeGroup;
    }

    @Override
    public boolean checkDiscount(DiscountProcessState discountState) {
        // Tries to meet the rule at most getRuleIndex() times over the given items. Each pass
        // builds a match worth one use. In proceed mode, successes are merged and their quantities
        // deducted, so the next pass sees only what remains. Otherwise the first success is kept
        // and the loop stops without touching any quantity. Returns true when at least one match
        // was found.
        DiscountContext discountContext = discountState.getDiscountContext();
        DiscountSession discountSession = discountState.getDiscountResult();
        BasketGiftRule promotionRule = (BasketGiftRule) discountState.getPromotionRuleConfiguration();
        List<BasketItem> basketItems = discountState.getBasketItems();
        ExpectedMatchingRuleItem expectedMatchingRuleItem = discountState.getExpectedRuleItem();
        int maxTimes = discountState.getRuleIndex();
        // The loop bound comes from the state's rule index; with zero, no pass runs and the rule
        // fails.
        int allowCount = maxTimes;
        // Sorting first matters because every matcher walks its filtered list in this order. For
        // example, the quorum matchers take gifts from the front and required units from the back.
        sortBasketItems(discountContext, discountSession, promotionRule, basketItems);
        PromotionBasketSplit basketSplit = buildMatchState(discountContext, promotionRule, basketItems);
        // Bind items that failed a pass; findUnmatchedBindItem skips them so later passes try the
        // next bind item.
        List<ExpectedMatchingBindItem> usedBindItems = new ArrayList<>();
        List<PromotionGiftMatch> giftMatches = new ArrayList<>();
        boolean matchSuccess = false;
        for (int i = 0; i < allowCount; i++) {
            ExpectedMatchingBindItem bindItem =
                    findUnmatchedBindItem(giftMatches, expectedMatchingRuleItem, usedBindItems);
            // Each pass starts a fresh match of quantity one, tied to the bind item chosen for it.
            // That bind item is null when no expected rule item was given.
            PromotionGiftMatch currentMatch = new PromotionGiftMatch(promotionRule, 1, bindItem);
            boolean matched = matchByType(discountContext, currentMatch, basketSplit, bindItem);
            // A failed pass with a bind item retires that bind item and still spends one of the
            // allowCount passes. A failed pass without one means nothing further can match, so the
            // loop ends. Example: allowCount 3, X fails then Y matches twice, so all three passes
            // are used.
            if (!matched) {
                if (bindItem != null) {
                    usedBindItems.add(bindItem);
                } else {
                    break;
                }
            } else {
                // In proceed mode the match is merged and its quantities consumed. Otherwise this
                // is only a feasibility check: one success is enough, and the basket is left as it
                // was.
                if (discountState.isProceed()) {
                    addMatch(giftMatches, currentMatch, basketSplit);
                } else {
                    giftMatches.add(currentMatch);
                    break;
                }
            }
        }
        // Any stored match counts as success, including the single match kept by a check-only
        // call.
        if (giftMatches.size() > 0) {
            matchSuccess = true;
        }
        if (matchSuccess) {
            // Composites are written only in proceed mode; a check-only call that succeeds returns
            // true without changing the session.
            if (discountState.isProceed()) {
                for (PromotionGiftMatch giftMatch : giftMatches) {
                    // Splitting has to run before applyMatch so that the composites land on the
                    // split-off items rather than on the original basket lines.
                    replaceWithSplitItems(discountState, giftMatch);
                    applyMatch(discountContext, discountSession, giftMatch, expectedMatchingRuleItem);
                }
            }
        } else {
            // On failure, a BasketItem reason for this rule is offered to the result through
            // addIfMatching.
            discountSession.getDiscountResult()
                    .addIfMatching(discountSession, new PromotionReason(promotionRule, PromotionReasonType.BasketItem));
        }
        return matchSuccess;
    }

    /**
     * 统一数量且按商品种数计数时，按商品总金额及原购物篮顺序排序，否则按统计结果升序排序。
     */
    private void sortBasketItems(DiscountContext discountContext, DiscountSession discountSession,
            BasketGiftRule promotionRule, List<BasketItem> basketItems) {
        // Example with mode 1 and both quorum quantities set: product A has lines of 10 and 15,
        // summing to 25, and product B has one line of 20. B's line sorts before both A lines, and
        // the A lines keep their basket order.
        if (promotionRule.getMode() == 1 && promotionRule.getGiftItemsQuorumQuantity() != null &&
                promotionRule.getRequireItemsQuorumQuantity() != null) {
            Collections.sort(basketItems, new BasketItemOrderComparator(discountSession.getBasketItems(), basketItems));
        } else {
            discountSession.getDiscountResult().getStatistics().sortItems(basketItems, SortOrder.ASC);
        }
    }

    /**
     * Returns the first bind item, in the expected rule item's own order, that is not retired and
     * whose matchCount still exceeds the uses recorded across all matches so far. Example:
     * matchCount 2 with 2 recorded is skipped, while a bind item no match mentions is returned at
     * once. Returns null when no expected rule item exists or every bind item is used up.
     */
    private ExpectedMatchingBindItem findUnmatchedBindItem(List<PromotionGiftMatch> giftMatches,
            ExpectedMatchingRuleItem expectedRuleItem, List<ExpectedMatchingBindItem> usedBindItems) {
        if (expectedRuleItem == null) {
            return null;
        }

        // Sums, per bind item, the counts that each stored match recorded in its expected item
        // dict.
        Map<ExpectedMatchingBindItem, Integer> matchCounts = new HashMap<>();
        for (PromotionGiftMatch giftMatch : giftMatches) {
            for (Map.Entry<ExpectedMatchingBindItem, Integer> entry : giftMatch.getExpectedItemDict().entrySet()) {
                Integer count = matchCounts.get(entry.getKey());
                if (count == null) {
                    count = 0;
                }
                matchCounts.put(entry.getKey(), count + entry.getValue());
            }
        }
        for (ExpectedMatchingBindItem bindItem : expectedRuleItem.getBindItems()) {
            if (usedBindItems.contains(bindItem)) {
                continue;
            }
            Integer used = matchCounts.get(bindItem);
            if (used == null) {
                return bindItem;
            }
            // A bind item whose recorded uses have reached its matchCount is skipped here without
            // being retired.
            if (bindItem.getMatchCount() > used) {
                return bindItem;
            }
        }
        return null;
    }

    /**
     * Folds the new match into the first stored match that canMerge accepts, or appends it when
     * none does. Either way, its gift and required quantities are then deducted from the items, so
     * the next pass cannot reuse those units.
     */
    private void addMatch(List<PromotionGiftMatch> giftMatches, PromotionGiftMatch currentMatch,
            PromotionBasketSplit basketSplit) {

        boolean merged = false;
        for (PromotionGiftMatch giftMatch : giftMatches) {
            if (canMerge(giftMatch, currentMatch)) {
                mergeMatch(giftMatch, currentMatch);
                merged = true;
                break;
            }
        }
        if (!merged) {
            giftMatches.add(currentMatch);
        }
        consumeMatchedItems(currentMatch, basketSplit);
    }

    /**
     * Deducts matched units from usableQuantity, so later passes see only what is left. An item
     * whose usable quantity reaches exactly zero is dropped from the split lists, so the matchers
     * stop visiting it. Example: usable 3, with 1 as gift and 2 as required on the same item, goes
     * to 2 and then 0, and is removed.
     */
    private void consumeMatchedItems(PromotionGiftMatch currentMatch, PromotionBasketSplit basketSplit) {
        for (Map.Entry<BasketItem, BigDecimal> entry : currentMatch.getGiftDict().entrySet()) {
            BasketItem item = entry.getKey();
            item.setUsableQuantity(item.getUsableQuantity().subtract(entry.getValue()));
            if (item.getUsableQuantity().compareTo(BigDecimal.ZERO) == 0) {
                basketSplit.removeItem(item);
            }
        }
        for (Map.Entry<BasketItem, BigDecimal> entry : currentMatch.getRequireDict().entrySet()) {
            BasketItem item = entry.getKey();
            item.setUsableQuantity(item.getUsableQuantity().subtract(entry.getValue()));
            if (item.getUsableQuantity().compareTo(BigDecimal.ZERO) == 0) {
                basketSplit.removeItem(item);
            }
        }
    }

    private boolean canMerge(PromotionGiftMatch giftMatch, PromotionGiftMatch currentMatch) {
        return true;
    }

    /**
     * Adds the new match's quantity, gift units, required units and bind item counts into the
     * existing match, so one match can stand for several uses of the rule.
     */
    private void mergeMatch(PromotionGiftMatch giftMatch, PromotionGiftMatch currentMatch) {
        giftMatch.addQuantity(currentMatch.getQuantity());
        for (Map.Entry<BasketItem, BigDecimal> entry : currentMatch.getGiftDict().entrySet()) {
            giftMatch.addGift(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<BasketItem, BigDecimal> entry : currentMatch.getRequireDict().entrySet()) {
            giftMatch.addRequire(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<ExpectedMatchingBindItem, Integer> entry : currentMatch.getExpectedItemDict().entrySet()) {
            giftMatch.addExpectBindItem(entry.getKey(), entry.getValue());
        }
    }

    /**
     * For each matched item, BasketCalculator.splitItem produces an item for exactly the matched
     * quantity, and the state marks that item as consumed. Both dicts are then rebuilt, keyed by
     * the split items with unchanged quantities. Required items are split before gift items.
     */
    private void replaceWithSplitItems(DiscountProcessState discountState, PromotionGiftMatch giftMatch) {
        DiscountSession discountSession = discountState.getDiscountResult();
        Map<BasketItem, BigDecimal> splitRequireDict = new HashMap<>();
        for (BasketItem requireItem : giftMatch.getRequireDict().keySet()) {
            BigDecimal quantity = giftMatch.getRequireDict().get(requireItem);
            BasketItem splitItem = BasketCalculator.splitItem(discountSession, requireItem, quantity);
            splitRequireDict.put(splitItem, quantity);
            discountState.consumeItem(splitItem);
        }
        giftMatch.setRequireDict(splitRequireDict);
        Map<BasketItem, BigDecimal> splitGiftDict = new HashMap<>();
        for (BasketItem giftItem : giftMatch.getGiftDict().keySet()) {
            BigDecimal quantity = giftMatch.getGiftDict().get(giftItem);
            BasketItem splitItem = BasketCalculator.splitItem(discountSession, giftItem, quantity);
            splitGiftDict.put(splitItem, quantity);
            discountState.consumeItem(splitItem);
        }
        giftMatch.setGiftDict(splitGiftDict);
    }

    @Override
    public int getMaxTimes(DiscountContext discountContext, DiscountSession discountSession, PromotionBundle promotion,
            ExpectedMatchingRuleItem expectedRuleItem) {
        // Returns how many times the rule may apply: its limitTimes, or Integer.MAX_VALUE when
        // unset. When the rule runs on a coupon, the credential's coupon count overrides this. The
        // result is the count times kind, unlimited when kind is MAX_VALUE, and zero with no
        // coupons. Example: limit 5, 2 coupons, kind 3 gives 6, because limitTimes is not
        // consulted on the coupon path.
        BasketGiftRule promotionRule = (BasketGiftRule) promotion;
        Integer limitTimes = promotionRule.getLimitTimes();
        Integer checkTimes = limitTimes == null ? Integer.MAX_VALUE : limitTimes;
        // 当规则使用优惠券时
        if (promotionRule.isOpenPromotionCoupon()) {
            int couponCount =
                    discountContext.getDiscountCredential().getCouponSize(promotionRule.getPromotionCoupon().getUid());
            if (couponCount > 0) {
                int kind = promotionRule.getKind();
                checkTimes = kind == Integer.MAX_VALUE ? Integer.MAX_VALUE : couponCount * kind;
            } else {
                checkTimes = 0;
            }
        }
        return checkTimes;
    }


    private void applyMatch(DiscountContext discountContext, DiscountSession discountSession,
            PromotionGiftMatch giftMatch, ExpectedMatchingRuleItem expectedRuleItem) {
        // The match's quantity becomes the group's use count, and when an expected rule item
        // exists it is recorded with that same quantity. Required composites are added before gift
        // composites, and the group is registered on the session last.
        DiscountCompositeGroup compositeGroup = buildCompositeGroup(discountContext, giftMatch.getPromotion(), true);
        compositeGroup.addUseCount(giftMatch.getQuantity());
        if (expectedRuleItem != null) {
            compositeGroup.addExpectedRuleItem(new ExpectedMatchedRuleItem(expectedRuleItem, giftMatch.getQuantity()));
        }
        addRequireComposites(discountContext, discountSession, giftMatch.getPromotion(), compositeGroup,
                giftMatch.getRequireDict());
        addGiftComposites(discountContext, discountSession, giftMatch.getPromotion(), compositeGroup,
                giftMatch.getGiftDict());
        discountSession.addCompositeGroup(compositeGroup);
    }

    private void addGiftComposites(DiscountContext discountContext, DiscountSession discountSession,
            BasketGiftRule promotionRule, DiscountCompositeGroup compositeGroup,
            Map<BasketItem, BigDecimal> giftDict) {
        // Items are visited in reverse of the dict's key iteration order. After
        // replaceWithSplitItems that dict is a HashMap, so this order is not tied to basket order.
        List<BasketItem> items = new ArrayList<>();
        for (BasketItem item : giftDict.keySet()) {
            items.add(item);
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            BasketItem item = items.get(i);
            // 取得折前的单价与总价
            BigDecimal discountPrice = item.getTotalPrice(compositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
            // 折前金额
            BigDecimal discountMoney = item.getTotalMoney(compositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
            // 在购物篮中添加记录
            DiscountComposite discountComposite = new DiscountComposite(compositeGroup, item);
            // A gift composite carries the undiscounted unit price and money both as its discount
            // values and as its credential values, with a zero ratio and type PROMOTION_GIFT.
            discountComposite.setDiscountMode(DiscountMode.Enjoy_Promotion);
            discountComposite.setCalculateType(CalculateType.Discount);
            discountComposite.setDiscountType(DiscountType.PROMOTION_GIFT);
            discountComposite.setQuantity(item.getQuantity()); // 本次折扣使用的数量
            discountComposite.setDiscountPrice(discountPrice); // 折前单价
            discountComposite.setDiscount(BigDecimal.ZERO); // 折扣比例
            discountComposite.setDiscountMoney(discountMoney); // 折前金额
            discountComposite.setCredentialPrice(discountPrice); // 折后单价（凭证上的）
            discountComposite.setCredentialMoney(discountMoney); // 折后金额（凭证上的）
            item.addDiscountComposite(discountComposite);
        }
    }

    private void addRequireComposites(DiscountContext discountContext, DiscountSession discountSession,
            BasketGiftRule promotionRule, DiscountCompositeGroup compositeGroup,
            Map<BasketItem, BigDecimal> requireDict) {
        List<BasketItem> items = new ArrayList<>();
        for (BasketItem item : requireDict.keySet()) {
            items.add(item);
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            BasketItem item = items.get(i);
            // 取得折前的单价与总价
            BigDecimal discountPrice = item.getTotalPrice(compositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
            // 折前金额
            BigDecimal discountMoney = item.getTotalMoney(compositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
            // 在购物篮中添加记录
            DiscountComposite discountComposite = new DiscountComposite(compositeGroup, item);
            // A required item's composite has zero discount price and money, a ratio of
            // DecimalUtils.hundred, type NONE and calculate type Money. Its credential price and
            // money keep the undiscounted values read above.
            discountComposite.setDiscountMode(DiscountMode.Enjoy_Promotion);
            discountComposite.setCalculateType(CalculateType.Money);
            discountComposite.setDiscountType(DiscountType.NONE);
            discountComposite.setQuantity(item.getQuantity()); // 本次折扣使用的数量
            discountComposite.setDiscountPrice(BigDecimal.ZERO); // 折前单价
            discountComposite.setDiscount(DecimalUtils.hundred); // 折扣比例
            discountComposite.setDiscountMoney(BigDecimal.ZERO); // 折前金额
            discountComposite.setCredentialPrice(discountPrice); // 折后单价（凭证上的）
            discountComposite.setCredentialMoney(discountMoney); // 折后金额（凭证上的）
            item.addDiscountComposite(discountComposite);
        }
    }

    @Override
    public void sortPromotions(DiscountContext discountContext, AppliedDiscountManager appliedPromotions,
            List<PromotionBundle> promotions) {
        // Orders promotions by the value buildPriorityMap assigns them, largest first, using
        // AmountDescendingComparator.
        Map<BasketGiftRule, BigDecimal> mustSpentMap = buildPriorityMap(promotions);
        Collections.sort(promotions, new AmountDescendingComparator(discountContext, promotions, mustSpentMap));
    }

    private Map<BasketGiftRule, BigDecimal> buildPriorityMap(List<PromotionBundle> promotions) {
        // Each bundle is cast to BasketGiftRule, so the list may only contain that type. A rule
        // without a minimum basket value gets Long.MAX_VALUE, and a non-null require quorum
        // quantity replaces either value. Example: a rule needing 100 sorts before one needing 50,
        // and a rule with neither value sorts ahead of both.
        Map<BasketGiftRule, BigDecimal> map = new HashMap<>();
        for (PromotionBundle promotionBundle : promotions) {
            BasketGiftRule giftRule = (BasketGiftRule) promotionBundle;
            BigDecimal minSpent = giftRule.getMinBasketValue(); // 必须消费的金额
            if (minSpent == null) {
                minSpent = new BigDecimal(Long.MAX_VALUE);
            }
            if (giftRule.getRequireItemsQuorumQuantity() != null) {
                minSpent = giftRule.getRequireItemsQuorumQuantity();
            }

            map.put(giftRule, minSpent);
        }
        return map;
    }

    private class AmountDescendingComparator<T extends PromotionBundle> extends PromotionRuleComparator {

        /**
         * Values keyed by promotion; every promotion compared must be a key here, or the lookup
         * yields null and compareTo throws a NullPointerException.
         */
        private Map<T, BigDecimal> amountByItem;

        @Override
        public int compare(Object o1, Object o2) {
            // compare ignores the ordering inherited from PromotionRuleComparator and relies only
            // on the amounts in the map.
            return compareByAmount((T) (PromotionBundle) o1, (T) (PromotionBundle) o2);
        }

        public AmountDescendingComparator(DiscountContext context, List<T> contextList,
                Map<T, BigDecimal> amountByItem) {
            super(context, contextList);
            this.amountByItem = amountByItem;
        }

        public int compareByAmount(PromotionBundle o1, PromotionBundle o2) {
            // BigDecimal.compareTo returns only -1, 0 or 1, so negating it simply flips ascending
            // order to descending.
            return amountByItem.get(o1).compareTo(amountByItem.get(o2)) * -1;
        }
    }

    private boolean matchByType(DiscountContext discountContext, PromotionGiftMatch giftMatch,
            PromotionBasketSplit basketSplit, ExpectedMatchingBindItem bindItem) {
        // Dispatches on the type that buildMatchState set: 3 for two selection rules, 2 for a
        // shared quorum, and any other value for the per-product matcher.
        if (basketSplit.getType() == 3) {
            return matchBasketAndGiftSelection(discountContext, giftMatch, basketSplit, bindItem);
        }
        if (basketSplit.getType() == 2) {
            return matchByQuorum(discountContext, giftMatch, basketSplit, bindItem);
        }
        return matchByProductMap(discountContext, giftMatch, basketSplit, bindItem);
    }

    private boolean matchBasketAndGiftSelection(DiscountContext discountContext, PromotionGiftMatch giftMatch,
            PromotionBasketSplit basketSplit, ExpectedMatchingBindItem bindItem) {
        // Fails at once if either filtered list is empty. Gift units are chosen before required
        // units, and availableQuantity then subtracts whatever this match already holds of an
        // item.
        List<BasketItem> basketItems = basketSplit.getBasketSelectionItems();
        List<BasketItem> giftItems = basketSplit.getGiftSelectionItems();
        if (basketItems.isEmpty() || giftItems.isEmpty()) {
            return false;
        }
        if (!matchGiftItems(giftMatch, basketSplit, bindItem)) {
            return false;
        }
        if (!matchRequireItems(giftMatch, basketSplit, bindItem)) {
            return false;
        }
        return hasMatchedItems(giftMatch);
    }

    /**
     * Filters with the basket-side selection rule, which resolveRequireDataSource fetches once and
     * caches on the rule.
     */
    private List<BasketItem> filterByBasketSelection(DiscountContext discountContext,
            BasketGiftRule promotionRule, List<BasketItem> basketItems) {
        List<BasketItem> filteredItems =
                BasketItemFilter2.filterBasketItems(basketItems, resolveRequireDataSource(discountContext, promotionRule));
        return filteredItems;
    }

    /**
     * Filters with the gift-side selection rule, which resolveGiftDataSource fetches once and
     * caches on the rule.
     */
    private List<BasketItem> filterByGiftSelection(DiscountContext discountContext,
            BasketGiftRule promotionRule, List<BasketItem> basketItems) {
        List<BasketItem> filteredItems =
                BasketItemFilter2.filterBasketItems(basketItems, resolveGiftDataSource(discountContext, promotionRule));
        return filteredItems;
    }

    private boolean matchRequireItems(PromotionGiftMatch giftMatch, PromotionBasketSplit basketSplit,
            ExpectedMatchingBindItem bindItem) {
        // Fills getBasketSelectionCount from the basket-rule list, walking from its end. Items
        // that are not gift candidates are tried before items that are.
        List<BasketItem> targetItems = basketSplit.getBasketSelectionItems();
        List<BasketItem> giftItems = basketSplit.getGiftSelectionItems();
        BigDecimal basketCount = giftMatch.getPromotion().getBasketSelectionCount();
        // 1、优先使用不在赠品候选中的商品
        List<Long> higherMap = new ArrayList<>();
        for (int i = giftItems.size() - 1; i >= 0; i--) {
            BasketItem giftItem = giftItems.get(i);
            if (!targetItems.contains(giftItem)) {
                BigDecimal itemValue = availableQuantityForBind(giftItem, giftMatch, bindItem);
                if (itemValue.compareTo(BigDecimal.ZERO) != 0) {
                    // Mode 0 counts units: each item gives at most what is still needed, and the
                    // method returns as soon as the count reaches zero. Example: count 3 with
                    // items holding 2 and 5 free units takes 2, then 1.
                    if (basketSplit.getMode() == 0) {
                        if (itemValue.compareTo(basketCount) > 0) {
                            itemValue = basketCount;
                        }
                        basketCount = basketCount.subtract(itemValue);
                        giftMatch.addRequire(giftItem, itemValue);
                        if (basketCount.compareTo(BigDecimal.ZERO) == 0) {
                            return true;
                        }
                    } else {
                        // Other modes count products. The first item of a new product takes one
                        // off the count and contributes all its available units. Further items of
                        // an already counted product join freely, while a new product is skipped
                        // once the count is used up. Example: count 2 over P1, P2, P1, P3 adds P1,
                        // P2 and the second P1, and skips P3.
                        long productUid = giftItem.getProductUid();
                        if (!higherMap.contains(productUid)) {
                            if (basketCount.compareTo(BigDecimal.ZERO) > 0) {
                                higherMap.add(productUid);
                                basketCount = basketCount.subtract(BigDecimal.ONE);
                            } else {
                                continue;
                            }
                        }
                        giftMatch.addRequire(giftItem, itemValue);
                    }
                }
            }
        }
        // Product mode never returns early, so a count met in the first pass is detected here.
        if (basketCount.compareTo(BigDecimal.ZERO) <= 0) {
            return true;
        }
        // 2、再使用同时在赠品候选中的商品
        for (int i = giftItems.size() - 1; i >= 0; i--) {
            BasketItem giftItem = giftItems.get(i);
            // The second pass repeats the same counting over items that are also gift candidates,
            // continuing from the count and product set left by the first pass.
            if (targetItems.contains(giftItem)) {
                BigDecimal itemValue = availableQuantityForBind(giftItem, giftMatch, bindItem);
                if (itemValue.compareTo(BigDecimal.ZERO) != 0) {
                    if (basketSplit.getMode() == 0) {
                        if (itemValue.compareTo(basketCount) > 0) {
                            itemValue = basketCount;
                        }
                        basketCount = basketCount.subtract(itemValue);
                        giftMatch.addRequire(giftItem, itemValue);
                        if (basketCount.compareTo(BigDecimal.ZERO) == 0) {
                            return true;
                        }
                    } else {
                        long productUid = giftItem.getProductUid();
                        if (!higherMap.contains(productUid)) {
                            if (basketCount.compareTo(BigDecimal.ZERO) > 0) {
                                higherMap.add(productUid);
                                basketCount = basketCount.subtract(BigDecimal.ONE);
                            } else {
                                continue;
                            }
                        }
                        giftMatch.addRequire(giftItem, itemValue);
                    }
                }
            }
        }
        // Units added before a failure stay on this match, but checkDiscount drops a failed match,
        // so they are not consumed.
        return basketCount.compareTo(BigDecimal.ZERO) <= 0;
    }

    private boolean matchGiftItems(PromotionGiftMatch giftMatch, PromotionBasketSplit basketSplit,
            ExpectedMatchingBindItem bindItem) {
        // Fills getGiftSelectionCount from the gift-rule list in list order, counting units
        // whatever the mode. Items that are not basket-side candidates are used first. Returns
        // false if both passes run out before the count reaches zero.
        List<BasketItem> targetItems = basketSplit.getBasketSelectionItems();
        List<BasketItem> giftItems = basketSplit.getGiftSelectionItems();
        BigDecimal targetCount = giftMatch.getPromotion().getGiftSelectionCount();
        // 1、优先使用不在加车候选中的商品
        for (BasketItem targetItem : targetItems) {
            if (giftItems.contains(targetItem)) {
                continue;
            }
            BigDecimal itemValue = availableQuantityForBind(targetItem, giftMatch, bindItem);
            if (itemValue.compareTo(BigDecimal.ZERO) == 0) {
                continue;
            }
            if (itemValue.compareTo(targetCount) > 0) {
                itemValue = targetCount;
            }
            targetCount = targetCount.subtract(itemValue);
            giftMatch.addGift(targetItem, itemValue);
            if (targetCount.compareTo(BigDecimal.ZERO) == 0) {
                return true;
            }
        }
        // 2、再使用同时在加车候选中的商品
        for (BasketItem targetItem : targetItems) {
            if (!giftItems.contains(targetItem)) {
                continue;
            }
            BigDecimal itemValue = availableQuantityForBind(targetItem, giftMatch, bindItem);
            if (itemValue.compareTo(BigDecimal.ZERO) == 0) {
                continue;
            }
            if (itemValue.compareTo(targetCount) > 0) {
                itemValue = targetCount;
            }
            targetCount = targetCount.subtract(itemValue);
            giftMatch.addGift(targetItem, itemValue);
            if (targetCount.compareTo(BigDecimal.ZERO) == 0) {
                return true;
            }
        }
        return false;
    }

    private BigDecimal availableQuantityForBind(BasketItem basketItem, PromotionGiftMatch giftMatch,
            ExpectedMatchingBindItem bindItem) {
        // A bind item that lists basket items restricts matching to the batches it names, and an
        // unlisted batch yields zero. Otherwise the result is the smaller of the batch's remaining
        // expected quantity and the item's own free quantity. Example: expected 3 with 1 matched
        // leaves 2, usable 5 with 1 matched leaves 4, so the result is 2.
        if (bindItem != null && bindItem.getBasketItems().getDatas().size() > 0) {
            ExpectedMatchingBasketItem expectedItem =
                    bindItem.getBasketItems().getData(basketItem.getBatchUid());
            if (expectedItem == null) {
                return BigDecimal.ZERO;
            }
            BigDecimal itemValue = expectedItem.getQuantity().subtract(giftMatch.getMatchQuantity(expectedItem.getBatchUid()));
            BigDecimal value = availableQuantity(basketItem, giftMatch);
            return itemValue.compareTo(value) > 0 ? value : itemValue;
        }
        return availableQuantity(basketItem, giftMatch);
    }

    private BigDecimal availableQuantity(BasketItem basketItem, PromotionGiftMatch giftMatch) {
        // The free quantity is usableQuantity minus what getMatchQuantity reports this match
        // already holds of the item.
        return basketItem.getUsableQuantity().subtract(giftMatch.getMatchQuantity(basketItem));
    }

    private boolean hasMatchedItems(PromotionGiftMatch giftMatch) {
        // A rule whose gift and basket product maps are both empty passes the per-product checks
        // trivially but fails here, because nothing was recorded.
        if (giftMatch.getRequireDict().size() > 0) {
            return true;
        }
        if (giftMatch.getGiftDict().size() > 0) {
            return true;
        }
        return false;
    }

    private boolean matchByProductMap(DiscountContext discountContext, PromotionGiftMatch giftMatch,
            PromotionBasketSplit basketSplit, ExpectedMatchingBindItem bindItem) {
        // Fails on an empty product map. Gift products are drawn before required products, and
        // both must be fully met.
        Map<Long, List<BasketItem>> productGroups = basketSplit.getProductMap();
        if (productGroups.isEmpty()) {
            return false;
        }
        if (!matchGiftByProduct(giftMatch, productGroups, bindItem)) {
            return false;
        }
        if (!matchRequireByProduct(giftMatch, productGroups, bindItem)) {
            return false;
        }
        return hasMatchedItems(giftMatch);
    }

    private boolean matchRequireByProduct(PromotionGiftMatch giftMatch,
            Map<Long, List<BasketItem>> productGroups, ExpectedMatchingBindItem bindItem) {
        // For each required product, its quantity is drawn across that product's items in list
        // order, with each draw capped at what remains. A product missing from the groups, or
        // short of its quantity, fails the whole match. Example: needing 3 of P from items with 2
        // and 4 free takes 2, then 1.
        BasketGiftRule giftRule = giftMatch.getPromotion();
        giftRule.getBasketProducts();
        for (Map.Entry<Long, BigDecimal> entry : giftRule.getBasketProducts().entrySet()) {
            long requireProductUid = entry.getKey();
            BigDecimal requireQuantity = entry.getValue();
            List<BasketItem> itemList = productGroups.get(requireProductUid);
            if (itemList != null) {
                for (BasketItem item : itemList) {
                    // Groups are keyed by product uid, so this skip only matters if a list ever
                    // holds items of another product.
                    if (item.getProductUid() != requireProductUid) {
                        continue;
                    }
                    BigDecimal itemValue = availableQuantityForBind(item, giftMatch, bindItem);
                    if (itemValue.compareTo(BigDecimal.ZERO) <= 0) {
                        continue;
                    }
                    if (requireQuantity.compareTo(itemValue) < 0) {
                        itemValue = requireQuantity;
                    }
                    giftMatch.addRequire(item, itemValue);
                    requireQuantity = requireQuantity.subtract(itemValue);
                    if (requireQuantity.compareTo(BigDecimal.ZERO) <= 0) {
                        break;
                    }
                }
            }
            if (requireQuantity.compareTo(BigDecimal.ZERO) > 0) {
                return false;
            }
        }
        return true;
    }

    private boolean matchGiftByProduct(PromotionGiftMatch giftMatch,
            Map<Long, List<BasketItem>> productGroups, ExpectedMatchingBindItem bindItem) {
        // Same walk as matchRequireByProduct, but over gift products; it runs first, so the
        // required walk sees these gift units as already held by the match.
        for (Map.Entry<Long, BigDecimal> entry : giftMatch.getPromotion().getGiftProducts().entrySet()) {
            long giftProductUid = entry.getKey();
            BigDecimal giftQuantity = entry.getValue();
            List<BasketItem> itemList = productGroups.get(giftProductUid);
            if (itemList != null) {
                for (BasketItem item : itemList) {
                    if (item.getProductUid() != giftProductUid) {
                        continue;
                    }
                    BigDecimal itemValue = availableQuantityForBind(item, giftMatch, bindItem);
                    if (itemValue.compareTo(BigDecimal.ZERO) <= 0) {
                        continue;
                    }
                    if (giftQuantity.compareTo(itemValue) < 0) {
                        itemValue = giftQuantity;
                    }
                    giftMatch.addGift(item, itemValue);
                    giftQuantity = giftQuantity.subtract(itemValue);
                    if (giftQuantity.compareTo(BigDecimal.ZERO) <= 0) {
                        break;
                    }
                }
            }
            if (giftQuantity.compareTo(BigDecimal.ZERO) > 0) {
                return false;
            }
        }
        return true;
    }

    private boolean matchByQuorum(DiscountContext discountContext, PromotionGiftMatch giftMatch,
            PromotionBasketSplit basketSplit, ExpectedMatchingBindItem bindItem) {
        // Fails on an empty quorum list. Gifts are taken from its front and required units from
        // its back.
        if (basketSplit.getQuorumItems().isEmpty()) {
            return false;
        }
        if (!matchGiftQuorum(giftMatch, basketSplit, bindItem)) {
            return false;
        }
        if (!matchRequireQuorum(giftMatch, basketSplit, bindItem)) {
            return false;
        }
        return hasMatchedItems(giftMatch);
    }

    private List<BasketItem> filterByProductMap(DiscountContext discountContext, BasketGiftRule promotionRule,
            List<BasketItem> basketItems) {
        // A nonzero basket selection uid takes precedence: items are filtered by that selection
        // rule and the product map is ignored. Otherwise, items whose product uid is a key of
        // basketProducts are kept in their original order. With neither, the result is empty.
        Map<Long, BigDecimal> productMap = promotionRule.getBasketProducts();
        if (promotionRule.getBasketSelectionUid() != null && promotionRule.getBasketSelectionUid() != 0) {
            // 按商品包筛选购物篮商品
            List<BasketItem> filteredItems =
                    BasketItemFilter2.filterBasketItems(basketItems, resolveRequireDataSource(discountContext, promotionRule));
            return filteredItems;
        } else if (productMap.size() > 0) {
            List<BasketItem> filteredItems = new ArrayList<>();
            for (BasketItem basketItem : basketItems) {
                if (productMap.containsKey(basketItem.getProductUid())) {
                    filteredItems.add(basketItem);
                }
            }
            return filteredItems;
        } else {
            return new ArrayList<>();
        }
    }

    private boolean matchRequireQuorum(PromotionGiftMatch giftMatch, PromotionBasketSplit basketSplit,
            ExpectedMatchingBindItem bindItem) {
        // Walks the quorum list from its end, using the same unit or product counting as
        // matchRequireItems. Items whose free quantity is zero or below are skipped.
        List<BasketItem> quorumItems = basketSplit.getQuorumItems();
        List<Long> higherMap = new ArrayList<>();
        BasketGiftRule giftRule = giftMatch.getPromotion();
        // Needs the require quorum minus the gift quorum. Example: require 3 and gift 1 leave 2
        // units in mode 0, or 2 products otherwise. Both values are non-null here, because type 2
        // is only set when both exist.
        BigDecimal requireQuantity = giftRule.getRequireItemsQuorumQuantity().subtract(giftRule.getGiftItemsQuorumQuantity());
        for (int i = quorumItems.size() - 1; i >= 0; i--) {
            BasketItem item = quorumItems.get(i);
            BigDecimal itemValue = availableQuantityForBind(item, giftMatch, bindItem);
            if (itemValue.compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }
            if (basketSplit.getMode() == 0) {
                if (requireQuantity.compareTo(itemValue) < 0) {
                    itemValue = requireQuantity;
                }
                requireQuantity = requireQuantity.subtract(itemValue);
                giftMatch.addRequire(item, itemValue);
                if (requireQuantity.compareTo(BigDecimal.ZERO) <= 0) {
                    break;
                }
            } else {
                long productUid = item.getProductUid();
                if (!higherMap.contains(productUid)) {
                    if (requireQuantity.compareTo(BigDecimal.ZERO) > 0) {
                        higherMap.add(productUid);
                        requireQuantity = requireQuantity.subtract(BigDecimal.ONE);
                    } else {
                        continue;
                    }
                }
                giftMatch.addRequire(item, itemValue);
            }
        }
        return requireQuantity.compareTo(BigDecimal.ZERO) <= 0;
    }

    private boolean matchGiftQuorum(PromotionGiftMatch giftMatch, PromotionBasketSplit basketSplit,
            ExpectedMatchingBindItem bindItem) {
        // Takes getGiftItemsQuorumQuantity units, or products outside mode 0, walking the quorum
        // list from its front. It stops early only in mode 0.
        List<BasketItem> quorumItems = basketSplit.getQuorumItems();
        List<Long> higherMap = new ArrayList<>();
        BigDecimal requireQuantity = giftMatch.getPromotion().getGiftItemsQuorumQuantity();
        for (int i = 0; i < quorumItems.size(); i++) {
            BasketItem item = quorumItems.get(i);
            BigDecimal itemValue = availableQuantityForBind(item, giftMatch, bindItem);
            if (itemValue.compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }
            if (basketSplit.getMode() == 0) {
                if (requireQuantity.compareTo(itemValue) < 0) {
                    itemValue = requireQuantity;
                }
                requireQuantity = requireQuantity.subtract(itemValue);
                giftMatch.addGift(item, itemValue);
                if (requireQuantity.compareTo(BigDecimal.ZERO) <= 0) {
                    break;
                }
            } else {
                long productUid = item.getProductUid();
                if (!higherMap.contains(productUid)) {
                    if (requireQuantity.compareTo(BigDecimal.ZERO) > 0) {
                        higherMap.add(productUid);
                        requireQuantity = requireQuantity.subtract(BigDecimal.ONE);
                    } else {
                        continue;
                    }
                }
                giftMatch.addGift(item, itemValue);
            }
        }
        return requireQuantity.compareTo(BigDecimal.ZERO) <= 0;
    }

    private class BasketItemOrderComparator<T extends BasketItem> implements Comparator {

        /**
         * Per product uid, the summed getTotalMoney of that product's items in the matched list,
         * read with null model, mode and third argument.
         */
        private Map<Long, BigDecimal> cost1Map;

        /**
         * Each item's position in the session basket. Every item being sorted must appear there,
         * or the tie break unboxes a null index and throws.
         */
        private Map<BasketItem, Integer> indexMap;

        public BasketItemOrderComparator(List<BasketItem> source, List<BasketItem> matched) {
            super();
            this.cost1Map = new HashMap<>();
            this.indexMap = new HashMap<>();
            for (int i = 0; i < source.size(); i++) {
                BasketItem item = source.get(i);
                indexMap.put(item, i);
            }
            for (BasketItem item : matched) {
                BigDecimal itemValue = item.getTotalMoney(null, null, null);
                long productUid = item.getProductUid();
                BigDecimal productValue = cost1Map.get(productUid);
                if (productValue == null) {
                    productValue = BigDecimal.ZERO;
                }
                cost1Map.put(productUid, productValue.add(itemValue));
            }
        }

        public int compareByQuantityThenIndex(BasketItem o1, BasketItem o2) {
            // Products with equal totals fall back to basket position, so items of the same
            // product keep their basket order.
            int compareValue = cost1Map.get(o1.getProductUid()).compareTo(cost1Map.get(o2.getProductUid()));
            if (compareValue == 0) {
                return indexMap.get(o1) - indexMap.get(o2);
            }
            return compareValue;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareByQuantityThenIndex((BasketItem) o1, (BasketItem) o2);
        }
    }

    @Override
    public void loadPromotions(DiscountContext discountContext, AppliedDiscountManager appliedPromotions,
            List<PromotionBundle> promotions) {
        // Walks backwards so that removing index i leaves the unvisited lower indices in place. A
        // rule with no matching basket item is dropped and its BasketItem reason is recorded
        // through addIfAbsent.
        for (int i = promotions.size() - 1; i >= 0; i--) {
            BasketGiftRule promotionRule = (BasketGiftRule) promotions.get(i);
            List<BasketItem> basketItems = matchBasketItems(discountContext, appliedPromotions, promotionRule,
                    discountContext.getBasket().getBasketItems(), null);
            if (basketItems.size() == 0) {
                appliedPromotions.addIfAbsent(new PromotionReason(promotionRule, PromotionReasonType.BasketItem));
                promotions.remove(i);
            }
        }
    }

    @Override
    public List<BasketItem> matchBasketItems(DiscountContext discountContext,
            AppliedDiscountManager appliedPromotions, PromotionBundle promotion, List<BasketItem> basketItems,
            ExpectedMatchingRuleItem expectedRuleItem) {
        // Keeps only the items the session lets this rule's group use, then narrows them by rule
        // shape, following the same precedence as buildMatchState. The list returned by
        // filterItemsByGroup is modified in place and returned, except in the quorum case, which
        // returns a new filtered list.
        BasketGiftRule promotionRule = (BasketGiftRule) promotion;
        DiscountCompositeGroup compositeGroup = buildCompositeGroup(discountContext, promotionRule, false);
        List<BasketItem> matchedItems = appliedPromotions.getSession().filterItemsByGroup(basketItems, compositeGroup);
        if (matchedItems.size() == 0) {
            return matchedItems;
        }
        if (promotionRule.getBasketSelectionAndCount() != null &&
                promotionRule.getGiftSelectionAndCount() != null) {
            // Product uids from both selection filters; any item of such a product is kept, even a
            // line that did not pass either filter itself.
            List<Long> orderList = new ArrayList<>();
            for (BasketItem item : filterByGiftSelection(discountContext, promotionRule, matchedItems)) {
                orderList.add(item.getProductUid());
            }
            for (BasketItem item : filterByBasketSelection(discountContext, promotionRule, matchedItems)) {
                orderList.add(item.getProductUid());
            }
            for (int i = matchedItems.size() - 1; i >= 0; i--) {
                BasketItem item = matchedItems.get(i);
                if (!orderList.contains(item.getProductUid())) {
                    matchedItems.remove(i);
                }
            }
            return matchedItems;
        }
        if (promotionRule.getGiftItemsQuorumQuantity() != null &&
                promotionRule.getRequireItemsQuorumQuantity() != null) {
            return filterByProductMap(discountContext, promotionRule, matchedItems);
        }
        // Per-product rules keep only items whose product is listed as a gift or as a requirement.
        List<Long> allProducts = new ArrayList<>();
        allProducts.addAll(promotionRule.getGiftProducts().keySet());
        allProducts.addAll(promotionRule.getBasketProducts().keySet());
        for (int i = matchedItems.size() - 1; i >= 0; i--) {
            BasketItem item = matchedItems.get(i);
            if (!allProducts.contains(item.getProductUid())) {
                matchedItems.remove(i);
            }
        }
        return matchedItems;
    }

    private SelectionRule resolveRequireDataSource(DiscountContext discountContext,
            BasketGiftRule promotionRule) {
        // Fetches the basket-side selection rule from the provider on first use, by
        // basketSelectionUid and the context's user id, and stores it on the rule so later calls
        // reuse it.
        if (promotionRule.getBasketRule() == null) {
            promotionRule.setBasketRule(ProviderHolder.getProvider().querySelectionRule(promotionRule.getBasketSelectionUid(),
                    discountContext.getUserId()));
        }
        return promotionRule.getBasketRule();
    }

    private SelectionRule resolveGiftDataSource(DiscountContext discountContext,
            BasketGiftRule promotionRule) {
        // Fetches the gift-side selection rule on first use, by giftSelectionUid and the context's
        // user id, and caches it on the rule the same way.
        if (promotionRule.getGiftRule() == null) {
            promotionRule.setGiftRule(ProviderHolder.getProvider().querySelectionRule(promotionRule.getGiftSelectionUid(),
                    discountContext.getUserId()));
        }
        return promotionRule.getGiftRule();
    }

    private PromotionBasketSplit buildMatchState(DiscountContext discountContext,
            BasketGiftRule promotionRule, List<BasketItem> basketItems) {
        // Type 3 stores the gift-rule result as basketSelectionItems and the basket-rule result as
        // giftSelectionItems. This matches the reads in matchGiftItems and matchRequireItems. Type
        // 2 keeps the product-map filtered items, and type 1 groups the items by product uid. Mode
        // is copied from the rule in every case.
        PromotionBasketSplit matchState = new PromotionBasketSplit();
        if (promotionRule.getBasketSelectionAndCount() != null &&
                promotionRule.getGiftSelectionAndCount() != null) {
            matchState.setType(3);
            matchState.setBasketSelectionItems(filterByGiftSelection(discountContext, promotionRule, basketItems));
            matchState.setGiftSelectionItems(filterByBasketSelection(discountContext, promotionRule, basketItems));
        } else if (promotionRule.getGiftItemsQuorumQuantity() != null &&
                promotionRule.getRequireItemsQuorumQuantity() != null) {
            matchState.setType(2);
            matchState.setQuorumItems(filterByProductMap(discountContext, promotionRule, basketItems));
        } else {
            matchState.setType(1);
            matchState.setProductMap(BasketCalculator.groupByProductUid(basketItems));
        }
        matchState.setMode(promotionRule.getMode());
        return matchState;
    }

    /**
     * A per-call view of the candidate items. Only the fields for the chosen type are set, so the
     * accessors for the other types return null.
     */
    private class PromotionBasketSplit {
        // 商品ID与商品信息的对应关系（供针对商品的规则使用）
        private Map<Long, List<BasketItem>> productMap;
        // 经过规则筛选的菜品（供统一数量使用）
        private List<BasketItem> quorumItems;
        // 经过赠送规则筛选的菜品（供赠送使用）
        private List<BasketItem> basketSelectionItems;
        // 经过加车规则筛选的菜品（供满足条件使用）
        private List<BasketItem> giftSelectionItems;
        // 1.商品、2.统一数量、3.加车&赠送
        private int type;
        // 0.按数量计数，其他按商品种数计数
        private int mode;

        /**
         * Called by consumeMatchedItems once an item is fully used. It only touches the
         * collections for the current type, and in type 3 the item is removed from both lists.
         */
        public void removeItem(BasketItem basketItem) {
            if (type == 3) {
                basketSelectionItems.remove(basketItem);
                giftSelectionItems.remove(basketItem);
            } else if (type == 2) {
                quorumItems.remove(basketItem);
            } else {
                // In type 1, a product list that becomes empty is removed from the map, so
                // matchByProductMap's empty check fails once no product remains.
                List<BasketItem> items = productMap.get(basketItem.getProductUid());
                if (items != null) {
                    items.remove(basketItem);
                    if (items.isEmpty()) {
                        productMap.remove(basketItem.getProductUid());
                    }
                }
            }
        }

        public Map<Long, List<BasketItem>> getProductMap() {
            return productMap;
        }

        public void setProductMap(Map<Long, List<BasketItem>> productMap) {
            this.productMap = productMap;
        }

        public List<BasketItem> getQuorumItems() {
            return quorumItems;
        }

        public void setQuorumItems(List<BasketItem> quorumItems) {
            this.quorumItems = quorumItems;
        }

        public List<BasketItem> getBasketSelectionItems() {
            return basketSelectionItems;
        }

        public void setBasketSelectionItems(List<BasketItem> basketSelectionItems) {
            this.basketSelectionItems = basketSelectionItems;
        }

        public List<BasketItem> getGiftSelectionItems() {
            return giftSelectionItems;
        }

        public void setGiftSelectionItems(List<BasketItem> giftSelectionItems) {
            this.giftSelectionItems = giftSelectionItems;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }

}
