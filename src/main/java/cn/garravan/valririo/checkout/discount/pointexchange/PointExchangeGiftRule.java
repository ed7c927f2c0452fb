/*
 * Applies point exchanges that turn basket products into discounted gifts, paid with customer
 * points and optionally an extra amount per exchange. tryApply checks the context switches and the
 * point balance, then fetches gift exchange rules for the distinct products in the filtered
 * basket. It sorts the rules by remaining amount and hands them to applyGiftRules, which picks the
 * rules to try from the expected rule's enabled items. For each rule, applyGiftRule works out a
 * count limit and walks the rule's exchange items. allocateGiftItems splits gift lines off the
 * basket and records them through addGiftComposites. An ExchangeState per item carries the
 * remaining points and count between allocations, and the basket list is shared and shrunk across
 * all rules.
 */
package cn.garravan.valririo.checkout.discount.pointexchange;

import cn.garravan.valririo.checkout.discount.DiscountManager;
import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.discount2.DiscountStrategy;
import cn.garravan.valririo.checkout.promotion.GiftExchangeItem;
import cn.garravan.valririo.checkout.promotion.GiftExchangeRule;
import cn.garravan.valririo.checkout.provider.ProviderHolder;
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
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRuleItem;
import cn.garravan.valririo.checkout.vo.SubjectType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointExchangeGiftRule implements DiscountStrategy {

    /**
     * Registers this strategy with the shared DiscountManager; until then the rule is never
     * consulted.
     */
    public void init() {
        DiscountManager.getInstance().register(this);
    }

    @Override
    public DiscountModelType getDiscountModelType() {
        return DiscountModelType.CUSTOMER_POINT_EXCHANGE_PRODUCT_AND_MONEY;
    }

    /**
     * Each applyGiftRule call gets its own group, so composites from different rules never share a
     * group.
     */
    public DiscountCompositeGroup newCompositeGroup(DiscountContext context) {
        DiscountModel model = new DiscountModel(getDiscountModelType());
        return new DiscountCompositeGroup(model);
    }

    /**
     * Returns what the session's filterItemsByGroup keeps for a group of this model type; that
     * list drives rule lookup, sorting and allocation.
     */
    @Override
    public List<BasketItem> applyDiscount(DiscountContext context,
                                          AppliedDiscountManager appliedMgr, List<BasketItem> basketItems) {

        DiscountCompositeGroup group = this.newCompositeGroup(context);
        return appliedMgr.getSession().filterItemsByGroup(basketItems, group);
    }

    /**
     * Returns true when at least one rule exchanged something; with the discount result disabled
     * it stops at the first rule that could apply and records no groups.
     */
    @Override
    public boolean tryApply(DiscountContext context,
                            DiscountSession appliedDiscountManager) {

        if (!context.getApplyCustomerPoint()) {
            return false;
        }
        // 查看配置 明确是否启用
        if (!context.getApplyPointExchangeProductAndMoneyRule()) {
            return false;
        }

        BigDecimal customerPoint = context.getCustomer().getPoint();

        // 用户积分不大于 0
        if (customerPoint.compareTo(BigDecimal.ZERO) <= 0) {
            return false;
        }

        // 获取订单信息
        List<BasketItem> basketItems = applyDiscount(context,
                appliedDiscountManager.getDiscountResult(),
                appliedDiscountManager.getBasketItems());
        if (basketItems.isEmpty()) {
            return false;
        }

        // 获取兑换规则
        List<Long> productIds = BasketCalculator.distinctProductUids(basketItems);
        // Rules are looked up by user and by the distinct product uids of the filtered basket; a
        // null or empty answer means no exchange.
        List<GiftExchangeRule> rules = ProviderHolder.getProvider().getGiftExchangeRules(context.getUserId(), Integer.valueOf(0), productIds);
        if (rules == null || rules.isEmpty()) {
            return false;
        }

        // Sorting decides which rules reach the shared basket lines and points first, because each
        // applied rule removes its gift lines from basketItems.
        sortByRemainingAmount(rules, basketItems);
        return applyGiftRules(context, appliedDiscountManager, rules, basketItems);
    }

    /**
     * If the expected rule has enabled items for this model type, only rules whose uid is among
     * them are tried, each with its item bounding the counts. If none are enabled, every rule is
     * tried with no expected item and so without match limits.
     */
    private boolean applyGiftRules(DiscountContext context,
                                   DiscountSession appliedManager,
                                   List<GiftExchangeRule> rules,
                                   List<BasketItem> basketItems) {

        boolean isApplySuccess = false;
        // 需要使用的兑换 内容
        Map<Long, ExpectedMatchingRuleItem> matchedRuleItemDict = context.getExpectedRule()
                .getEnableRuleItemDict(getDiscountModelType());

        if (matchedRuleItemDict.size() > 0) {
            for (GiftExchangeRule giftExchangeRule : rules) {
                ExpectedMatchingRuleItem expectedMatchingRuleItem = matchedRuleItemDict.get(giftExchangeRule.getUid());

                // 积分兑换要匹配上才可以
                if (expectedMatchingRuleItem == null) {
                    continue;
                }
                // 有一个规则兑换成功即为成功
                if (applyGiftRule(context,
                        appliedManager,
                        giftExchangeRule,
                        basketItems,
                        expectedMatchingRuleItem)) {
                    // A disabled discount result only asks whether anything applies, so the first
                    // success is returned at once.
                    if (appliedManager.getDiscountResult().getEnabled()) {
                        isApplySuccess = true;
                    } else {
                        return true;
                    }
                }
            }
        } else {

            for (GiftExchangeRule giftExchangeRule : rules) {
                if (applyGiftRule(context, appliedManager, giftExchangeRule, basketItems, null)) {
                    if (appliedManager.getDiscountResult().getEnabled()) {
                        isApplySuccess = true;
                    } else {
                        return true;
                    }
                }
            }
        }
        return isApplySuccess;
    }


    private boolean applyGiftRule(DiscountContext context,
                                  DiscountSession appliedManager,
                                  GiftExchangeRule giftExchangeRule,
                                  List<BasketItem> basketItems,
                                  ExpectedMatchingRuleItem expectedMatchingRuleItem) {

        // Starts from the customer's balance less the points the session reports as already
        // applied, so earlier applications reduce what this rule can spend.
        BigDecimal remainingPointResult = context.getCustomer().getPoint().subtract(appliedManager.getAppliedCustomerPoint());
        Integer exchangeCount = null;
        boolean appliedSuccess = false;
        // 获取可兑换数量
        Integer maxExchangeCount = maxExchangeCount(giftExchangeRule, expectedMatchingRuleItem);

        // 根据优惠创建对应的组合
        DiscountCompositeGroup group = newCompositeGroup(context);
        // The whole rule is stored as the group's member promotion rule, and this one group
        // collects composites from every exchange item of the rule.
        group.getDiscountModel().getPromotionRuleConfiguration().setMemberPromotionRule(giftExchangeRule);

        // 遍历兑换项，其中有一个兑换即可
        List<GiftExchangeItem> items = getExchangeItems(giftExchangeRule);
        for (GiftExchangeItem exchangeItem : items) {
            // 获取数量
            exchangeCount = resolveMatchLimit(exchangeItem, expectedMatchingRuleItem, maxExchangeCount);
            if (exchangeCount != null && exchangeCount == 0) {
                continue;
            }

            // With the discount result disabled, the first usable item is enough to report
            // success, and nothing is split or recorded.
            if (!appliedManager.getDiscountResult().getEnabled()) {
                return true;
            }

            // 兑换状态
            ExchangeState state = new ExchangeState(remainingPointResult, exchangeCount);
            // 分配商品
            allocateGiftItems(appliedManager, group, giftExchangeRule, exchangeItem, basketItems, state);
            // An item that exchanged nothing leaves the points and limits untouched.
            if (state.exchangedCount == 0) {
                continue;
            }
            appliedSuccess = true;

            remainingPointResult = state.getRemainingPoint();

            if (remainingPointResult.compareTo(BigDecimal.ZERO) <= 0) {
                break;
            }

            // 扣掉已经使用的次数
            if (maxExchangeCount != null) {
                // Subtracts what this item actually used. Example: max 5, item limit 5 and a
                // remaining count of 3 after allocation mean 2 were used, so 3 stay for later
                // items. exchangeCount is non-null whenever maxExchangeCount is, because
                // resolveMatchLimit starts from it.
                maxExchangeCount -= exchangeCount - state.getRemainingCount();
                if (maxExchangeCount <= 0) {
                    break;
                }
            }
        }


        if (appliedSuccess) {
            // The group is added only if some item exchanged, so a rule with no allocation leaves
            // nothing in the session.
            appliedManager.addCompositeGroup(group);
        }
        return appliedSuccess;

    }


    /**
     * Walks the basket newest-first. It takes whole multiples of the item's gift quantity from
     * lines of the rule's gift product, capped by the state's remaining count and by points
     * divided by the point price. Example: a line of 5 with gift quantity 2 gives 2.5, truncated
     * to 2 exchanges; with 70 points at 30 each the point cap is also 2. A computed count of zero
     * or less ends the whole walk, not just that line.
     */
    private void allocateGiftItems(DiscountSession appliedManager, DiscountCompositeGroup group, GiftExchangeRule rule, GiftExchangeItem exchangeItem, List<BasketItem> basketItems, ExchangeState state) {
        for (int i = basketItems.size() - 1; i >= 0; i--) {
            BasketItem basketItem = basketItems.get(i);

            // Lines of another product, or holding less than one gift quantity, are skipped.
            if (rule.getGiftUid().longValue() != basketItem.getProductUid() || basketItem.getQuantity().compareTo(exchangeItem.getGiftQuantity()) < 0) {
                continue;
            }
            // 计算可以兑换的数量
            int exchangeCount = basketItem.getQuantity().divide(exchangeItem.getGiftQuantity(), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP).intValue();

            // 不能超过兑换数量
            if (state.getRemainingCount() != null && state.getRemainingCount() < exchangeCount) {
                exchangeCount = state.getRemainingCount();
            }

            // A null point price puts no point cap on the count.
            if (exchangeItem.getPointToExchange() != null) {
                exchangeCount = Math.min(exchangeCount, state.getRemainingPoint().divide(exchangeItem.getPointToExchange(), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP).intValue());
            }

            if (exchangeCount <= 0) {
                return;
            }

            // 拆分出兑换数量
            BigDecimal giftQuantity = exchangeItem.getGiftQuantity();
            giftQuantity = giftQuantity.multiply(new BigDecimal(exchangeCount));
            // The split takes gift quantity times count, so any remainder (1 unit in the example)
            // stays in the basket.
            BasketItem giftBasketItem = BasketCalculator.splitItem(appliedManager, basketItem, giftQuantity);

            addGiftComposites(appliedManager, exchangeItem, group, giftBasketItem, exchangeCount);
            state.exchangedCount += exchangeCount;

            // Removing the split item keeps later items and rules from allocating it again.
            basketItems.remove(giftBasketItem);

            // Points consumed by this allocation; a null point price consumes none.
            BigDecimal maxConsumePoints = exchangeItem.getPointToExchange() == null ? BigDecimal.ZERO
                    : exchangeItem.getPointToExchange().multiply(new BigDecimal(exchangeCount));
            state.setRemainingPoint(state.getRemainingPoint().subtract(maxConsumePoints));
            // 剩余可用积分
            if (exchangeItem.getPointToExchange() != null && exchangeItem.getPointToExchange().compareTo(state.getRemainingPoint()) > 0) {
                if (state.getRemainingCount() != null) {
                    state.setRemainingCount(state.getRemainingCount() - exchangeCount);
                }
                return;
            }

            // Without a count limit the walk moves on to other lines until points or lines run
            // out; with one it goes on only while some count remains.
            if (state.getRemainingCount() == null) {
                continue;
            }
            state.setRemainingCount(state.getRemainingCount() - exchangeCount);
            if (state.getRemainingCount() > 0) {
                continue;
            }

            return;
        }
    }


    /**
     * Combines the expected item's count for this exchange item with the rule-wide limit and takes
     * the smaller when both exist. Example: limit 3 and max 2 give 2; a null limit keeps the max;
     * a null max with limit 4 gives 4.
     */
    private Integer resolveMatchLimit(GiftExchangeItem giftExchangeItem, ExpectedMatchingRuleItem expectedMatchingRuleItem, Integer exchangeCount) {
        Integer limitCount = ruleMatchCount(giftExchangeItem, expectedMatchingRuleItem);

        if (limitCount != null) {
            exchangeCount = exchangeCount != null ? Math.min(limitCount, exchangeCount) : limitCount;
        }
        return exchangeCount;
    }


    /**
     * With sub items, the count comes from the sub item whose rule uid equals this exchange item's
     * uid, and no match yields 0. Without sub items, the rule-level match count applies to every
     * item. With no expected item it returns null, meaning no limit.
     */
    private Integer ruleMatchCount(GiftExchangeItem giftExchangeItem, ExpectedMatchingRuleItem expectedMatchingRuleItem) {
        if (expectedMatchingRuleItem != null) {
            List<ExpectedMatchingRuleItem> subItems = expectedMatchingRuleItem.getSubItems();
            if (subItems.size() > 0) {
                for (ExpectedMatchingRuleItem item : subItems) {
                    if (item.getRuleUid() == giftExchangeItem.getUid()) {
                        return item.getMatchCount();
                    }
                }
                return 0;
            }

            return expectedMatchingRuleItem.getMatchCount();
        }
        return null;
    }


    /**
     * A rule with no item rows is treated as a single item built from its rule-level gift
     * quantity, amount and points, so callers can iterate items in one way.
     */
    private List<GiftExchangeItem> getExchangeItems(GiftExchangeRule rule) {
        // 赠品数量，赠品兑换需要的金额，赠品兑换需要的积分
        List<GiftExchangeItem> items = rule.getItems();
        if (rule.getItems().size() <= 0) {
            GiftExchangeItem item = new GiftExchangeItem();
            item.setGiftQuantity(rule.getGiftQuantity());
            item.setAmountToExchange(rule.getAmountToExchange());
            item.setPointToExchange(rule.getPointToExchange());
            items = new ArrayList<>();
            items.add(item);
        }
        return items;
    }

    /**
     * 获取可兑换的数量，兑换限制减去已兑换次数
     * 可兑换数量 MaxQuantity 可为空 单个会员可兑换上限 ExchangePersonLimit 可为空
     */
    private Integer maxExchangeCount(GiftExchangeRule rule, ExpectedMatchingRuleItem matchedExpectedItem) {
        // Example: max quantity 100 with 98 already exchanged leaves 2; a person limit of 5 keeps
        // 2, and a match count of 3 keeps 2. Each null factor is ignored, and a null result means
        // unlimited.
        Integer maxExchangeCount = rule.getMaxQuantity();

        // 总共能兑换的数量
        if (maxExchangeCount != null && rule.getExchangedQuantity() != null) {
            maxExchangeCount = maxExchangeCount - rule.getExchangedQuantity();
        }

        // 单人可兑换上限
        if (rule.getExchangePersonLimit() != null) {
            if (maxExchangeCount != null) {
                maxExchangeCount = Math.min(maxExchangeCount, rule.getExchangePersonLimit());
            } else {
                maxExchangeCount = rule.getExchangePersonLimit();
            }
        }

        // 匹配可兑换数量
        if (matchedExpectedItem != null && matchedExpectedItem.getMatchCount() != null) {
            if (maxExchangeCount != null) {
                maxExchangeCount = Math.min(maxExchangeCount, matchedExpectedItem.getMatchCount());
            } else {
                maxExchangeCount = matchedExpectedItem.getMatchCount();
            }
        }

        return maxExchangeCount;
    }


    /**
     * 分摊金额
     *
     * @param appliedDiscountManager 会话消息
     * @param exchangeItem           兑换项
     * @param group                  赠品使用的积分折扣
     * @param basketItem             赠品的商品
     * @param phase                  兑换次数
     */
    private void addGiftComposites(DiscountSession appliedDiscountManager, GiftExchangeItem exchangeItem, DiscountCompositeGroup group, BasketItem basketItem, int phase) {

        // 兑换的商品数量
        BigDecimal exchangeQuantity = basketItem.getQuantity();
        // price is the unit price under the group's model with the promotion enjoyed; the
        // credential money is price times quantity, rounded by the money rule.
        BigDecimal price = basketItem.getTotalPrice(group.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
        BigDecimal originalTotalMoney = price.multiply(exchangeQuantity);
        originalTotalMoney = DecimalUtils.roundMoneyByRule(originalTotalMoney);

        DiscountType discountType = DiscountType.CUSTOMER_POINT_EXCHANGE_PRODUCT_DISCOUNT;
        // 优惠金额：没有兑换金额时整件优惠，否则扣掉兑换需要的金额
        BigDecimal discountValue;
        // Without an exchange amount the whole value is discounted as a product discount. With
        // one, the customer pays amount times exchanges and the rest becomes a money discount.
        // Example: price 30, quantity 2, amount 5 and 2 exchanges give original 60, discountValue
        // 50, 10 paid, 5 per unit and discountPrice 25.
        if (exchangeItem.getAmountToExchange() == null || exchangeItem.getAmountToExchange().compareTo(BigDecimal.ZERO) == 0) {
            discountValue = originalTotalMoney;
        } else {
            discountValue = DecimalUtils.roundMoneyByRule(originalTotalMoney.subtract(exchangeItem.getAmountToExchange().multiply(new BigDecimal(phase))));
            discountType = DiscountType.CUSTOMER_POINT_EXCHANGE_MONEY_DISCOUNT;
        }
        // 扣除优惠后仍需支付的金额
        BigDecimal totalPriceFactor = originalTotalMoney.subtract(discountValue);
        // 单位需支付的金额
        BigDecimal exchangeValue = totalPriceFactor.divide(exchangeQuantity, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
        BigDecimal discountPrice = price.subtract(DecimalUtils.roundSixDecimals(exchangeValue));

        // Zero original money would divide by zero, so the discount falls back to hundred.
        // Otherwise it is the paid share as a percentage: 10/60*100 = 16.66666667 in the example.
        BigDecimal discount = (originalTotalMoney.compareTo(BigDecimal.ZERO) == 0) ? DecimalUtils.hundred : DecimalUtils.roundEightDecimals(originalTotalMoney
                .subtract(discountValue).divide(originalTotalMoney, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP)
                .multiply(DecimalUtils.hundred));

        // 设置兑换次数
        group.addUseCount(phase);

        // 存储该次营销组合信息
        DiscountComposite composite = new DiscountComposite(group, basketItem);
        composite.setDiscountMode(DiscountMode.Enjoy_Promotion);
        composite.setCalculateType(CalculateType.Money);
        composite.setDiscountType(discountType);
        // 兑换的商品数量
        composite.setQuantity(exchangeQuantity);
        // 优惠价格
        composite.setDiscountPrice(discountPrice);
        // 折扣
        composite.setDiscount(discount);
        // 优惠金额
        composite.setDiscountMoney(discountValue);
        // 凭证金额
        composite.setCredentialMoney(originalTotalMoney);
        // 凭证单价
        composite.setCredentialPrice(price);

        // Points charged equal the point price times exchanges, matching what allocateGiftItems
        // subtracted from the state; a null point price charges none.
        BigDecimal requirePoint = exchangeItem.getPointToExchange() == null ? BigDecimal.ZERO
                : exchangeItem.getPointToExchange().multiply(new BigDecimal(phase));
        // 使用多少积分
        composite.setCustomerPoint(requirePoint);
        // 由顾客积分获得的金额
        composite.setMoneyFromCustomerPoint(discountValue);

        // 应用优惠
        basketItem.addDiscountComposite(composite);

    }


    /**
     * Sorts rules in place by ascending remaining amount: the gift product's basket price minus
     * the exchange amount. The amount is taken from the first item row when the rule has items,
     * otherwise from the rule itself. Example: a gift priced 40 with amount 10 gives 30 and sorts
     * before a rule giving 35. A gift that is not in the basket counts as price 0.
     */
    private void sortByRemainingAmount(List<GiftExchangeRule> belongTo,
                                       List<BasketItem> cShoppings) {
        List<GiftExchangeRule> list = belongTo;
        DiscountModel model = new DiscountModel(getDiscountModelType());

        Map<Long, BigDecimal> productTotalPrice = new HashMap<Long, BigDecimal>();
        for (BasketItem item : cShoppings) {
            // One entry per product uid; when several lines share a product, the price from the
            // last line is the one kept.
            productTotalPrice.put(item.getProductUid(), item.getTotalOriginalPrice(model, null, SubjectType.Goods));
        }

        Map<GiftExchangeRule, BigDecimal> remainingAmounts = new HashMap<GiftExchangeRule, BigDecimal>();
        for (GiftExchangeRule exchangeRule : list) {
            BigDecimal totalProductPrice = productTotalPrice.get(exchangeRule.getGiftUid());
            if (totalProductPrice == null) {
                totalProductPrice = BigDecimal.ZERO;
            }
            BigDecimal exchangeMoeny = exchangeRule.getAmountToExchange();
            if (exchangeMoeny == null) {
                exchangeMoeny = BigDecimal.ZERO;
            }

            List<GiftExchangeItem> giftExchangeItems = exchangeRule.getItems();
            if (giftExchangeItems.size() > 0) {
                exchangeMoeny = giftExchangeItems.get(0).getAmountToExchange();
                if (exchangeMoeny == null) {
                    exchangeMoeny = BigDecimal.ZERO;
                }
                remainingAmounts.put(exchangeRule, totalProductPrice.subtract(exchangeMoeny));
                continue;
            }

            remainingAmounts.put(exchangeRule, totalProductPrice.subtract(exchangeMoeny));

        }

        Collections.sort(list, new RemainingAmountComparator(remainingAmounts));


    }

    /**
     * Mutable tally for one exchange item in allocateGiftItems: remainingPoint and remainingCount
     * shrink as gift lines are split, a null remainingCount means no limit, and exchangedCount
     * counts the exchanges made.
     */
    private class ExchangeState {
        BigDecimal remainingPoint;
        Integer remainingCount;
        int exchangedCount;

        public ExchangeState(BigDecimal remainingPoint, Integer remainingCount) {
            this.remainingPoint = remainingPoint;
            this.remainingCount = remainingCount;
        }

        public BigDecimal getRemainingPoint() {
            return remainingPoint;
        }

        public void setRemainingPoint(BigDecimal remainingPoint) {
            this.remainingPoint = remainingPoint;
        }

        public Integer getRemainingCount() {
            return remainingCount;
        }

        public void setRemainingCount(Integer remainingCount) {
            this.remainingCount = remainingCount;
        }
    }

    /**
     * Compares rules by the precomputed remaining amounts, which sortByRemainingAmount fills for
     * every rule it sorts; ties keep the provider's order because Collections.sort is stable.
     */
    private class RemainingAmountComparator implements Comparator {

        private Map<GiftExchangeRule, BigDecimal> remainingAmounts;

        @Override
        public int compare(Object o, Object o2) {
            return compareRemainingAmounts((GiftExchangeRule) o, (GiftExchangeRule) o2);
        }

        public RemainingAmountComparator(
                Map<GiftExchangeRule, BigDecimal> remainingAmounts) {

            this.remainingAmounts = remainingAmounts;
        }

        public int compareRemainingAmounts(GiftExchangeRule item1,
                                           GiftExchangeRule item2) {
            return remainingAmounts.get(item1).compareTo(remainingAmounts.get(item2));
        }
    }

}
