/*
 * Computes a discount where a member's points pay part of the basket. `tryApply` first checks that
 * the customer has unused points and an enabled exchange rule that is valid for the date. It then
 * resolves the exchange rate, taking it from an amount tier when any tier exists and from the base
 * rule otherwise, and derives the most money the points may cover and how many points that costs.
 * The money and points are spread over eligible items in proportion to each item's total, and the
 * last non-zero item takes the remainder. Each item's share is split again into promotion and
 * non-promotion composites, and the group is added to the session only when the session's discount
 * result is enabled.
 */
package cn.garravan.valririo.checkout.discount.pointexchange;

import cn.garravan.valririo.checkout.discount.DiscountManager;
import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.discount2.DiscountStrategy;
import cn.garravan.valririo.checkout.promotion.AmountExchangeRule;
import cn.garravan.valririo.checkout.promotion.PointExchangeRule;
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
import cn.garravan.valririo.checkout.vo.RoundingType;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 会员积分抵现(积分兑换金额规则)
 */
public class PointExchangeDiscount implements DiscountStrategy {

    /**
     * Registers this instance with the shared `DiscountManager` singleton, so this strategy is
     * known to it.
     */
    public void init() {
        DiscountManager.getInstance().register(this);
    }

    @Override
    public DiscountModelType getDiscountModelType() {
        return DiscountModelType.CUSTOMER_POINT_EXCHANGE_MONEY;
    }

    /**
     * Builds a fresh, empty group whose model carries this strategy's model type. `tryApply` fills
     * the group with per-item composites before handing it to the session.
     */
    public DiscountCompositeGroup createDiscountGroup(DiscountContext discountContext) {
        DiscountModel discountModel = new DiscountModel(getDiscountModelType());
        return new DiscountCompositeGroup(discountModel);
    }

    /**
     * Returns the basket items this discount may touch. The session first filters the given items
     * by this model. Any item that already holds a `CUSTOMER_PASS_PRODUCT_DISCOUNT` composite is
     * then dropped from the list the session returned.
     */
    @Override
    public List<BasketItem> applyDiscount(DiscountContext discountContext,
                                          AppliedDiscountManager appliedDiscountManager, List<BasketItem> appliedDiscount) {

        DiscountModel discountModel = new DiscountModel(getDiscountModelType());
        List<BasketItem> basketItems = appliedDiscountManager.getSession().filterItemsByModels(appliedDiscount,
                Collections.singletonList(discountModel));
        //排除已应用 CUSTOMER_PASS_PRODUCT_DISCOUNT 的商品
        for (int i = basketItems.size() - 1; i >= 0; i--) {
            // The loop walks backwards, so removing the current item does not shift the items not
            // yet visited.
            BasketItem basketItem = basketItems.get(i);
            for (DiscountComposite discountComposite : basketItem.getDiscountComposites()) {
                if (discountComposite.getDiscountType() == DiscountType.CUSTOMER_PASS_PRODUCT_DISCOUNT) {
                    basketItems.remove(basketItem);
                    break;
                }
            }
        }
        return basketItems;
    }

