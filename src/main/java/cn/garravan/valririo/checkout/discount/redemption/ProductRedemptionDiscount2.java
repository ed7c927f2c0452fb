/*
 * Applies a redemption promotion: once the qualifying basket items reach a bundle rule's required
 * money or quantity, the products picked for the rule's options are priced down as one composite
 * group. The remaining qualifying items are recorded in the same group with no discount.
 * loadPromotions drops rules that have no usable products in the basket and puts in copies whose
 * options list only products in the basket. sortPromotions then orders each option's products by
 * ascending original price. checkDiscount filters items through the rule's cached selection rule,
 * groups redeemable items by product uid and calls findMatches, which repeats findMatch up to a
 * limit, merges every pass into one match and lowers the usable quantity of redeemed items between
 * passes. A PromotionRedemptionContext holds the state shared across passes: the match count, the
 * limit, and the units reserved to meet the requirement, which later passes cannot redeem.
 */
package cn.garravan.valririo.checkout.discount.redemption;

import cn.garravan.valririo.checkout.discount.DiscountManager;
import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.promotion.PromotionOption;
import cn.garravan.valririo.checkout.promotion.BundleRule;
import cn.garravan.valririo.checkout.promotion.OptionProduct;
import cn.garravan.valririo.checkout.promotion.SelectionRule;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.cache.QueryCondition;
import cn.garravan.valririo.checkout.provider.ProviderHolder;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.discount.chain.DiscountProcessState;
import cn.garravan.valririo.checkout.discount.filter.AbstractPromotionDiscount;
import cn.garravan.valririo.checkout.discount.filter.BasketItemFilter2;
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
import cn.garravan.valririo.checkout.vo.DiscountSwitch;
import cn.garravan.valririo.checkout.vo.DiscountType;
import cn.garravan.valririo.checkout.vo.ExpectedMatchedRuleItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingBindItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRuleItem;
import cn.garravan.valririo.checkout.vo.PromotionReason;
import cn.garravan.valririo.checkout.vo.PromotionReasonType;
import cn.garravan.valririo.checkout.vo.PromotionRedemptionContext;
import cn.garravan.valririo.checkout.vo.PromotionRedemptionMatch;
import cn.garravan.valririo.checkout.vo.SelectBasketItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles the PROMOTION_PRODUCT_REDEMPTION model type and is registered with the DiscountManager
 * singleton through init. Every override below casts the promotion it receives to BundleRule, so
 * only bundle rules can be handled here.
 */
public class ProductRedemptionDiscount2 extends AbstractPromotionDiscount {

    public void init() {
        DiscountManager.getInstance().register(this);
    }

    @Override
    public DiscountModelType getDiscountModelType() {
        return DiscountModelType.PROMOTION_PRODUCT_REDEMPTION;
    }

    @Override
    public <T extends PromotionBundle> List<T> toPromotions(QueryCondition condition) {
        // The provider's list is cast through a raw List so that it can be returned as whatever
        // PromotionBundle subtype the caller asks for. The cast is unchecked, so the element types
        // are not verified at this point.
        return (List<T>) (List) ProviderHolder.getProvider().queryRedemptionPromotions(condition);
    }

