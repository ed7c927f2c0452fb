/*
 * Applies point-plus-money exchanges bound to specific product batches during checkout discount
 * calculation. tryApply walks the user's exchange valid periods from the provider. It keeps those
 * that are active on the discount date, open to the customer's category and selected in the
 * expected rule. For each bind item found in the basket it builds a composite group and consumes
 * batch quantities while the point balance covers them. consumeBatchItems finds the batch's basket
 * lines newest-first, and buildMoneyComposites splits off the needed quantity and attaches a money
 * composite and a point composite. The basket list and the running point balance are shared across
 * all periods and bind items of one call.
 */
package cn.garravan.valririo.checkout.discount.pointexchange;

import cn.garravan.valririo.checkout.discount.DiscountManager;
import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.discount2.DiscountStrategy;
import cn.garravan.valririo.checkout.promotion.ExchangeValidPeriod;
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
import cn.garravan.valririo.checkout.vo.ExpectedMatchedRuleItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingBasketItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingBindItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRuleItem;

import java.math.BigDecimal;
import java.util.List;

/**
 * 积分加钱兑换商品规则（按绑定的商品批次兑换）
 */
public class PointExchangeBindRule implements DiscountStrategy {
    /**
     * Registers this strategy with the shared DiscountManager; the rule takes no part in
     * calculation until this is called.
     */
    public void init() {
        DiscountManager.getInstance().register(this);
    }

    @Override
    public DiscountModelType getDiscountModelType() {
        return DiscountModelType.CUSTOMER_POINT_EXCHANGE_PRODUCT_AND_MONEY;
    }

    public DiscountCompositeGroup newCompositeGroup(DiscountContext context) {
        DiscountModel model = new DiscountModel(getDiscountModelType());
        return new DiscountCompositeGroup(model);
    }

    /**
     * Returns the basket items that the session's filterItemsByGroup keeps for a group of this
     * model type; tryApply matches everything against this list.
     */
    @Override
    public List<BasketItem> applyDiscount(DiscountContext context, AppliedDiscountManager appliedMgr, List<BasketItem> basketItems) {
        DiscountCompositeGroup group = this.newCompositeGroup(context);
        return appliedMgr.getSession().filterItemsByGroup(basketItems, group);
    }