    /**
     * Runs a chain of checks, and each failed check returns false with nothing recorded. On
     * success it distributes the exchange over the items. If the session's discount result is
     * disabled, it returns true without touching the session.
     */
    @Override
    public boolean tryApply(DiscountContext discountContext, DiscountSession session) {
        //是否使用会员积分
        if (!discountContext.getApplyCustomerPoint()) {
            return false;
        }
        //启用积分兑换商品及金额规则时跳过
        if (discountContext.getApplyPointExchangeProductAndMoneyRule()) {
            return false;
        }

        BigDecimal totalPoint = discountContext.getCustomer().getPoint();
        if (totalPoint.compareTo(BigDecimal.ZERO) <= 0) { //会员没有积分
            return false;
        }

        // Points already consumed by earlier discounts in this session are subtracted, so only the
        // remaining balance is offered here. For example, a balance of 500 with 200 already
        // applied leaves 300.
        BigDecimal customerPoint = totalPoint.subtract(session.getAppliedCustomerPoint());
        if (customerPoint.compareTo(BigDecimal.ZERO) <= 0) { //会员可用积分为0
            return false;
        }

        PointExchangeRule exchangeRule = ProviderHolder.getProvider().getPointExchangeRule(discountContext.getUserId());
        if (!isPointExchangeEnabled(discountContext, exchangeRule)) {
            return false;
        }

        DiscountCompositeGroup discountGroup = createDiscountGroup(discountContext);
        final DiscountModel discountModel = discountGroup.getDiscountModel();
        List<AmountExchangeRule> amountExchangeRules = ProviderHolder.getProvider()
                .getAmountExchangeRules(discountContext.getUserId());

        // The eligible items are chosen before the total is summed, so items excluded by
        // `applyDiscount` add nothing to `totalMoney` and receive no share.
        List<BasketItem> basketItems = applyDiscount(discountContext, session.getDiscountResult(),
                session.getBasketItems());
        //可兑换积分的商品总金额
        BigDecimal totalMoney = BasketCalculator.sumTotalMoney(discountModel, null, null, basketItems);

        // The result is null when no usable rate exists or the shortfall rule forbids an exchange;
        // both cases end the attempt.
        ResolvedExchangeRule pointExchangeRule = buildExchangeRule(exchangeRule, customerPoint, totalMoney,
                amountExchangeRules);
        if (pointExchangeRule == null) {
            return false;
        }

        //最大可兑换金额
        BigDecimal maxExchangeMoney = calcMaxExchangeMoney(pointExchangeRule, totalMoney, customerPoint,
                discountContext.getRoundingType());
        if (maxExchangeMoney.compareTo(BigDecimal.ZERO) == 0) { //最大可兑换金额为零直接返回
            return false;
        }

        //需扣减的积分
        BigDecimal pointDiscount = calcPointDiscount(pointExchangeRule, maxExchangeMoney, customerPoint);
        if (pointDiscount.compareTo(BigDecimal.ZERO) <= 0) { //需扣减积分为零也返回
            return false;
        }

        // When the result is disabled, all the calculations above still run, but nothing is
        // written to the items or the session.
        if (!session.getDiscountResult().getEnabled()) {
            return true;
        }

        //记录一次使用
        discountGroup.addUseCount(1);
        // `remainingMoney` and `remainingPoint` track what is left after the proportional shares,
        // so the last item absorbs rounding drift and the totals match `maxExchangeMoney` and
        // `pointDiscount` exactly.
        BigDecimal remainingMoney = maxExchangeMoney; //剩余可兑换金额
        BigDecimal remainingPoint = pointDiscount; //剩余可减免积分
        BigDecimal appliedMoney = BigDecimal.ZERO;
        for (Iterator<BasketItem> iterator = basketItems.iterator(); iterator.hasNext(); ) {
            BasketItem basketItem = iterator.next();

            BigDecimal itemTotalMoney = basketItem.getTotalMoney(discountModel, null, null);

            // Items with a zero total are skipped. They do not advance `appliedMoney` and receive
            // no composite.
            if (itemTotalMoney.compareTo(BigDecimal.ZERO) == 0) {
                continue;
            }

            appliedMoney = appliedMoney.add(itemTotalMoney);

            // The running sum reaches `totalMoney` only at the last non-zero item, which gets the
            // remainder instead of a computed share. For example, with items of 60 and 40, a
            // maximum of 10 money and 1000 points, the first item gets 6 and 600, and the last
            // gets the remaining 4 and 400.
            if (appliedMoney.compareTo(totalMoney) == 0) { //应用到最后一个节点
                applyExchangeToItem(discountGroup, basketItem, remainingMoney, remainingPoint);
                continue;
            }

            //按比例计算积分抵扣金额
            BigDecimal moneyFromCustomerPoint = DecimalUtils.roundMoneyByRule(
                    maxExchangeMoney.multiply(itemTotalMoney)
                            .divide(totalMoney, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));
            BigDecimal itemPoint = DecimalUtils.roundTwoDecimals(
                    pointDiscount.multiply(itemTotalMoney)
                            .divide(totalMoney, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));

            applyExchangeToItem(discountGroup, basketItem, moneyFromCustomerPoint, itemPoint);

            // The remainders shrink by exactly the rounded share each item received, so the last
            // item's amount equals the total minus everything already handed out.
            remainingMoney = remainingMoney.subtract(moneyFromCustomerPoint);
            remainingPoint = remainingPoint.subtract(itemPoint);

        }

        // The group is added only after every eligible item holds its composites.
        session.addCompositeGroup(discountGroup);

        return true;
    }

