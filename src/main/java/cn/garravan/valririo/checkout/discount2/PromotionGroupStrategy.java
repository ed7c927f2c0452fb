/*
 * Applies bundle ("promotion group") pricing. tryApply takes the enabled promotion-group rule,
 * narrows the session's basket items through applyDiscount and PromotionBasketFilter, and then,
 * for each bind item, matches as many whole units as stock allows. It splits off the consumed
 * quantities and spreads the gap between their money and the bundle's expected price across them
 * as DiscountComposites in a new composite group added to the session. Matching state lives in
 * PromotionGroupMatch: a map from basket item to consumed quantity, plus a count of complete
 * units. Splitting must run before pricing, and the filtered list is shared by all bind items in
 * one call.
 */
package cn.garravan.valririo.checkout.discount2;

import cn.garravan.valririo.checkout.discount.DiscountManager;
import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.discount.filter.PromotionBasketFilter;
import cn.garravan.valririo.checkout.util.BasketCalculator;
import cn.garravan.valririo.checkout.util.DecimalUtils;
import cn.garravan.valririo.checkout.vo.BasketFilterContext;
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
import cn.garravan.valririo.checkout.vo.PromotionGroupMatch;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PromotionGroupStrategy implements DiscountStrategy {
    public void init() {
        // Registers this instance with the DiscountManager singleton; no other method in this
        // class calls init.
        DiscountManager.getInstance().register(this);
    }

    @Override
    public DiscountModelType getDiscountModelType() {
        return DiscountModelType.PROMOTION_GROUP;
    }


    /**
     * 构建一个过渡的折扣模型实例
     */
    public DiscountCompositeGroup createCompositeGroup(DiscountContext discountContext) {
        // Every call builds a new group keyed by PROMOTION_GROUP that also lists MANUAL_DISCOUNT
        // and MANUAL_GIFT as combined models; the context argument is not read.
        DiscountModel discountModel = new DiscountModel(getDiscountModelType());
        DiscountCompositeGroup compositeGroup = new DiscountCompositeGroup(discountModel);
        compositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.MANUAL_DISCOUNT));
        compositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.MANUAL_GIFT));
        return compositeGroup;
    }

    @Override
    public List<BasketItem> applyDiscount(DiscountContext discountContext, AppliedDiscountManager appliedDiscountManager, List<BasketItem> basketItems) {
        DiscountCompositeGroup compositeGroup = createCompositeGroup(discountContext);
        // The candidates are whatever the applied-discount session lets a fresh promotion group
        // take from the given items; tryApply then narrows them further with
        // PromotionBasketFilter.
        return appliedDiscountManager.getSession().filterItemsByGroup(basketItems, compositeGroup);
    }

    @Override
    public boolean tryApply(DiscountContext discountContext, DiscountSession sessionResult) {
        //本会话支持的组合折扣规则
        ExpectedMatchingRuleItem enableRuleItem = discountContext.getExpectedRule().getEnableRuleItem(getDiscountModelType(), 0L);
        // A missing rule or one with no bind items can never match, so this returns false before
        // the basket is touched.
        if (enableRuleItem == null || enableRuleItem.getBindItems().size() <= 0) {
            return false;
        }

        //候选项：
        List<BasketItem> basketItems = applyDiscount(discountContext, sessionResult.getDiscountResult(), sessionResult.getBasketItems());
        //过滤明细 ->PromotionBasketFilter.filterBasketItems

        List<BasketItem> filterBasketItems = PromotionBasketFilter.filterBasketItems(new BasketFilterContext(discountContext, sessionResult, basketItems, this, null, enableRuleItem));
        if (filterBasketItems.size() <= 0) {
            return false;
        }

        // The same AppliedDiscountManager is checked on every iteration, and its enabled flag
        // decides between merely probing and really applying.
        AppliedDiscountManager result = sessionResult.getDiscountResult();
        boolean enabled = false;
        // Bind items are handled in rule order against one shared filterBasketItems list, so an
        // earlier bind item can take stock that a later one would have matched.
        for (ExpectedMatchingBindItem bingItem : enableRuleItem.getBindItems()) {
            PromotionGroupMatch groupMatch = new PromotionGroupMatch(bingItem, 0);
            if (!matchGroup(discountContext, groupMatch, filterBasketItems)) {
                continue;
            }

            enabled = true;
            //重复计算：
            //1. 确认可以应用
            //2. 拆分分组消耗的商品 filterBasketItems 拆分，剔除消耗的商品 拆分明细
            //3. 折扣团计算
            //4. 将折扣团加入会话

            if (!result.getEnabled()) {  //确认可以应用，
                // When the result is disabled, the first matching bind item is enough: tryApply
                // returns true with nothing split or priced, so a disabled session only learns
                // whether the strategy could apply.
                break;
            }

            // This must run before applyMatchDiscount: it replaces groupMatch's keys with the
            // split items so that composites land on exactly the consumed quantity, and it takes
            // them out of filterBasketItems for the bind items that follow.
            splitBasketItems(sessionResult,groupMatch,filterBasketItems);
            applyMatchDiscount(discountContext,sessionResult,groupMatch,enableRuleItem);
        }
        return enabled;
    }

    //======================================================

    /**
     * 尝试获取匹配了多次的所有绑定项
     */
    private boolean matchGroup(
            DiscountContext discountContext,
            PromotionGroupMatch groupMatch,
            List<BasketItem> basketItems
    ) {
        boolean isMatched = true;
        // Tries up to getMatchCount() whole units and stops at the first that cannot be filled.
        // For example, a matchCount of 3 with stock for two units leaves quantity 2 and returns
        // true; stock for none leaves 0 and returns false.
        for (int i = 1; i <= groupMatch.getBingItem().getMatchCount(); i++) {
            if (!matchBindItem(discountContext, groupMatch, basketItems)) {
                break;
            }
        }

        if (groupMatch.getQuantity() <= 0) {
            isMatched = false;
        }
        return isMatched;
    }

    /**
     * 获取绑定项里面的所有商品
     */
    private boolean matchBindItem(
            DiscountContext discountContext,
            PromotionGroupMatch groupMatch,
            List<BasketItem> basketItems
    ) {
        // A single unit is built in minRecord, counted as 1, and merged into groupMatch only when
        // every required item of the bind item is filled, so a partial unit never consumes stock.
        PromotionGroupMatch minRecord = new PromotionGroupMatch(groupMatch.getBingItem(), 1);
        for (ExpectedMatchingBasketItem basketItem : minRecord.getBingItem().getBasketItems().getDatas()) { /*绑定的一个匹配单元*/
            //商品匹配数量
            BigDecimal count = basketItem.getQuantity();
            // Candidates are drawn greedily in list order. For example, needing 3 when A has 2
            // left and B has 5 left takes 2 from A, then 1 from B, and stops.
            for (BasketItem itemBasketItem : basketItems) {
                if (!basketItem.isMatch(itemBasketItem)) {  //商品没有匹配上
                    continue;
                }
                //当前商品可用数量 剔除已消耗
                BigDecimal usableQty = remainingQuantity(itemBasketItem, groupMatch, minRecord);
                //当前商品已经全部消耗
                if (usableQty.compareTo(BigDecimal.ZERO) == 0) {
                    // The remaining quantity already accounts for earlier units and for this
                    // unit's own draws, so an item fully taken in either is skipped.
                    continue;
                }
                //可用数量 大于等于 绑定项数量单元
                if (count.compareTo(usableQty) <= 0) {
                    //累计总数
                    minRecord.addItemQty(itemBasketItem, count);
                    count = BigDecimal.ZERO;
                    break;

                } else {
                    minRecord.addItemQty(itemBasketItem, usableQty);
                    count = count.subtract(usableQty);
                }
            }
            // Any shortfall rejects the whole unit and leaves groupMatch untouched, which ends
            // matchGroup's loop.
            if (count.compareTo(BigDecimal.ZERO) > 0) {
                return false;
            }
        }
        mergeMatch(groupMatch, minRecord);
        return true;
    }


    /**
     * 累加当前绑定项
     */
    private void mergeMatch(PromotionGroupMatch target, PromotionGroupMatch match) {
        // Carries each item's quantity from the unit into the target through addItemQty, then adds
        // the unit's count to the target's quantity.
        for (Map.Entry<BasketItem, BigDecimal> entry : match.getBasketItemSort().entrySet()) {
            target.addItemQty(entry.getKey(), entry.getValue());
        }
        target.setQuantity(target.getQuantity() + match.getQuantity());
    }

    /**
     * 返回商品剔除已消耗数量后的剩余可用数量
     */
    private BigDecimal remainingQuantity(BasketItem itemBasketItem, PromotionGroupMatch groupMatch, PromotionGroupMatch minRecord) {
        //item可用数量 - 已累计匹配用到的数量 - 本轮匹配用到的数量
        return itemBasketItem.getUsableQuantity().subtract(groupMatch.getItemQty(itemBasketItem)).subtract(minRecord.getItemQty(itemBasketItem));
    }

    /**
     * 如果在处理之前拆分明细，数据将会实时，剔除已分绑定项组的商品
     */
    private void splitBasketItems(DiscountSession session, PromotionGroupMatch groupMatch, List<BasketItem> basketItems) {
        // The new map keys each split item to its own quantity, so pricing and the composites work
        // on the split pieces rather than on the original lines.
        Map<BasketItem, BigDecimal> newBasketItemSort = new HashMap<>();
        for (Map.Entry<BasketItem, BigDecimal> groupMatchEntry : groupMatch.getBasketItemSort().entrySet()) {
            BasketItem splitBasketItem = BasketCalculator.splitItem(session, groupMatchEntry.getKey(), groupMatchEntry.getValue());
            newBasketItemSort.put(splitBasketItem, splitBasketItem.getQuantity());
            // Removing the returned item from the shared candidate list keeps later bind items in
            // tryApply from matching it again.
            basketItems.remove(splitBasketItem);
        }
        groupMatch.setBasketItemSort(newBasketItemSort);
    }

    private void applyMatchDiscount(DiscountContext discountContext, DiscountSession sessionResult,
                                    PromotionGroupMatch groupMatch, ExpectedMatchingRuleItem ruleItem
    ) {
        // Each matched bind item gets its own group with a use count of 1 and a matched rule item
        // that records how many units it matched.
        DiscountCompositeGroup compositeGroup = createCompositeGroup(discountContext);
        compositeGroup.addUseCount(1);

        ExpectedMatchedRuleItem matchedRuleItem = new ExpectedMatchedRuleItem(ruleItem, groupMatch.getQuantity());
        //记录本绑定项的匹配次数
        matchedRuleItem.getBindItemDict().put(groupMatch.getBingItem(), groupMatch.getQuantity());
        compositeGroup.addExpectedRuleItem(matchedRuleItem);

        // The bundle target is expectPrice times the matched units, e.g. 50 × 2 = 100. With the
        // items summing to 150, the discount to spread is 50.
        BigDecimal expectMoney = groupMatch.getBingItem().getExpectPrice().multiply(new BigDecimal(groupMatch.getQuantity()));
        Set<BasketItem> basketItems = groupMatch.getBasketItemSort().keySet();
        BigDecimal totalMoney = BasketCalculator.sumTotalMoney(compositeGroup.getDiscountModel(), null, null, basketItems);

        // 需要分摊的折扣总金额 = 总金额 - 组合期望金额
        BigDecimal discountTotalMoney = totalMoney.subtract(expectMoney);
        // 尚未遍历的明细总金额
        BigDecimal usedTotalMoney = totalMoney;

        // applyMoney holds the still-unallocated discount, so the item that finishes the total
        // absorbs all rounding.
        BigDecimal applyMoney = discountTotalMoney;
        // Keys come from a HashMap, so items are visited in no fixed order. Each item that is not
        // last gets a share proportional to its money.
        for (BasketItem itemBasket : basketItems) {
            // 明细子项可以抵扣总金额
            BigDecimal itemTotalMoney = itemBasket.getTotalMoney(compositeGroup.getDiscountModel(), null, null);
            //递减，计算当前明细子项的总金额比例
            usedTotalMoney = usedTotalMoney.subtract(itemTotalMoney);
            //最后一个
            if (usedTotalMoney.compareTo(BigDecimal.ZERO) == 0) {
                // The item that brings the unvisited total to zero takes the remainder. For
                // example, with a discount of 50 over items of 60 and 90, the first gets 50×60/150
                // = 20 and the last gets 50 − 20 = 30. Any later zero-money items then get 0.
                allocateDiscount(sessionResult, compositeGroup, itemBasket, applyMoney);
                applyMoney = BigDecimal.ZERO;
            } else {
                //使用当前明细的总金额 / 分组下的总金额
                //原本订单需求的抵扣金额，与之单品的折扣比例一致，使用当前明细的抵扣金额
                BigDecimal itemDiscountMoney = BigDecimal.ZERO;
                // An item with zero money gets a zero share, which also keeps the division off a
                // zero numerator path.
                if (itemTotalMoney.compareTo(BigDecimal.ZERO) != 0) {
                    BigDecimal explodePrice = discountTotalMoney.multiply(itemTotalMoney).divide(totalMoney, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP);
                    itemDiscountMoney = DecimalUtils.roundMoneyByRule(explodePrice);
                }
                //分配
                allocateDiscount(sessionResult, compositeGroup, itemBasket, itemDiscountMoney);
                //减去已分配的折扣金额
                applyMoney = applyMoney.subtract(itemDiscountMoney);
            }
        }
        // The group is added to the session only after every item has its composite.
        sessionResult.addCompositeGroup(compositeGroup);
    }

    /**
     * 明细子项分配折扣
     *
     * @param sessionResult 当前会话
     * @param baseGroup     折扣团
     * @param item          明细子项
     * @param discountMoney 明细子项分摊折扣金额
     */
    private void allocateDiscount(DiscountSession sessionResult, DiscountCompositeGroup baseGroup, BasketItem item,
                                  BigDecimal discountMoney
    ) {
        // Price and money are read under the group's model before the composite is attached, and
        // they are kept as the credential values.
        BigDecimal totalPrice = item.getTotalPrice(baseGroup.getDiscountModel(), null, null);
        BigDecimal totalMoney = item.getTotalMoney(baseGroup.getDiscountModel(), null, null);
        DiscountComposite composite = new DiscountComposite(baseGroup, item);
        composite.setCalculateType(CalculateType.Money);
        composite.setDiscountType(DiscountType.PROMOTION_GROUP);
        composite.setQuantity(item.getQuantity());
        // The discount is stored as the percentage still paid: for money 60 and a discount of 20,
        // that is 40/60 × 100 ≈ 66.67, rounded to eight decimals. Zero money is recorded as 100,
        // meaning no reduction.
        composite.setDiscount(totalMoney.compareTo(BigDecimal.ZERO) == 0 ? DecimalUtils.hundred : DecimalUtils.roundEightDecimals(totalMoney.subtract(discountMoney).divide(totalMoney, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP).multiply(DecimalUtils.hundred)));
        composite.setDiscountMoney(discountMoney);
        // The per-unit discount is discountMoney / quantity, so 20 over a quantity of 2 gives 10.
        // A zero quantity would make divide throw ArithmeticException.
        composite.setDiscountPrice(DecimalUtils.roundSixDecimals(discountMoney.divide(item.getQuantity(), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP)));
        composite.setCredentialPrice(totalPrice);
        composite.setCredentialMoney(totalMoney);
        composite.setDiscountMode(DiscountMode.Enjoy_Promotion);
        item.addDiscountComposite(composite);
    }

}