    /**
     * Returns true once any bind item's products are found in the basket. With the discount result
     * disabled it returns at that first match without building groups; when enabled it goes on and
     * records a group for every matching bind item.
     */
    @Override
    public boolean tryApply(DiscountContext context, DiscountSession appliedDiscountManager) {
        // Both context switches must be on: customer points in use and this point-plus-money
        // exchange rule enabled.
        if (!context.getApplyCustomerPoint()) {
            return false;
        }

        if (!context.getApplyPointExchangeProductAndMoneyRule()) {
            return false;
        }
        DiscountCompositeGroup group = null;

        boolean success = false;
        // Running balance for the whole call: each consumed batch lowers it, so later batches,
        // bind items and periods only see what is left.
        BigDecimal customerPoint = context.getCustomer().getPoint();

        // 积分要大于 0
        if (customerPoint.compareTo(BigDecimal.ZERO) <= 0) {
            return false;
        }

        // 获取订单信息
        List<BasketItem> basketItems = applyDiscount(context, appliedDiscountManager.getDiscountResult(), appliedDiscountManager.getBasketItems());
        if (basketItems.isEmpty()) {
            return false;
        }


        List<ExpectedMatchingBasketItem> itemArr = null;


        // 获取积分兑换规则
        List<ExchangeValidPeriod> validPeriods = ProviderHolder.getProvider().getValidPeriods(context.getUserId());
        if (validPeriods != null && !validPeriods.isEmpty()) {

            for (ExchangeValidPeriod validPeriod : validPeriods) {

                // 判断在有效期内
                if (validPeriod.getBeginDateTime().compareTo(context.getDiscountDate()) > 0 || validPeriod.getEndDateTime().compareTo(context.getDiscountDate()) < 0) {
                    // Both boundaries are inclusive, so a discount date equal to the begin or end
                    // time still counts as inside the period.
                    continue;
                }

                // 会员类别
                List<Long> uids = validPeriod.getCustomerCategoryUids();
                // A null or empty category list opens the period to every customer category;
                // otherwise the customer's category uid must be listed.
                if (uids != null && uids.size() > 0) {
                    Long customerCategoryUid = context.getCustomer().getCustomerCategoryUid();
                    if (!uids.contains(customerCategoryUid)) {
                        continue;
                    }
                }

                // The period's rule uid must match an expected rule item that is marked selected;
                // otherwise the whole period is skipped.
                ExpectedMatchingRuleItem expectedRuleItem = context.getExpectedRule().matchRuleItem(getDiscountModelType(), validPeriod.getPointExchangeRuleUid());
                if (expectedRuleItem != null && expectedRuleItem.getSelected()) {
                    // 匹配到选中的兑换规则
                } else {
                    continue;
                }


                for (ExpectedMatchingBindItem item : expectedRuleItem.getBindItems()) {
                    // 这个优惠要绑定的商品是否在购物车中
                    if (!item.containBasketItems(basketItems)) {
                        continue;
                    }

                    // 设为 true，是可以兑换
                    success = true;


                    // 兑换次数
                    int count = 1;

                    // With the result enabled, the group stores the period's rule uid, one use and
                    // the matched expected item with count 1; the count stays 1 however many
                    // batches are consumed below.
                    if (appliedDiscountManager.getDiscountResult().getEnabled()) {
                        // 根据优惠创建对应的组合
                        group = newCompositeGroup(context);

                        // 设置兑换规则
                        group.getDiscountModel().getPromotionRuleConfiguration().getMemberPromotionRule().setUid(validPeriod.getPointExchangeRuleUid());

                        // 应用的次数
                        group.addUseCount(count);

                        // 使用优惠的信息
                        group.addExpectedRuleItem(new ExpectedMatchedRuleItem(expectedRuleItem, count));

                    } else {
                        return true;
                    }

                    itemArr = item.getBasketItems().getDatas();

                    for (ExpectedMatchingBasketItem batchItem : itemArr) {

                        // The point check compares the requirement for the batch quantity with the
                        // customer's remaining balance, after points used by earlier batches.
                        BigDecimal batchPoint = DecimalUtils.roundTwoDecimals(validPeriod.getRequirePoint().multiply(batchItem.getQuantity()));
                        // Batches are tried in order, and an unaffordable one is skipped rather
                        // than ending the loop. Example: balance 100 at 30 points per unit; a
                        // first batch of qty 2 costs 60 and leaves 40, then a batch of qty 2 (60)
                        // is skipped, while a batch of qty 1 (30) would still be consumed.
                        if (batchPoint.compareTo(customerPoint) > 0) {
                            continue;
                        }
                        customerPoint = customerPoint.subtract(batchPoint);

                        consumeBatchItems(batchItem, validPeriod, appliedDiscountManager, basketItems, group);
                    }

                    // Adds the group to the session once per bind item, after all its batches were
                    // tried.
                    appliedDiscountManager.addCompositeGroup(group);
                }

            }
        }

        return success;
    }

    /**
     * 尝试消耗 这个组合中可以消耗的商品
     *
     * @param batchItem               绑定的
     * @param validPeriod             兑换规则信息
     * @param appliedDiscountManager  优惠管理器
     * @param itemList                订单中的商品
     * @param discountCompositeGroups 积分兑换的优惠组合
     */
    private void consumeBatchItems(ExpectedMatchingBasketItem batchItem, ExchangeValidPeriod validPeriod, DiscountSession appliedDiscountManager, List<BasketItem> itemList, DiscountCompositeGroup discountCompositeGroups) {
        BasketItem productItem = null;
        // 默认消耗绑定商品
        BigDecimal remainingUseQuantity = batchItem.getQuantity();

        // 倒序遍历，先匹配到最新加入购物车中的商品
        for (int i = itemList.size() - 1; i >= 0; i--) {
            // Lines are matched by batch uid, and each match gives up at most
            // remainingUseQuantity, so one batch can be drawn from several basket lines, newest
            // first.
            BasketItem cShoppings = itemList.get(i);
            // 批次相同
            // 满足条件时切割商品，返回切割后的商品，从购物车中剪掉
            if (cShoppings.getBatchUid() == batchItem.getBatchUid()) {

                productItem = buildMoneyComposites(cShoppings, remainingUseQuantity, validPeriod, appliedDiscountManager, discountCompositeGroups);
                // itemList is the list tryApply uses for later bind items and periods; removing
                // the returned item there keeps the consumed quantity from being matched again.
                itemList.remove(productItem);
                // Whatever this line could not cover carries over to the next matching line; the
                // loop ends once nothing remains or the list start is reached.
                remainingUseQuantity = remainingUseQuantity.subtract(productItem.getQuantity());

                // 消耗掉了商品
                if (remainingUseQuantity != null && remainingUseQuantity.compareTo(BigDecimal.ZERO) <= 0) {
                    break;
                }
            }
        }
    }