    /**
     * Accepts a rule only when all of these hold. The rule must be non-null and its person
     * exchange limit must equal 1. Its exchange type must be 1, or be 3 with the context's
     * `isApplyPointExchangeMoney` set; any other type is rejected. The date must also pass
     * `isWithinLimitDate`.
     */
    private boolean isPointExchangeEnabled(final DiscountContext discountContext, PointExchangeRule exchangeRule) {
        if (exchangeRule == null) {
            return false;
        }

        if (exchangeRule.getPersonExchangeLimit() != 1) {
            return false;
        }

        if (exchangeRule.getPointExchangeType() != 1
                && (!discountContext.isApplyPointExchangeMoney() || exchangeRule.getPointExchangeType() != 3)) {
            return false;
        }

        if (!isWithinLimitDate(discountContext, exchangeRule)) {
            return false;
        }

        return true;
    }

    /**
     * Returns true when no date limit is active, meaning the flag is null or 0, or `limitDate` is
     * null or empty. Otherwise the result depends on `limitDateType`: 1 is an inclusive
     * "begin~end" range, 2 is a comma list of days of the month, and 3 is a comma list of
     * weekdays. Any other type returns false.
     */
    private boolean isWithinLimitDate(final DiscountContext discountContext, PointExchangeRule exchangeRule) {
        //如果没有设置不限制特定日期则验证限制日期
        Integer enableLimitDate = exchangeRule.getEnableLimitDate();
        String limitDate = exchangeRule.getLimitDate();
        if (enableLimitDate != null && enableLimitDate != 0 && limitDate != null && !limitDate.isEmpty()) {
            Date date = discountContext.getDiscountDate();
            Integer limitDateType = exchangeRule.getLimitDateType();
            if (limitDateType == 1) {
                // A range string that does not split into exactly two parts on "~" is treated as
                // no limit, and the method returns true.
                String[] arr = limitDate.split("~");
                if (arr.length != 2) {
                    return true;
                }
                // Both ends are parsed with the deprecated `Date(String)` constructor. The
                // comparison is inclusive of both instants, in milliseconds.
                long beginDate = new Date(arr[0]).getTime();
                long endDate = new Date(arr[1]).getTime();
                long currDate = date.getTime();
                return (currDate >= beginDate && currDate <= endDate);
            } else {
                if (limitDateType == 2) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // 当前日
                    int day = calendar.get(Calendar.DATE);
                    String[] arr = limitDate.split(",");
                    for (String s : arr) {
                        if (Integer.parseInt(s) == day) {
                            return true;
                        }
                    }
                    return false;
                } else {
                    if (limitDateType == 3) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // 当前星期 注意星期是从1开始计算
                        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                        if (week == 0) {
                            week = 7;
                        }
                        String[] arr = limitDate.split(",");
                        for (String s : arr) {
                            if (Integer.parseInt(s) == week) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Splits one item's money and points share between its promotion and non-promotion portions.
     * The promotion composite is created first, because the non-promotion side takes whatever the
     * promotion side left over.
     */
    private void applyExchangeToItem(DiscountCompositeGroup discountGroup, BasketItem basketItem,
                                     BigDecimal moneyFromCustomerPoint, BigDecimal customerPoint) {
        BigDecimal totalMoney = basketItem.getTotalMoney(discountGroup.getDiscountModel(), null, null);
        //享受促销
        DiscountComposite composite = createPromotionComposite(discountGroup, basketItem,
                moneyFromCustomerPoint, customerPoint, totalMoney);
        //非享受促销
        createNoPromotionComposite(discountGroup, basketItem, moneyFromCustomerPoint, customerPoint, totalMoney,
                composite);
    }

    /**
     * Builds the composite for the non-promotion part of the item from what is left of the item's
     * share. It returns null, adding nothing, when that part's total is zero or no money is left.
     * For example, a share of 10 with 7 taken by promotion leaves 3.
     */
    private DiscountComposite createNoPromotionComposite(DiscountCompositeGroup discountGroup,
                                                         BasketItem basketItem, BigDecimal moneyFromCustomerPoint, BigDecimal customerPoint, BigDecimal totalMoney,
                                                         DiscountComposite promotionComposite) {
        DiscountComposite ret = null;
        // This is the item's total restricted to the `No_Enjoy_Promotion` mode. It is also the
        // base for the discount rate below.
        BigDecimal totalMoneyWithoutPromotion = basketItem
                .getTotalMoney(discountGroup.getDiscountModel(), DiscountMode.No_Enjoy_Promotion, null);
        if (totalMoneyWithoutPromotion.compareTo(BigDecimal.ZERO) == 0) {
            return ret;
        }
        //积分抵扣金额
        BigDecimal realities = moneyFromCustomerPoint;
        //积分
        BigDecimal customerPointPass = customerPoint;
        if (promotionComposite != null) { //若存在享有促销则计算剩余积分抵扣金额与积分用于计算非享促金额和积分抵扣金额
            realities = realities.subtract(promotionComposite.getMoneyFromCustomerPoint());
            customerPointPass = customerPointPass.subtract(promotionComposite.getCustomerPoint());
        }
        if (realities.compareTo(BigDecimal.ZERO) != 0) {
            //非享受促销
            ret = new DiscountComposite(discountGroup, basketItem);
            ret.setDiscountMode(DiscountMode.No_Enjoy_Promotion);
            ret.setCalculateType(CalculateType.Money);
            ret.setDiscountType(DiscountType.CUSTOMER_POINT_EXCHANGE_MONEY_DISCOUNT);
            ret.setQuantity(basketItem.getQuantity());
            // The discount is stored as the percentage of the price still paid. For example, a
            // portion of 30 reduced by 3 gives (30-3)/30×100 = 90.
            ret.setDiscount(DecimalUtils.roundEightDecimals(totalMoneyWithoutPromotion.subtract(realities)
                    .divide(totalMoneyWithoutPromotion, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP)
                    .multiply(DecimalUtils.hundred)));
            ret.setDiscountMoney(realities);
            // The per-unit price cut is the money divided by the item quantity, rounded to six
            // decimals.
            ret.setDiscountPrice(DecimalUtils.roundSixDecimals(realities
                    .divide(basketItem.getQuantity(), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP)));
            ret.setCredentialMoney(
                    basketItem.getTotalMoney(discountGroup.getDiscountModel(), DiscountMode.No_Enjoy_Promotion, null));
            ret.setCredentialPrice(
                    basketItem.getTotalPrice(discountGroup.getDiscountModel(), DiscountMode.No_Enjoy_Promotion, null));
            ret.setMoneyFromCustomerPoint(realities);
            ret.setCustomerPoint(customerPointPass);
            basketItem.addDiscountComposite(ret);
        }
        return ret;
    }

    /**
     * Gives the promotion portion a share of the item's money and points in proportion to that
     * portion's total within the item total. For example, a promotion part of 70 in an item of
     * 100, with 10 money and 1000 points, gets 7 and 700. It returns null when that portion's
     * total is zero or its rounded money share is zero.
     */
    private DiscountComposite createPromotionComposite(DiscountCompositeGroup discountGroup,
                                                       BasketItem basketItem, BigDecimal moneyFromCustomerPoint, BigDecimal customerPoint,
                                                       BigDecimal totalMoney) {
        DiscountComposite ret = null;
        BigDecimal totalMoneyWithPromotion = basketItem
                .getTotalMoney(discountGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
        if (totalMoneyWithPromotion.compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal moneyPass = DecimalUtils.roundMoneyByRule(
                    moneyFromCustomerPoint.multiply(totalMoneyWithPromotion)
                            .divide(totalMoney, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));
            BigDecimal customerPointPass = DecimalUtils.roundTwoDecimals(
                    customerPoint.multiply(totalMoneyWithPromotion)
                            .divide(totalMoney, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));
            // When the rounded money share is zero, no composite is created, so the whole share
            // falls to the non-promotion side.
            if (moneyPass.compareTo(BigDecimal.ZERO) == 0) {
                return ret;
            }
            //享受促销
            ret = new DiscountComposite(discountGroup, basketItem);
            ret.setDiscountMode(DiscountMode.Enjoy_Promotion);
            ret.setCalculateType(CalculateType.Money);
            ret.setDiscountType(DiscountType.CUSTOMER_POINT_EXCHANGE_MONEY_DISCOUNT);
            ret.setQuantity(basketItem.getQuantity());
            // This uses the same "percentage still paid" rate as the non-promotion side. With 70
            // reduced by 7, it is (70-7)/70×100 = 90.
            ret.setDiscount(DecimalUtils.roundEightDecimals(
                    totalMoneyWithPromotion.subtract(moneyPass).divide(totalMoneyWithPromotion,
                            DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP).multiply(DecimalUtils.hundred)));
            ret.setDiscountMoney(moneyPass);
            ret.setDiscountPrice(DecimalUtils.roundSixDecimals(moneyPass
                    .divide(basketItem.getQuantity(), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP)));
            ret.setCredentialMoney(
                    basketItem.getTotalMoney(discountGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null));
            ret.setCredentialPrice(
                    basketItem.getTotalPrice(discountGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null));
            ret.setMoneyFromCustomerPoint(moneyPass);
            ret.setCustomerPoint(customerPointPass);
            basketItem.addDiscountComposite(ret);
        }
        return ret;
    }

    /**
     * 计算最大可兑换金额
     */
    private BigDecimal calcMaxExchangeMoney(ResolvedExchangeRule exchangeRule, BigDecimal totalMoney, BigDecimal customerPoint,
                                            RoundingType roundType) {

        //单次最多使用积分
        BigDecimal maxExchangePointOnce = exchangeRule.getMaxExchangePointOnce();
        // A non-null single-use cap limits the points considered, so a balance of 5000 with a cap
        // of 2000 is treated as 2000.
        if (maxExchangePointOnce != null && customerPoint.compareTo(maxExchangePointOnce) > 0) { //有上限限制
            customerPoint = maxExchangePointOnce;
        }

        Integer calculateRule = exchangeRule.getCalculateRule();
        BigDecimal maxExchangeMoneyByPoint;
        // With calculate rule 1, only whole exchange units count. For example, 250 points at 100
        // points per 1 money gives 250/100 rounded down = 2 units, so 2 money before rounding by
        // rule. Otherwise, the fractional quotient of 2.5 units is used.
        if (calculateRule != null && calculateRule == 1) { //取整倍数（去掉多余的积分）
            maxExchangeMoneyByPoint = DecimalUtils.roundMoneyByRule(customerPoint
                    .divide(exchangeRule.getPointExchangeAmount(), 0, BigDecimal.ROUND_DOWN)
                    .multiply(exchangeRule.getAmountToExchange()));
        } else {
            maxExchangeMoneyByPoint = DecimalUtils.roundMoneyByRule(
                    customerPoint.divide(exchangeRule.getPointExchangeAmount(), DecimalUtils.divisionScale,
                            BigDecimal.ROUND_HALF_UP).multiply(exchangeRule.getAmountToExchange()));
        }

        Integer amountExchangeMode = exchangeRule.getAmountExchangeMode();
        BigDecimal maxPercentage = exchangeRule.getMaxPercentage();
        // Mode 1 with a non-zero percentage caps the money at that share of the eligible total.
        // For example, a total of 57.3 at 50 gives 28.65.
        if (amountExchangeMode != null && amountExchangeMode == 1 && maxPercentage != null
                && maxPercentage.compareTo(BigDecimal.ZERO) != 0) {
            //商品总额×积分可抵金额上限百分比
            totalMoney = DecimalUtils.roundMoneyByRule(
                    totalMoney.multiply(maxPercentage).divide(DecimalUtils.hundred, DecimalUtils.divisionScale,
                            BigDecimal.ROUND_HALF_UP)); //最大可兑换总金额
        }
        // Under calculate rule 1, the money cap is also cut down to a whole multiple of the money
        // per unit. For example, 28.65 with 1 money per unit becomes 28.
        if (calculateRule != null && calculateRule == 1) { //若兑换规则为取整数，则按照规则调整商品总额
            totalMoney = DecimalUtils.roundMoneyByRule(totalMoney
                    .divide(exchangeRule.getAmountToExchange(), 0, BigDecimal.ROUND_DOWN)
                    .multiply(exchangeRule.getAmountToExchange()));
        }
        // The result is the smaller of the total-based cap and the points-based amount. In the
        // examples above, that is min(28, 2) = 2.
        return totalMoney.compareTo(maxExchangeMoneyByPoint) < 0 ? totalMoney : maxExchangeMoneyByPoint;

    }

    /**
     * 计算需扣减的积分
     */
    private BigDecimal calcPointDiscount(ResolvedExchangeRule exchangeRule, BigDecimal maxExchangeMoney,
                                         BigDecimal customerPoint) {
        //最大可兑换金额对应的积分，与会员剩余积分比较，取较小者
        BigDecimal maxExchangePointByMoney = DecimalUtils.roundTwoDecimals(
                maxExchangeMoney.multiply(exchangeRule.getPointExchangeAmount())
                        .divide(exchangeRule.getAmountToExchange(), DecimalUtils.divisionScale,
                                BigDecimal.ROUND_HALF_UP));
        return maxExchangePointByMoney.compareTo(customerPoint) < 0 ? maxExchangePointByMoney : customerPoint;
    }

    /**
     * Merges the rate, taken from the matched tier when tiers exist and from the base rule
     * otherwise, with the base rule's rounding, single-use cap and shortfall settings. It returns
     * null when no tier matches, when either rate value is null or zero (both are later divisors),
     * or when shortfall exchange is off and the points are below one exchange unit. For example,
     * 80 points against 100 per unit gives null.
     */
    private ResolvedExchangeRule buildExchangeRule(PointExchangeRule exchangeRule,
                                                   BigDecimal customerPoint, BigDecimal totalMoney, List<AmountExchangeRule> amountExchangeRules) {
        ResolvedExchangeRule pointExchangeRule;

        if (amountExchangeRules.size() > 0) {
            AmountExchangeRule amountExchangeRule = findMatchingTier(exchangeRule, customerPoint, totalMoney,
                    amountExchangeRules);
            if (amountExchangeRule == null) {
                pointExchangeRule = null;
            } else {
                pointExchangeRule = new ResolvedExchangeRule();
                pointExchangeRule.setPointExchangeAmount(amountExchangeRule.getPointExchangeAmount());
                pointExchangeRule.setAmountToExchange(amountExchangeRule.getAmountToExchange());
                pointExchangeRule.setAmountExchangeMode(amountExchangeRule.getAmountExchangeMode());
                pointExchangeRule.setMaxPercentage(amountExchangeRule.getMaxPercentage());
                pointExchangeRule.setShortfallExchangeable(exchangeRule.getShortfallExchangeable());
                pointExchangeRule.setCalculateRule(exchangeRule.getCalculateRule());
                pointExchangeRule.setMaxExchangePointOnce(exchangeRule.getMaxExchangePointOnce());
            }
        } else {
            pointExchangeRule = new ResolvedExchangeRule();
            pointExchangeRule.setPointExchangeAmount(exchangeRule.getPointExchangeAmount());
            pointExchangeRule.setAmountToExchange(exchangeRule.getAmountToExchange());
            pointExchangeRule.setAmountExchangeMode(exchangeRule.getAmountExchangeMode());
            pointExchangeRule.setMaxPercentage(exchangeRule.getMaxPercentage());
            pointExchangeRule.setShortfallExchangeable(exchangeRule.getShortfallExchangeable());
            pointExchangeRule.setCalculateRule(exchangeRule.getCalculateRule());
            pointExchangeRule.setMaxExchangePointOnce(exchangeRule.getMaxExchangePointOnce());
        }

        if (pointExchangeRule == null) {
            return null;
        }
        if (pointExchangeRule.getPointExchangeAmount() == null
                || pointExchangeRule.getPointExchangeAmount().compareTo(BigDecimal.ZERO) == 0
                || pointExchangeRule.getAmountToExchange() == null
                || pointExchangeRule.getAmountToExchange().compareTo(BigDecimal.ZERO) == 0) {
            return null;
        }

        if (exchangeRule.getShortfallExchangeable() != null && exchangeRule.getShortfallExchangeable() == 0
                && customerPoint.compareTo(pointExchangeRule.getPointExchangeAmount()) < 0) {
            return null; //积分不足一次兑换时不可兑换
        }

        return pointExchangeRule;
    }

    /**
     * Returns the first tier in list order whose point threshold the customer meets. Under
     * calculate rule 1, the tier must also have an amount no larger than the eligible total. If no
     * tier matches, the result is null when shortfall exchange is 0, and otherwise the last tier
     * in the list.
     */
    private AmountExchangeRule findMatchingTier(PointExchangeRule exchangeRule,
                                                BigDecimal customerPoint, BigDecimal totalAmount, List<AmountExchangeRule> amountExchangeRules) {
        Integer rounding = exchangeRule.getCalculateRule();
        for (AmountExchangeRule rule : amountExchangeRules) {
            if (customerPoint.compareTo(rule.getPointExchangeAmount()) >= 0) {
                if (rounding != null && rounding == 1) {//按规则取整数才需要判断商品总金额阶梯
                    if (totalAmount.compareTo(rule.getAmountToExchange()) >= 0) {
                        return rule;
                    }
                } else {
                    return rule;
                }
            }
        }

        if (exchangeRule.getShortfallExchangeable() != null && exchangeRule.getShortfallExchangeable() == 0) {
            return null;
        }

        return amountExchangeRules.get(amountExchangeRules.size() - 1);
    }

    /**
     * Holds the exchange rate and limits after `buildExchangeRule` has merged a tier with the base
     * rule; the calculation methods read only this merged form. The zero defaults on the two rate
     * fields are replaced by the setters, which may store null, so `buildExchangeRule` checks for
     * null as well as zero.
     */
    private class ResolvedExchangeRule {
        private Integer calculateRule; //计算规则 1取整数
        private BigDecimal maxExchangePointOnce;  //单次最多使用积分
        private BigDecimal pointExchangeAmount = BigDecimal.ZERO; //每（）积分
        private BigDecimal amountToExchange = BigDecimal.ZERO;//可抵（）金额
        private Integer amountExchangeMode; //积分可抵金额上限方式
        private BigDecimal maxPercentage; //积分可抵金额上限百分比
        private Integer shortfallExchangeable; //不足以兑换积分规则应用

        public Integer getCalculateRule() {
            return calculateRule;
        }

        public void setCalculateRule(Integer calculateRule) {
            this.calculateRule = calculateRule;
        }

        public BigDecimal getMaxExchangePointOnce() {
            return maxExchangePointOnce;
        }

        public void setMaxExchangePointOnce(BigDecimal maxExchangePointOnce) {
            this.maxExchangePointOnce = maxExchangePointOnce;
        }

        public BigDecimal getPointExchangeAmount() {
            return pointExchangeAmount;
        }

        public void setPointExchangeAmount(BigDecimal pointExchangeAmount) {
            this.pointExchangeAmount = pointExchangeAmount;
        }

        public BigDecimal getAmountToExchange() {
            return amountToExchange;
        }

        public void setAmountToExchange(BigDecimal amountToExchange) {
            this.amountToExchange = amountToExchange;
        }

        public Integer getAmountExchangeMode() {
            return amountExchangeMode;
        }

        public void setAmountExchangeMode(Integer amountExchangeMode) {
            this.amountExchangeMode = amountExchangeMode;
        }

        public BigDecimal getMaxPercentage() {
            return maxPercentage;
        }

        public void setMaxPercentage(BigDecimal maxPercentage) {
            this.maxPercentage = maxPercentage;
        }

        public void setShortfallExchangeable(Integer shortfallExchangeable) {
            this.shortfallExchangeable = shortfallExchangeable;
        }
    }
}