    /**
     * 创建本次折扣的折扣组
     *
     * @param context         当前整单折扣上下文
     * @param rule            参与本此折扣的优惠规则
     * @param useCopyRuleItem 是否使用优惠规则的拷贝对象
     */
    @Override
    public DiscountCompositeGroup buildCompositeGroup(DiscountContext context, PromotionBundle rule, boolean useCopyRuleItem) {
        DiscountModel firstModel;
        // checkDiscount passes true so that the recorded group owns its own copy of the rule.
        // matchBasketItems passes false because it only uses the group to filter items.
        if (useCopyRuleItem) {
            firstModel = new DiscountModel(getDiscountModelType(), rule.copy());
        } else {
            firstModel = new DiscountModel(getDiscountModelType(), rule);
        }
        DiscountCompositeGroup discountCompositeGroup = new DiscountCompositeGroup(firstModel);

        if (rule.getPromotionRule().isEnjoyCustomerDiscount()) {
            // 搭配会员折扣
            discountCompositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.CUSTOMER_DISCOUNT));
        }
        // The other promotion types are combined only when openSuperPromotion is off and
        // redemptionSuperPromotion is on for this user. In any other switch state the group holds
        // the redemption model alone, plus the customer discount if the rule allows it.
        if (!DiscountSwitch.openSuperPromotion(context.getUserId())
                && DiscountSwitch.redemptionSuperPromotion(context.getUserId())) {
            // 不同优惠方案的规则搭配
            // 满赠
            discountCompositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.PROMOTION_GIFT));
            // 组合
            discountCompositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.PROMOTION_COMBO));
            // 半价
            discountCompositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.PROMOTION_PRODUCT_HALF_PRICE));
            // 折扣
            discountCompositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.PROMOTION_PRODUCT_DISCOUNT));
            // 满额折扣（阶梯折扣）
            discountCompositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.PROMOTION_GRADIENT_DISCOUNT));
            // 返现
            discountCompositeGroup.addCombinedDiscountModel(new DiscountModel(DiscountModelType.PROMOTION_CASH_BACK));
        }

        return discountCompositeGroup;
    }

    @Override
    public int getMaxTimes(DiscountContext discountContext, DiscountSession session, PromotionBundle promotionRule, ExpectedMatchingRuleItem expectedRuleItem) {
        // A null limit means a single redemption. Any configured value is returned as it is.
        Integer limitTimes = ((BundleRule) promotionRule).getLimitTimes();
        if (limitTimes == null) {
            return 1;
        } else {
            return limitTimes;
        }
    }

    /**
     * 计算
     */
    @Override
    public boolean checkDiscount(DiscountProcessState discountProcessState) {
        // Returns false and records a BasketItem reason when nothing passes the selection rule or
        // no match is found. In trial mode it returns true as soon as a match exists, before any
        // item is split or any group is recorded.
        DiscountContext context = discountProcessState.getDiscountContext();
        DiscountSession discountSession = discountProcessState.getDiscountResult();
        BundleRule rule = (BundleRule) discountProcessState.getPromotionRuleConfiguration();
        List<BasketItem> basketItems = discountProcessState.getBasketItems();
        ExpectedMatchingRuleItem expectedRuleItem = discountProcessState.getExpectedRuleItem();
        //1.商品筛选
        // 过滤可用的商品项
        List<BasketItem> redemptionBasketItems = BasketItemFilter2.filterBasketItems(basketItems, getRedemptionRule(context, rule));
        if (redemptionBasketItems.size() <= 0) {
            // 篮子里没有商品，记录提示
            discountSession.getDiscountResult().addIfMatching(discountSession, new PromotionReason(rule, PromotionReasonType.BasketItem));
            return false;
        }

        // 2.购物车可用的篮子分组
        // 把商品项按照商品ID分组
        // 从参加兑换的商品项里把不参加超值促销的筛选掉
        Map<Long, List<BasketItem>> redemptionBasketGroups = BasketCalculator.groupByProductUid(getRedeemableItems(context, basketItems));

        // 3.计算
        List<PromotionRedemptionMatch> matches = findMatches(discountProcessState, rule, redemptionBasketItems, redemptionBasketGroups);
        if (matches.isEmpty()) {
            // 没有匹配的商品组合
            discountSession.getDiscountResult().addIfMatching(discountSession, new PromotionReason(rule, PromotionReasonType.BasketItem));
            return false;
        }


        // 4.如果处于试算状态,直接返回
        if (!discountProcessState.isProceed()) {
            return true;
        }

        // When proceeding, findMatches merges every pass into its first entry. Index 0 therefore
        // holds all redeemed selections, and its quantity, the sum over all passes, becomes the
        // group's use count.
        PromotionRedemptionMatch promotionMatch = matches.get(0);
        DiscountCompositeGroup group = buildCompositeGroup(context, rule, true);
        group.addUseCount(promotionMatch.getQuantity());
        // 记录待匹配的条件
        if (null != expectedRuleItem) {
            group.addExpectedRuleItem(new ExpectedMatchedRuleItem(expectedRuleItem, promotionMatch.getExpectMatchCount()));
        }

        //计算折扣组和折扣
        // 设置折扣
        applyRedemptionDiscount(discountProcessState, promotionMatch.getRedemptionBasketItemDict().getDatas(), group);
        // 把剩余的商品项设置为未受任何优惠影响
        addComposites(discountProcessState, redemptionBasketItems, group);

        // 记录优惠组
        discountSession.addCompositeGroup(group);
        return true;
    }

    /**
     * 获取有资格参加兑换的商品项
     */
    private List<BasketItem> getRedeemableItems(DiscountContext context, List<BasketItem> basketItems) {
        // With the switch off, every basket item is kept, returned in a new list.
        if (!DiscountSwitch.redemptionSuperPromotion(context.getUserId())) {
            return new ArrayList<>(basketItems);
        }
        List<BasketItem> redeemableItems = new ArrayList<>();
        for (BasketItem basketItem : basketItems) {
            // 不参加超值促销的商品项
            if (basketItem.hasDiscountType(DiscountType.PROMOTION_COMBO)) {
                continue;
            }
            redeemableItems.add(basketItem);
        }
        return redeemableItems;
    }


    /**
     * 寻找有资格参加兑换的商品组合
     *
     * @param promotionRule         优惠
     * @param redemptionBasketItems 可参加兑换的购物车商品
     */
    private List<PromotionRedemptionMatch> findMatches(DiscountProcessState processState, BundleRule promotionRule, List<BasketItem> redemptionBasketItems, Map<Long, List<BasketItem>> redemptionBasketGroups) {
        // The returned list is empty when no pass matches. In trial mode it holds only the first
        // match. Otherwise it holds one match into which every successful pass has been merged.
        List<PromotionRedemptionMatch> matches = new ArrayList<>();

        PromotionRedemptionContext promotionContext = new PromotionRedemptionContext(promotionRule, redemptionBasketItems, redemptionBasketGroups);
        // 设置最多兑换次数
        setLimitTimes(processState, promotionContext);

        // 初始化参加消费的商品
        initConsumeProducts(promotionContext);

        for (int i = 0; i < promotionContext.getLimitTimes(); i++) {
            PromotionRedemptionMatch currentMatch = this.findMatch(processState.getDiscountContext(), promotionContext);
            if (currentMatch == null) {
                break;
            }
            // The count is raised before the next pass so that, when overlap is allowed, findMatch
            // scales the requirement by one more multiple.
            promotionContext.addMatchCount(1);
            // 试算,找到第一组匹配的商品返回
            if (!processState.isProceed()) {
                matches.add(currentMatch);
                break;
            }
            // 合并匹配结果并消耗已匹配的商品
            mergeMatch(matches, currentMatch, promotionContext);
        }
        return matches;
    }

    /**
     * isSameMatch accepts every pair, so the list never holds more than one match, and each later
     * pass is folded into it. Consumption runs for every pass, whether the pass was merged or
     * added.
     */
    private void mergeMatch(List<PromotionRedemptionMatch> matches, PromotionRedemptionMatch currentMatch, PromotionRedemptionContext promotionContext) {
        boolean merged = false;
        for (PromotionRedemptionMatch match : matches) {
            if (isSameMatch(match, currentMatch)) {
                // 合并到相同的分组数据
                mergeMatches(match, currentMatch);
                merged = true;
                break;
            }
        }
        if (!merged) {
            matches.add(currentMatch);
        }
        // 商品已匹配的商品需要剔除
        consumeMatchedItems(currentMatch, promotionContext);
    }

    /**
     * Lowers each selected basket item's usable quantity by the units this pass redeemed; for
     * example, usable 3 with 2 used leaves 1. An item that reaches exactly zero is removed from
     * the context, so later passes stop offering it.
     */
    private void consumeMatchedItems(PromotionRedemptionMatch match, PromotionRedemptionContext promotionContext) {
        for (SelectBasketItem selectItem : match.getRedemptionBasketItemDict().getDatas()) {
            BasketItem basketItem = selectItem.getBasketItem();
            // 消耗掉可用数量
            BigDecimal quantity = basketItem.getUsableQuantity().subtract(selectItem.getUseQuantity());
            basketItem.setUsableQuantity(quantity);
            if (quantity.compareTo(BigDecimal.ZERO) == 0) {
                //如果可用商品数量为0,将商品移除,不参加下次循环
                promotionContext.removeBasketItem(basketItem);
            }
        }
    }

    private boolean isSameMatch(PromotionRedemptionMatch base, PromotionRedemptionMatch target) {
        // 所有匹配都合并到已有的分组上
        return true;
    }

    /**
     * Adds the pass's quantity, its selected items and its expected-bind counts to the kept match.
     * The use count and the expected match count therefore cover all passes.
     */
    private void mergeMatches(PromotionRedemptionMatch match, PromotionRedemptionMatch currentMatch) {
        match.addQuantity(currentMatch.getQuantity());
        for (SelectBasketItem selectBasketItem : currentMatch.getRedemptionBasketItemDict().getDatas()) {
            match.addBasketItem(selectBasketItem);
        }
        for (Map.Entry<ExpectedMatchingBindItem, Integer> bindCount : currentMatch.getExpectedItemDict().entrySet()) {
            match.addExpectBindItem(bindCount.getKey(), bindCount.getValue());
        }
    }

    /**
     * 初始化要参加消费的商品
     */
    private void initConsumeProducts(PromotionRedemptionContext context) {
        // Only rules with isRequireAll seed the context. Each distinct product uid among the
        // consumption items is registered once, using the first item seen for it. The registered
        // quantity is 1 when cappedScale returns 0, and 2 to the power of that scale otherwise;
        // for example, a scale of 2 registers 4. matchRule then redeems only registered products,
        // and calcAvailableQuantity subtracts the registered quantity.
        if (!context.getPromotion().isRequireAll()) {
            return;
        }

        List<Long> productUids = new ArrayList<>();
        for (BasketItem basketItem : context.getConsumeBasketItems()) {
            if (productUids.contains(basketItem.getProductUid())) {
                continue;
            }
            // 保留小数点位数
            int reservedDecimals = DecimalUtils.cappedScale(basketItem.getUsableQuantity());
            // 2的reservedDecimals次方
            BigDecimal m = reservedDecimals == 0 ? BigDecimal.ONE : new BigDecimal(1 << reservedDecimals);
            context.addConsumeProduct(basketItem, m);
            productUids.add(basketItem.getProductUid());
        }
    }


    /**
     * 设置最多兑换多少次
     */
    private void setLimitTimes(DiscountProcessState processState, PromotionRedemptionContext context) {
        // Sets the loop bound for findMatches. Without overlap it keeps the starting value. With
        // overlap it lowers that value to the number of whole requirements that the consumption
        // items can cover.
        BundleRule rule = (BundleRule) processState.getPromotionRuleConfiguration();
        //根据是按金额还是商品数量兑，来设置不同的限制次数
        context.setLimitTimes(processState.getRuleIndex());
        //如果不可以叠加，保持默认次数
        if (!rule.isAllowOverlap()) {
            return;
        }
        // 自适应可兑换次数
        BigDecimal totalAmount;
        // selectMode 0 measures the requirement in money, priced under this redemption model. Any
        // other value measures it in usable quantity.
        if (rule.getSelectMode() == 0) {
            // 按金额
            // 可兑换金额
            totalAmount = BasketCalculator.sumTotalUsableMoney(new DiscountModel(getDiscountModelType(), rule), DiscountMode.Enjoy_Promotion, null, context.getConsumeBasketItems());
        } else {
            // 按商品
            // 可兑换数量
            totalAmount = BasketCalculator.sumUsableQuantity(context.getConsumeBasketItems());
        }
        // A zero total leaves the starting limit in place, and it also avoids working out times
        // from an empty pool.
        if (totalAmount.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        // 参与兑换的商品可覆盖的次数
        int totalExchangeTimes = totalAmount.divide(rule.getRequireTotalAmount(), 0, BigDecimal.ROUND_DOWN).intValue();
        // 允许的兑换次数比实际可兑换次数大
        if (context.getLimitTimes() <= totalExchangeTimes) {
            return;
        }
        // 修正可兑换次数
        context.setLimitTimes(totalExchangeTimes);
    }

    /**
     * 按兑换数量消耗商品
     *
     * @param context       兑换上下文
     * @param match         规则匹配过程数据
     * @param exchangeCount 多少个
     * @return 是否消耗完毕
     */
    private boolean consumeByQuantity(PromotionRedemptionContext context, PromotionRedemptionMatch match, BigDecimal exchangeCount) {
        // Walks the match's selections from last to first, skipping any that are not consumption
        // items, and reserves units in the context until exchangeCount is covered. For example, a
        // need of 5, with the last selection using 3 and the one before using 4, reserves 3, then
        // trims the second selection to 2 and reserves 2. Returns false when the selections cannot
        // cover the need.
        List<SelectBasketItem> selectBasketItems = match.getRedemptionBasketItemDict().getDatas();
        for (int i = selectBasketItems.size() - 1; i >= 0; i--) {
            SelectBasketItem selectBasketItem = selectBasketItems.get(i);
            BasketItem basketItem = selectBasketItem.getBasketItem();
            if (!context.getConsumeBasketItems().contains(basketItem)) {
                continue;
            }
            // The selection is trimmed to exactly the missing count before it is reserved, so no
            // more units than needed are kept out of redemption.
            if (selectBasketItem.getUseQuantity().compareTo(exchangeCount) >= 0) {
                // 数量够扣了
                selectBasketItem.setUseQuantity(exchangeCount);
                context.addConsumeProduct(basketItem, selectBasketItem.getUseQuantity());
                // 扣完了
                return true;
            }
            // 记录商品消耗了多少数量
            context.addConsumeProduct(basketItem, selectBasketItem.getUseQuantity());
            exchangeCount = exchangeCount.subtract(selectBasketItem.getUseQuantity());
            if (exchangeCount.compareTo(BigDecimal.ZERO) <= 0) {
                // 扣完了
                return true;
            }
        }
        // 没扣完
        return false;
    }

    /**
     * 按兑换金额消耗商品
     *
     * @param context        兑换上下文
     * @param match          规则匹配过程数据
     * @param exchangeAmount 消耗多少钱
     * @return 钱是否足够
     */
    private boolean consumeByAmount(PromotionRedemptionContext context, PromotionRedemptionMatch match, BigDecimal exchangeAmount) {
        // The money version converts the need into units at each selection's unit price, scaled to
        // the decimals of the selected quantity. A zero price counts as one unit. For example, a
        // need of 40 at a price of 20 with 3 units selected reserves 2 and stops. With only 1 unit
        // selected it reserves 1, subtracts the rounded 20 and moves on with 20 still needed.
        DiscountModel model = new DiscountModel(getDiscountModelType(), context.getPromotion());

        List<SelectBasketItem> selectBasketItems = match.getRedemptionBasketItemDict().getDatas();
        for (int i = selectBasketItems.size() - 1; i >= 0; i--) {
            SelectBasketItem selectBasketItem = selectBasketItems.get(i);
            BasketItem basketItem = selectBasketItem.getBasketItem();
            if (!context.getConsumeBasketItems().contains(basketItem)) {
                continue;
            }
            // 兑换单价
            BigDecimal exchangePrice = basketItem.getTotalPrice(model, DiscountMode.Enjoy_Promotion, null);
            // 小数点位数
            int reservedDecimals = DecimalUtils.cappedScale(selectBasketItem.getUseQuantity());
            // 所能兑换数量
            BigDecimal exchangeNum = exchangePrice.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ONE
                    : DecimalUtils.withScale(exchangeAmount.divide(exchangePrice, DecimalUtils.divisionScale, 4), reservedDecimals);
            if (selectBasketItem.getUseQuantity().compareTo(exchangeNum) >= 0) {
                // 钱够扣了
                selectBasketItem.setUseQuantity(exchangeNum);
                context.addConsumeProduct(basketItem, selectBasketItem.getUseQuantity());
                // 扣完了
                return true;
            }
            // 记录商品消耗了多少数量
            context.addConsumeProduct(basketItem, selectBasketItem.getUseQuantity());
            // 用掉的钱要扣除
            exchangeAmount = exchangeAmount.subtract(DecimalUtils.roundMoneyByRule(exchangePrice.multiply(selectBasketItem.getUseQuantity())));
            if (exchangeAmount.compareTo(BigDecimal.ZERO) <= 0) {
                // 扣完了
                return true;
            }
        }
        // 没扣完
        return false;
    }

    /**
     * 基于规则和商品进行配对
     *
     * @return 规则和商品配对结果,无法匹配时返回null
     */
    private PromotionRedemptionMatch findMatch(DiscountContext context, PromotionRedemptionContext promotionContext) {
        // Each loop pass builds a fresh match, fills every option through matchAllRules, and then
        // checks whether the consumption items outside the match reach the requirement. If they
        // fall short, part of the match's own selections is reserved for the requirement, and the
        // loop retries with those units no longer redeemable. It returns null once an option
        // cannot be filled or the shortfall cannot be covered.
        BundleRule promotionRule = promotionContext.getPromotion();
        while (true) {
            int times = 1;
            PromotionRedemptionMatch currentMatched = new PromotionRedemptionMatch(promotionRule, 1, null);
            if (!matchAllRules(context, promotionContext, currentMatched)) {
                return null;
            }

            if (promotionRule.getSelectMode() == 0) {
                // 按金额
                // 计算还差多少钱
                BigDecimal remainingAmount = calcRemainingAmount(promotionContext, currentMatched);
                // When overlap is allowed, earlier passes only removed their redeemed units from
                // the pool, so the threshold is scaled by the pass number. For example, a
                // requirement of 100 after two matches needs 300, so a remaining 250 means 50 more
                // must be reserved.
                if (promotionContext.getPromotion().isAllowOverlap()) {
                    times = 1 + promotionContext.getMatchCount();
                }
                BigDecimal needAmount = promotionRule.getRequireTotalAmount().multiply(new BigDecimal(times))
                        .subtract(remainingAmount);
                if (needAmount.compareTo(BigDecimal.ZERO) <= 0) {
                    return currentMatched;
                }

                if (!consumeByAmount(promotionContext, currentMatched, needAmount)) {
                    return null;
                }
            } else {
                // 按数量
                // 计算还差多少商品
                BigDecimal remainingQuantity = calcRemainingQuantity(promotionContext, currentMatched);
                if (promotionContext.getPromotion().isAllowOverlap()) {
                    // Quantity mode uses the same scaling; for example, a requirement of 2 on the
                    // second pass needs 4 units outside the match.
                    times = 1 + promotionContext.getMatchCount();
                }
                BigDecimal needQuantity = promotionRule.getRequireTotalAmount().multiply(new BigDecimal(times))
                        .subtract(remainingQuantity);
                if (needQuantity.compareTo(BigDecimal.ZERO) <= 0) {
                    return currentMatched;
                }
                if (!consumeByQuantity(promotionContext, currentMatched, needQuantity)) {
                    return null;
                }
            }
        }
    }

    /**
     * Every option must be filled. The first option that fails aborts the check, and the partially
     * filled match is then discarded by findMatch.
     */
    private boolean matchAllRules(DiscountContext context, PromotionRedemptionContext promotionContext, PromotionRedemptionMatch currentMatched) {
        // 匹配所有兑换规则
        BundleRule promotion = promotionContext.getPromotion();
        for (PromotionOption promotionOption : promotion.getBundleItems()) {
            if (!matchRule(context, promotionOption, promotionContext, currentMatched)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Splits each selection into a new basket item holding exactly the used quantity and marks
     * that item as consumed in the process state. The output order follows the input order.
     */
    private List<BasketItem> createBasketItems(DiscountProcessState discountProcessState, List<SelectBasketItem> selectedItems) {
        DiscountSession discountSession = discountProcessState.getDiscountResult();
        List<BasketItem> basketItems = new ArrayList<>();
        for (SelectBasketItem selectedItem : selectedItems) {
            BasketItem basketItem = BasketCalculator.splitItem(discountSession,
                    selectedItem.getBasketItem(), selectedItem.getUseQuantity());
            discountProcessState.consumeItem(basketItem);
            basketItems.add(basketItem);
        }
        return basketItems;
    }

    /**
     * 把剩余的商品项设置为未受任何优惠影响
     */
    private void addComposites(DiscountProcessState discountProcessState, List<BasketItem> basketItems,
                               DiscountCompositeGroup discountCompositeGroup) {
        List<SelectBasketItem> selectedItems = new ArrayList<>();
        for (BasketItem basketItem : basketItems) {
            selectedItems.add(new SelectBasketItem(basketItem, basketItem.getUsableQuantity()));
        }
        // 拆分商品项
        List<BasketItem> newBasketItems = createBasketItems(discountProcessState, selectedItems);

        for (int i = newBasketItems.size() - 1; i >= 0; i--) {
            BasketItem basketItem = newBasketItems.get(i);

            DiscountComposite composite = new DiscountComposite(discountCompositeGroup, basketItem);
            composite.setDiscountMode(DiscountMode.Enjoy_Promotion);
            composite.setCalculateType(CalculateType.MoneyAfter);
            composite.setDiscountType(DiscountType.NONE);
            composite.setQuantity(basketItem.getQuantity());
            composite.setDiscountPrice(BigDecimal.ZERO);
            composite.setDiscount(DecimalUtils.hundred);
            composite.setDiscountMoney(BigDecimal.ZERO);

            composite.setCredentialPrice(basketItem.getTotalPrice(discountCompositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null));
            composite.setCredentialMoney(basketItem.getTotalMoney(discountCompositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null));
            basketItem.addDiscountComposite(composite);
        }
    }

    /**
     * 设置超值兑换优惠
     *
     * @param selectedItems 所兑换的商品项
     */
    private void applyRedemptionDiscount(DiscountProcessState discountProcessState, List<SelectBasketItem> selectedItems,
                                         DiscountCompositeGroup discountCompositeGroup) {

        // The selections are split before pricing, so every figure below refers to the new items
        // that hold only the redeemed units.
        List<BasketItem> newBasketItems = createBasketItems(discountProcessState, selectedItems);


        BundleRule promotionRule = (BundleRule) discountProcessState.getPromotionRuleConfiguration();
        BigDecimal totalOriginalMoney = BasketCalculator.sumTotalMoney(discountCompositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null, newBasketItems);
        // 参加兑换的商品最终折后小计
        BigDecimal totalFinalMoney = totalOriginalMoney.subtract(promotionRule.getRedemptionPrice().multiply(new BigDecimal(discountCompositeGroup.getUseCount())));
        BigDecimal addupToLastAllocation = totalFinalMoney;

        // Items are priced from last to first. Each one except index 0 gets a rounded share in
        // proportion to its money, and index 0 takes whatever remains so that the shares add up
        // exactly to the final total. In the example, the item worth 40 gets 70×40/100 = 28, and
        // the item worth 60 gets the remaining 42.
        for (int i = newBasketItems.size() - 1; i >= 0; i--) {
            BasketItem basketItem = newBasketItems.get(i);
            // 折前总价
            BigDecimal originalMoney = basketItem.getTotalMoney(discountCompositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
            // 折前单价
            BigDecimal credentialPrice = basketItem.getTotalPrice(discountCompositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
            // 折后总价
            BigDecimal finalMoney;
            if (i >= 0 && 0 == i) {
                finalMoney = addupToLastAllocation;
            } else {
                // 折后总价
                if (totalOriginalMoney.compareTo(BigDecimal.ZERO) == 0) {
                    finalMoney = BigDecimal.ZERO;
                } else {
                    finalMoney = totalFinalMoney.multiply(originalMoney)
                            .divide(totalOriginalMoney, DecimalUtils.divisionScale, 4);
                    finalMoney = DecimalUtils.roundMoneyByRule(finalMoney);
                }
                addupToLastAllocation = addupToLastAllocation.subtract(finalMoney);
            }

            DiscountComposite composite = new DiscountComposite(discountCompositeGroup, basketItem);
            composite.setDiscountMode(DiscountMode.Enjoy_Promotion);
            composite.setCalculateType(CalculateType.MoneyAfter);
            composite.setDiscountType(DiscountType.PROMOTION_PRODUCT_REDEMPTION);
            composite.setQuantity(basketItem.getQuantity());

            // C = 100 - B/A*100  C:折扣 A:折前总价 B:折后总价
            composite.setDiscount(originalMoney.compareTo(BigDecimal.ZERO) == 0 ? DecimalUtils.hundred
                    : DecimalUtils.roundEightDecimals(DecimalUtils.hundred.subtract(finalMoney.divide(originalMoney, DecimalUtils.divisionScale, 4).multiply(DecimalUtils.hundred))));

            composite.setDiscountMoney(finalMoney);
            // 折后单价 = 折前单价 - 单件优惠金额
            composite.setDiscountPrice(credentialPrice.subtract(DecimalUtils.roundSixDecimals(originalMoney.subtract(finalMoney).divide(basketItem.getQuantity(), DecimalUtils.divisionScale, 4))));
            composite.setCredentialPrice(credentialPrice);
            composite.setCredentialMoney(originalMoney);
            basketItem.addDiscountComposite(composite);
        }
    }

    /**
     * 计算剩余商品数量
     */
    private BigDecimal calcRemainingQuantity(PromotionRedemptionContext context, PromotionRedemptionMatch currentMatched) {
        // Sums, over the consumption items, the usable quantity not taken by this pass's match;
        // for example, usable 5 with 2 selected adds 3. Units that an earlier loop pass reserved
        // are left out of the new match, so they count here toward the requirement.
        BigDecimal remainingQuantity = BigDecimal.ZERO;
        for (BasketItem item : context.getConsumeBasketItems()) {
            remainingQuantity = remainingQuantity.add(item.getUsableQuantity().subtract(currentMatched.getMatchQuantity(item)));
        }
        return remainingQuantity;
    }

    /**
     * 计算剩余商品金额
     *
     * @param context     兑换上下文
     * @param matchResult 规则匹配过程数据
     */
    private BigDecimal calcRemainingAmount(PromotionRedemptionContext context, PromotionRedemptionMatch matchResult) {
        // Money version of calcRemainingQuantity. Each item's unselected quantity is priced at its
        // unit price under this redemption model and rounded per item before the results are added
        // up.
        DiscountModel model = new DiscountModel(getDiscountModelType(), context.getPromotion());
        BigDecimal remainingTotal = BigDecimal.ZERO;
        for (BasketItem item : context.getConsumeBasketItems()) {
            BigDecimal remainingQuantity = item.getUsableQuantity().subtract(matchResult.getMatchQuantity(item));
            remainingTotal = remainingTotal.add(DecimalUtils.roundMoneyByRule(item.getTotalPrice(model, DiscountMode.Enjoy_Promotion, null).multiply(remainingQuantity)));
        }
        return remainingTotal;
    }

    /**
     * 尝试匹配兑换规则
     */
    private boolean matchRule(DiscountContext context, PromotionOption rule, PromotionRedemptionContext promotionContext, PromotionRedemptionMatch currentMatch) {
        // 要匹配的数量
        BigDecimal needQuantity = rule.getOptionQuantity();

        // Under isRequireAll, option products that initConsumeProducts did not register are
        // skipped.
        boolean limitConsumeProducts = promotionContext.getPromotion().isRequireAll();
        for (OptionProduct optionProduct : rule.getPackageItems()) {
            if (limitConsumeProducts && !promotionContext.getConsumeProductUids().contains(optionProduct.getProductUid())) {
                continue;
            }
            List<BasketItem> redeemableBasketItems = promotionContext.getRedemptionBasketItems().get(optionProduct.getProductUid());
            if (null == redeemableBasketItems || redeemableBasketItems.size() <= 0) {
                continue;
            }

            // 计算商品所能提供的数量,最终使用数量
            for (BasketItem redeemableBasket : redeemableBasketItems) {
                // Items with nothing left after this match's own selections and the context's
                // reservations give no units.
                BigDecimal usableQuantity = calcAvailableQuantity(redeemableBasket, promotionContext, currentMatch);
                if (usableQuantity.compareTo(BigDecimal.ZERO) <= 0) {
                    continue;
                }
                // 满足要求消费的数量,加入到匹配数据中
                if (usableQuantity.compareTo(needQuantity) <= 0) {
                    currentMatch.addBasketItem(redeemableBasket, usableQuantity);
                    // need: 5-4; usable:4
                    needQuantity = needQuantity.subtract(usableQuantity);
                } else {
                    currentMatch.addBasketItem(redeemableBasket, needQuantity);
                    // need: 5-5; usable:5
                    needQuantity = BigDecimal.ZERO;
                }
                if (needQuantity.compareTo(BigDecimal.ZERO) <= 0) {
                    // 商品够数量了
                    break;
                }
            }
            if (needQuantity.compareTo(BigDecimal.ZERO) <= 0) {
                // 商品够数量了
                break;
            }
        }

        return needQuantity.compareTo(BigDecimal.ZERO) <= 0;
    }

    /**
     * 计算可用数量
     */
    private BigDecimal calcAvailableQuantity(BasketItem basketItem, PromotionRedemptionContext context, PromotionRedemptionMatch match) {
        // Usable quantity minus the units this match already holds and minus the units reserved in
        // the context. For example, usable 5, with 1 held and 2 reserved, leaves 2. A result of
        // zero or less makes matchRule skip the item.
        return basketItem.getUsableQuantity()
                .subtract(match.getMatchQuantity(basketItem))
                .subtract(context.getConsumeProductQuantity(basketItem));
    }

    /**
     * Orders option products by the original price stored for their uid, ascending. A product with
     * no stored price is treated as Integer.MAX_VALUE, so it sorts after priced products.
     */
    private class ProductPriceComparator implements Comparator {

        @Override
        public int compare(Object l, Object r) {
            return compareProducts((OptionProduct) l, (OptionProduct) r);
        }

        private Map<Long, BigDecimal> productPrices;

        public ProductPriceComparator(Map<Long, BigDecimal> originalPrices) {
            productPrices = originalPrices;
        }

        private BigDecimal getProductPrice(long productUid) {
            BigDecimal productPrice = productPrices.get(productUid);
            return productPrice == null ? new BigDecimal(Integer.MAX_VALUE) : productPrice;
        }

        public int compareProducts(OptionProduct product1, OptionProduct product2) {
            return getProductPrice(product1.getProductUid())
                    .compareTo(getProductPrice(product2.getProductUid()));
        }
    }

    private Map<Long, BigDecimal> getOriginalPrices(List<BasketItem> items) {
        // Keeps the first item's original price for each product uid, priced with no discount
        // model. Later items with the same uid are ignored.
        Map<Long, BigDecimal> prices = new HashMap<>();
        for (BasketItem basketItem : items) {
            long productUid = basketItem.getProductUid();
            if (prices.containsKey(productUid)) {
                continue;
            }
            prices.put(productUid,
                    basketItem.getTotalOriginalPrice(null, DiscountMode.Enjoy_Promotion, null));
        }
        return prices;
    }

    @Override
    public void sortPromotions(DiscountContext context, AppliedDiscountManager appliedDiscountManager, List<PromotionBundle> enjoyPromotions) {
        // With no promotions there is nothing to order, so the base sort is skipped as well.
        if (enjoyPromotions.size() <= 0) {
            return;
        }

        // The base class orders the promotions first. The package-item lists inside each option
        // are then sorted in place. Collections.sort is stable, so products with equal prices keep
        // their relative order.
        super.sortPromotions(context, appliedDiscountManager, enjoyPromotions);

        Map<Long, BigDecimal> originalPrices = getOriginalPrices(context.getBasket().getBasketItems());
        for (PromotionBundle bundle : enjoyPromotions) {
            BundleRule rule = (BundleRule) bundle;
            for (PromotionOption option : rule.getBundleItems()) {
                Collections.sort(option.getPackageItems(), new ProductPriceComparator(originalPrices));
            }
        }
    }

    /**
     * Prunes and narrows the candidate rules against the basket. Each rule that is kept is
     * replaced by a copy, so the original rule's option lists are not reassigned.
     */
    @Override
    public void loadPromotions(DiscountContext context, AppliedDiscountManager appliedDiscountManager, List<PromotionBundle> enjoyPromotions) {

        List<BasketItem> basketItems = context.getBasket().getBasketItems();
        List<Long> productUids = BasketCalculator.distinctProductUids(basketItems);

        // The list is walked from the end, so removing index i does not shift the entries that are
        // still to be visited.
        for (int i = enjoyPromotions.size() - 1; i >= 0; i--) {
            BundleRule rule = (BundleRule) enjoyPromotions.get(i);
            // 检查并过滤篮子里有可用商品的规则
            // 过滤规则
            List<BasketItem> redemptionBasketItems = BasketItemFilter2.filterBasketItems(basketItems, getRedemptionRule(context, rule));
            if (redemptionBasketItems.size() <= 0) {
                appliedDiscountManager.addIfAbsent(new PromotionReason(rule, PromotionReasonType.BasketItem));
                enjoyPromotions.remove(i);
                continue;
            }
            // 过滤商品
            List<PromotionOption> options = new ArrayList<>();
            for (PromotionOption option : rule.getBundleItems()) {
                List<OptionProduct> filteredProducts = new ArrayList<>();
                for (OptionProduct product : option.getPackageItems()) {
                    if (productUids.contains(product.getProductUid())) {
                        filteredProducts.add(product);
                    }
                }
                // A single option with no product in the basket makes the whole rule unusable,
                // because matchAllRules must fill every option.
                if (filteredProducts.size() <= 0) {
                    // 任一兑换组没有可用商品,整条规则不可用
                    options.clear();
                    break;
                }
                PromotionOption copyOption = option.copy();
                copyOption.setPackageItems(filteredProducts);
                options.add(copyOption);
            }
            // 移除不完整规则
            if (options.size() <= 0) {
                appliedDiscountManager.addIfAbsent(new PromotionReason(rule, PromotionReasonType.BasketItem));
                enjoyPromotions.remove(i);
                continue;
            }
            // The copied rule carries copied options that hold only the products found in the
            // basket. This copy takes the original's place in the list.
            BundleRule copyRule = (BundleRule) rule.copy();
            copyRule.setBundleItems(options);
            enjoyPromotions.set(i, copyRule);
        }
    }

    /**
     * Narrows the given items to those the session still allows for a group of this rule, dropping
     * items whose money under the group's model is zero. An item is kept if its product passes the
     * selection rule or appears in any option's product list.
     */
    @Override
    public List<BasketItem> matchBasketItems(DiscountContext context, AppliedDiscountManager appliedDiscountManager, PromotionBundle matchedRule, List<BasketItem> basketItems, ExpectedMatchingRuleItem expectedRuleItem) {
        BundleRule rule = (BundleRule) matchedRule;
        DiscountCompositeGroup compositeGroup = buildCompositeGroup(context, rule, false);
        // The group is built without copying the rule because it is only used here as a filter and
        // is never recorded.
        List<BasketItem> remainedItems = appliedDiscountManager.getSession().filterItemsByGroup(basketItems, compositeGroup);
        // 过滤可用的商品项(金额没了)
        for (int i = remainedItems.size() - 1; i >= 0; i--) {
            BasketItem basketItem = remainedItems.get(i);
            BigDecimal groupAmount = basketItem.getTotalMoney(compositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
            if (BigDecimal.ZERO.compareTo(groupAmount) == 0) {
                remainedItems.remove(i);
            }
        }
        if (remainedItems.size() <= 0) {
            return remainedItems;
        }
        List<BasketItem> filteredBasketItems = BasketItemFilter2.filterBasketItems(remainedItems, getRedemptionRule(context, rule));
        // 过滤商品组
        List<Long> productUids = new ArrayList<>();
        for (BasketItem basketItem : filteredBasketItems) {
            productUids.add(basketItem.getProductUid());
        }
        for (PromotionOption option : rule.getBundleItems()) {
            for (OptionProduct product : option.getPackageItems()) {
                productUids.add(product.getProductUid());
            }
        }
        // The uid list may contain duplicates, which does not change the result of contains. The
        // list is walked backwards so that removals keep the indexes valid.
        for (int i = remainedItems.size() - 1; i >= 0; i--) {
            if (!productUids.contains(remainedItems.get(i).getProductUid())) {
                remainedItems.remove(i);
            }
        }

        return remainedItems;
    }

    /**
     * Loads the selection rule from the provider the first time it is needed, keyed by the rule's
     * selection-rule uid and the user, and stores it on this rule object. Later calls on the same
     * object reuse the stored rule.
     */
    private SelectionRule getRedemptionRule(DiscountContext context, BundleRule rule) {
        // 首次使用时加载并缓存商品筛选规则
        if (rule.getProductGroupRule() == null) {
            rule.setProductGroupRule(ProviderHolder.getProvider().getSelectionRule(rule.getPromotionProductSelectionRuleUid(), context.getUserId()));
        }
        return rule.getProductGroupRule();
    }
}