    /**
     * 按需要的数量切割商品，并建立组合信息
     */
    private BasketItem buildMoneyComposites(BasketItem cShoppings, BigDecimal remainingUseQuantity, ExchangeValidPeriod validPeriod, DiscountSession appliedDiscountManager, DiscountCompositeGroup discountCompositeGroups) {
        // 需要的数量超过这条商品的数量时，只使用这条商品的全部数量
        if (remainingUseQuantity != null && remainingUseQuantity.compareTo(cShoppings.getQuantity()) > 0) {
            // Caps the take at this line's quantity: needing 3 from a line of 2 consumes 2 here
            // and leaves 1 for consumeBatchItems to find elsewhere.
            remainingUseQuantity = cShoppings.getQuantity();
        }

        // 根据消耗数量切割 购物车中的这条数据
        BasketItem productItem = cShoppings;
        // The consumed quantity is split off through the session, and the split item is priced per
        // unit under this group's model with the promotion enjoyed.
        BasketItem promotionItem = BasketCalculator.splitItem(appliedDiscountManager, productItem, remainingUseQuantity);
        BigDecimal totalPrice = promotionItem.getTotalPrice(discountCompositeGroups.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
        productItem = promotionItem;

        // 这个商品的总金额
        BigDecimal totalMoney = DecimalUtils.roundMoneyByRule(totalPrice.multiply(remainingUseQuantity));
        // 兑换需要加的金额
        BigDecimal reduceMoney = DecimalUtils.roundMoneyByRule(validPeriod.getRequireMoney().multiply(remainingUseQuantity));

        // 商品消耗的金额，设置交易记录
        DiscountComposite composite = new DiscountComposite(discountCompositeGroups, productItem);
        // First composite records the money side. Example: unit price 50, qty 2, requireMoney 10
        // give totalMoney 100, reduceMoney 20, discount 20 (the paid share as a percentage),
        // discountMoney 80 and discountPrice 40; the 80 is also stored as money funded by points.
        composite.setDiscountMode(DiscountMode.Enjoy_Promotion);
        composite.setCalculateType(CalculateType.Money);
        composite.setDiscountType(DiscountType.CUSTOMER_POINT_EXCHANGE_MONEY_DISCOUNT);
        composite.setQuantity(remainingUseQuantity);
        // A zero total would divide by zero, so the discount falls back to hundred.
        BigDecimal discount = totalMoney.compareTo(BigDecimal.ZERO) == 0 ? DecimalUtils.hundred : DecimalUtils.roundEightDecimals(reduceMoney.divide(totalMoney, DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP).multiply(DecimalUtils.hundred));
        composite.setDiscount(discount);
        composite.setDiscountMoney(totalMoney.subtract(reduceMoney));
        composite.setDiscountPrice(totalPrice.subtract(validPeriod.getRequireMoney()));
        composite.setCredentialPrice(totalPrice);
        composite.setCredentialMoney(totalMoney);
        composite.setMoneyFromCustomerPoint(composite.getDiscountMoney());

        // 应用优惠
        productItem.addDiscountComposite(composite);

        // 商品消耗的积分，设置交易记录
        composite = new DiscountComposite(discountCompositeGroups, productItem);
        // Second composite carries the point side: the product counts as fully covered (discount
        // hundred, zero price and money), and only the point cost is stored.
        composite.setDiscountMode(DiscountMode.Enjoy_Promotion);
        composite.setCalculateType(CalculateType.Money);
        composite.setDiscountType(DiscountType.CUSTOMER_POINT_EXCHANGE_PRODUCT_DISCOUNT);
        composite.setQuantity(remainingUseQuantity);
        composite.setDiscount(DecimalUtils.hundred);
        composite.setDiscountPrice(BigDecimal.ZERO);
        composite.setDiscountMoney(BigDecimal.ZERO);
        composite.setCredentialPrice(totalPrice);
        composite.setCredentialMoney(totalMoney);
        // 扣减了多少积分
        BigDecimal requirePoint = validPeriod.getRequirePoint().multiply(remainingUseQuantity);
        // Uses the same two-decimal rounding as the batchPoint check in tryApply, here applied to
        // the quantity split off this line.
        requirePoint = DecimalUtils.roundTwoDecimals(requirePoint);
        composite.setCustomerPoint(requirePoint);
        // 应用优惠
        productItem.addDiscountComposite(composite);
        // Returns the split item so consumeBatchItems can remove it and subtract its quantity.
        return productItem;

    }

}
