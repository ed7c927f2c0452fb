/*
 * Splits the discount money of the composite groups chosen for one promotion bundle among the
 * credentials that paid for it. Each getter sums or spreads group.getTotalDiscountMoney(), and for
 * cards also getTotalCredentialMoney(). The money is spread over the cash coupons, promotion
 * coupons or shopping cards in the context's DiscountCredential whose rule or coupon uid matches
 * the bundle. The promotion, cash-coupon, coupon and card results are worked out on their first
 * call and kept in fields. So discountCompositeGroups must be filled before any of them is called,
 * and later changes to the groups are not reflected.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.promotion.PromotionBundle;
import cn.garravan.valririo.checkout.util.DecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscountConfiguration {
    /**
     * These four results stay null until the matching getter first runs; after that the getter
     * returns the stored value on every call.
     */
    private Map<CashCoupon, BigDecimal> usedCashCouponDiscountMoneys;
    private Map<Coupon, BigDecimal> usedCouponDiscountMoneys;
    private BigDecimal usedPromotionDiscountMoney;
    private Map<ShoppingCard, BigDecimal> usedShoppingCardUnpayMoneys;
    private int usedCount = 0; // 当前优惠可使用的总次数
    /**
     * Filled by callers through getDiscountCompositeGroups or setDiscountCompositeGroups; every
     * money getter here reads from this list.
     */
    private List<DiscountCompositeGroup> discountCompositeGroups = new ArrayList<>();
    private DiscountContext discountContext;
    private DiscountSession discountResult;
    private DiscountModelType discountModelType; // 享受优惠的类型
    private PromotionBundle configuration;

    public DiscountConfiguration(DiscountContext discountContext, DiscountSession discountResult, DiscountModelType discountModelType, PromotionBundle configuration) {
        this.discountContext = discountContext;
        this.discountResult = discountResult;
        this.discountModelType = discountModelType;
        this.configuration = configuration;
    }

    /**
     * A null type matches any type, and a type other than this configuration's gives zero. Unlike
     * getUsedPromotionDiscountMoney, the sum is recomputed on each call and not stored.
     */
    public BigDecimal getUsedDiscountMoney(DiscountModelType discountModelType) {
        BigDecimal result = BigDecimal.ZERO;
        if (discountModelType == null || this.discountModelType == discountModelType) {
            for(DiscountCompositeGroup group : this.discountCompositeGroups) {
                result = result.add(group.getTotalDiscountMoney());
            }
        }
        return result;
    }

    public BigDecimal getUsedPromotionDiscountMoney() {
        if (usedPromotionDiscountMoney != null) {
            return usedPromotionDiscountMoney;
        }
        usedPromotionDiscountMoney = BigDecimal.ZERO;

        // Without a promotion rule the stored value stays zero, so every later call also returns
        // zero.
        if (configuration.hasPromotionRule() == false) {
            return usedPromotionDiscountMoney;
        }

        for(DiscountCompositeGroup group : this.discountCompositeGroups) {
            BigDecimal moneyPart = group.getTotalDiscountMoney();
            usedPromotionDiscountMoney = usedPromotionDiscountMoney.add(moneyPart);
        }
        return usedPromotionDiscountMoney;
    }

    public Map<CashCoupon, BigDecimal> getUsedCashCouponDiscountMoneys() {
        if (usedCashCouponDiscountMoneys != null) {
            return usedCashCouponDiscountMoneys;
        }
        usedCashCouponDiscountMoneys = new HashMap<>();

        if (configuration.hasCashCouponRule() == false) {
            return usedCashCouponDiscountMoneys;
        }

        for(DiscountCompositeGroup group : this.discountCompositeGroups) {
            BigDecimal useMoney = group.getTotalDiscountMoney();
            // Per-group average: divided at divisionScale with half-up rounding, then passed
            // through roundMoneyByRule. A group whose useCount is 0 makes divide throw
            // ArithmeticException.
            BigDecimal averageMoney = DecimalUtils.roundMoneyByRule(useMoney.divide(new BigDecimal(group.getUseCount()), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));
            BigDecimal moneyPart = BigDecimal.ZERO;
            int index = 0;
            // Coupons already put in the map by an earlier group are skipped, so each group takes
            // the next unassigned coupons of the matching rule in credential order.
            for(CashCoupon cpn : discountContext.getDiscountCredential().getCashCoupons()) {
                if (cpn.getCashCouponRuleUid() != configuration.getCashCouponRule().getUid()) {
                    continue;
                }
                if (usedCashCouponDiscountMoneys.containsKey(cpn)) {
                    continue;
                }
                index++;
                // 分摊一条坏账（最后一条）
                if (group.getUseCount() == index) {
                    // The useCount-th coupon takes what is left instead of the average, so the
                    // group's parts add up exactly. For 10.00 over 3 coupons, if the average
                    // rounds to 3.33, the first two get 3.33 and the last gets 10.00 - 6.66 =
                    // 3.34.
                    usedCashCouponDiscountMoneys.put(cpn, useMoney.subtract(moneyPart));
                    break;
                }

                usedCashCouponDiscountMoneys.put(cpn, averageMoney);
                moneyPart = moneyPart.add(averageMoney);
            }
        }

        return usedCashCouponDiscountMoneys;
    }

    public int getCouponSize() {
        int useCount = 0;
        for(DiscountCompositeGroup group : this.discountCompositeGroups) {
            useCount += group.getUseCount();
        }

        // Ceiling division of the total use count by the bundle's kind. For example, 5 uses with
        // kind 2 gives 2 remainder 1, so 3 coupons. A kind of 0 throws ArithmeticException.
        int couponSize = useCount / configuration.getKind();
        if (useCount % configuration.getKind() != 0) {
            return couponSize + 1;
        }
        return couponSize;
    }

    public BigDecimal getUsedFinaOffsetSellMoney() {
        BigDecimal result = BigDecimal.ZERO;
        // The result is the coupon selling price times the coupon count from getCouponSize, or
        // zero when open income is off.
        if (configuration.getPromotionCoupon().isOpenIncome()) {
            int couponSize = getCouponSize();
            result = result.add(configuration.getPromotionCoupon().getSellingPrice().multiply(new BigDecimal(couponSize)));
        }
        return result;
    }

    // 平均分摊优惠券的使用金额
    public Map<Coupon, BigDecimal> getUsedCouponDiscountMoneys() {
        if (usedCouponDiscountMoneys != null) {
            return usedCouponDiscountMoneys;
        }
        usedCouponDiscountMoneys = new HashMap<>();

        if (!configuration.isOpenPromotionCoupon()) {
            return usedCouponDiscountMoneys;
        }
        // Unlike the cash-coupon split, the discount of all groups is pooled first and then spread
        // over getCouponSize() coupons.
        BigDecimal useMoney = BigDecimal.ZERO;
        for(DiscountCompositeGroup group : this.discountCompositeGroups) {
            useMoney = useMoney.add(group.getTotalDiscountMoney());
        }

        int couponSize = getCouponSize();
        // Returning here keeps the divide below from running with a zero divisor when no group has
        // any use.
        if (couponSize == 0) {
            return usedCouponDiscountMoneys;
        }
        BigDecimal averageMoney = DecimalUtils.roundMoneyByRule(useMoney.divide(new BigDecimal(couponSize), DecimalUtils.divisionScale, BigDecimal.ROUND_HALF_UP));
        BigDecimal moneyPart = BigDecimal.ZERO;
        int index = 0;

        // Matching coupons get the average in credential order, and the couponSize-th one gets the
        // remainder and ends the method. If fewer matching coupons exist, each one found gets only
        // the average.
        for(Coupon coupon : discountContext.getDiscountCredential().getCoupons()) {
            if (coupon.getPromotionCouponUid() != this.configuration.getPromotionCoupon().getUid()) {
                continue;
            }
            if (usedCouponDiscountMoneys.containsKey(coupon)) {
                continue;
            }
            index++;

            // 分摊一条坏账（最后一条）
            if (couponSize == index) {
                usedCouponDiscountMoneys.put(coupon, useMoney.subtract(moneyPart));
                return usedCouponDiscountMoneys;
            }

            usedCouponDiscountMoneys.put(coupon, averageMoney);
            moneyPart = moneyPart.add(averageMoney);
        }

        return usedCouponDiscountMoneys;
    }

    public Map<ShoppingCard, BigDecimal> getUsedShoppingCardUnpayMoneys() {
        if (usedShoppingCardUnpayMoneys != null) {
            return usedShoppingCardUnpayMoneys;
        }
        usedShoppingCardUnpayMoneys = new HashMap<>();

        if (configuration.hasShoppingCardRule() == false) {
            return usedShoppingCardUnpayMoneys;
        }

        for(DiscountCompositeGroup group : this.discountCompositeGroups) {
            // A group's amount to take from cards is its credential money minus its discount
            // money.
            BigDecimal discountMoneyPart = group.getTotalDiscountMoney();
            BigDecimal credentialMoneyPart = group.getTotalCredentialMoney();

            // 待抵扣钱
            BigDecimal deductableMoneyPart = credentialMoneyPart.subtract(discountMoneyPart);

            // Cards are filled greedily in credential order. The map keeps each card's running
            // unpaid total across groups, so a card's room is its balance minus what earlier
            // groups already took. For example, a deductable of 80 with card A at balance 50 and
            // card B at 100 gives A 50 and B 30. A next group of 40 then skips A and raises B to
            // 70.
            for(ShoppingCard card : discountContext.getDiscountCredential().getShoppingCards()) {
                if (card.getShoppingCardRuleUid() != configuration.getShoppingCardRule().getUid()) {
                    continue;
                }

                BigDecimal unpayMoney = usedShoppingCardUnpayMoneys.get(card);
                if (unpayMoney == null) {
                    unpayMoney = BigDecimal.ZERO;
                }
                BigDecimal buyMoney = card.getBalance().subtract(unpayMoney);
                // A card whose balance is already fully taken is skipped.
                if (buyMoney.compareTo(BigDecimal.ZERO) <= 0) {
                    continue;
                }

                if (deductableMoneyPart.compareTo(buyMoney) < 0) {
                    buyMoney = deductableMoneyPart;
                }

                BigDecimal newUnpayMoney = unpayMoney.add(buyMoney);
                usedShoppingCardUnpayMoneys.put(card, newUnpayMoney);

                deductableMoneyPart = deductableMoneyPart.subtract(buyMoney);
                // Stop with this group once its amount is fully covered.
                if (deductableMoneyPart.compareTo(BigDecimal.ZERO) <= 0) {
                    break;
                }
            }
        }

        return usedShoppingCardUnpayMoneys;
    }

    public DiscountModelType getDiscountModelType() {
        return discountModelType;
    }

    public void setDiscountModelType(DiscountModelType discountModelType) {
        this.discountModelType = discountModelType;
    }

    public PromotionBundle getConfiguration() {
        return configuration;
    }

    public void setConfiguration(PromotionBundle configuration) {
        this.configuration = configuration;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    public List<DiscountCompositeGroup> getDiscountCompositeGroups() {
        return discountCompositeGroups;
    }

    /**
     * Replaces the list the stored getters read; results already worked out are not rebuilt.
     */
    public void setDiscountCompositeGroups(List<DiscountCompositeGroup> discountCompositeGroups) {
        this.discountCompositeGroups = discountCompositeGroups;
    }
}
