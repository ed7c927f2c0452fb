/*
 * Computes the points a basket earns under the user's point exchange rule. The rule is loaded from
 * the provider on first use and cached. Points are zero unless the rule's exchange times limit is
 * 1 and the customer has a uid above zero and a nonzero point category flag. The rule's reward
 * type picks a strategy: dividing the eligible total by the amount-per-point rate, a single point
 * once a required amount is reached, or a per-item sum from item reward points, category rules and
 * the amount rate. All strategies share isPaymethodMatched and isItemPointEligible, and sales
 * results are finally scaled by CustomerMultiplier.
 */
package cn.garravan.valririo.checkout.discount;

import cn.garravan.valririo.checkout.promotion.CategoryPriceRule;
import cn.garravan.valririo.checkout.promotion.PointExchangeRule;
import cn.garravan.valririo.checkout.provider.ProviderHolder;
import cn.garravan.valririo.checkout.util.DecimalUtils;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.DiscountComposite;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountSwitch;
import cn.garravan.valririo.checkout.vo.DiscountType;
import cn.garravan.valririo.checkout.vo.Paymethod;
import cn.garravan.valririo.checkout.vo.SalesType;
import cn.garravan.valririo.checkout.vo.SubjectType;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointRewardCalculator {
    /**
     * Filled lazily by calcPointReward; while it stays null, the provider is asked again on each
     * call.
     */
    private PointExchangeRule pointRule;
    private DiscountSession discountResult;
    private DiscountContext discountContext;

    public PointRewardCalculator(DiscountSession discountResult) {
        this.discountResult = discountResult;
        this.discountContext = discountResult.getDiscountContext();
    }

    public BigDecimal calcPointReward() {
        if (this.pointRule == null) {
            this.pointRule = ProviderHolder.getProvider()
                    .loadPointExchangeRule(this.discountContext.getUserId());
        }
        if (this.pointRule == null || this.pointRule.getExchangeTimesLimit() != 1) {
            return BigDecimal.ZERO;
        }
        if (this.discountContext.getCustomer().getUid() <= 0L
                || this.discountContext.getCustomer().getCustomerCategoryIsPoint() == 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal rewardPoints;
        // Types 1 and 2 divide the eligible total, type 4 awards one point, and types 3, 5 and 6
        // sum per item; any other type gives zero.
        switch (this.pointRule.getPointRewardType()) {
            case 1:
                rewardPoints = calcAmountExchangeReward();
                break;
            case 2:
                rewardPoints = calcAmountExchangeRewardScaled();
                break;
            case 3:
                // Without a calculator, items lacking both reward points and a matching category
                // rule earn nothing.
                rewardPoints = calcRewardPoints(null);
                break;
            case 4:
                rewardPoints = calcRequiredAmountReward();
                break;
            case 5:
                // The same per-item sum, except that items reaching the fallback earn their total
                // divided by the amount rate.
                rewardPoints = calcItemRewardTotal();
                break;
            case 6:
                // Same as type 5, then truncated to a whole number of points.
                rewardPoints = calcItemRewardTotal().setScale(0, BigDecimal.ROUND_DOWN);
                break;
            default:
                rewardPoints = BigDecimal.ZERO;
                break;

        }
        // Only sales pass through the customer multiplier; refunds and any other sales type return
        // the raw amount.
        if (this.discountContext.getSalesType() == SalesType.SALE) {
            CustomerMultiplier multiplier = new CustomerMultiplier(this.discountResult);
            rewardPoints = multiplier.applyMultiple(rewardPoints);
        } else if (this.discountContext.getSalesType() == SalesType.REFUND) {
            // ignore
        }
        return rewardPoints;
    }

    /**
     * Example: a required amount of 50 with an eligible total of 60 gives one point, while 40
     * gives zero; a null or non-positive required amount never rewards.
     */
    private BigDecimal calcRequiredAmountReward() {
        BigDecimal requiredAmount = this.pointRule.getPointRewardRequiredAmount();
        if (requiredAmount == null || BigDecimal.ZERO.compareTo(requiredAmount) >= 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal totalMoney = this.calcEligibleTotal();
        if (totalMoney.compareTo(requiredAmount) >= 0) {
            return BigDecimal.ONE;
        }
        return BigDecimal.ZERO;
    }

    private BigDecimal calcEligibleTotal() {
        // Starts from the session total and subtracts the total of every item that does not earn
        // points; when payment methods fail to match, every item is subtracted. Example: a total
        // of 100 with a 60 eligible item and a 40 ineligible one leaves 60.
        BigDecimal totalMoney = this.discountResult.getTotalMoney(null, null, null);
        if (totalMoney.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        // Computed once outside the loop because it depends only on the rule and the context, not
        // on the item.
        boolean paymethodMatched = this.isPaymethodMatched();
        for (BasketItem item : this.discountResult.getBasketItems()) {
            if (paymethodMatched && this.isItemPointEligible(item)) {
                continue;
            }
            totalMoney = totalMoney.subtract(item.getTotalMoney(null, null, null));
        }
        return totalMoney;
    }

    private boolean isPaymethodMatched() {
        // An empty method list on the rule accepts any payment. Otherwise, pass product items
        // require code 4 in the list, and every payment method code of the context must be listed;
        // a context with no payment methods passes.
        List<Integer> rulePaymethods = this.pointRule.getPaymethods();
        if (rulePaymethods.size() > 0) {
            if (this.discountResult.getPassProductItems().size() > 0
                    && !rulePaymethods.contains(4)) {
                return false;
            }
            List<Paymethod> paymethods = this.discountContext.getPaymethods();
            if (paymethods.size() > 0) {
                for (Paymethod item : paymethods) {
                    if (!this.pointRule.getPaymethods().contains(item.getCode())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private boolean isItemPointEligible(BasketItem item) {
        // Checks run in order and the first failing one rejects the item; an item that passes them
        // all earns points.
        if (item.getQuantity() == null) {
            return false;
        }
        if (item.hasDiscountType(DiscountType.CUSTOMER_PASS_PRODUCT_DISCOUNT)
                && !DiscountSwitch.usePassProductNeedGaingPoint(this.discountContext.getUserId())) {
            return false;
        }
        if (item.hasDiscountType(DiscountType.CUSTOMER_POINT_EXCHANGE_PRODUCT_DISCOUNT)) {
            return false;
        }
        // Items without a barcode depend on the rule's barcode product flag; items with a barcode
        // are rejected only when isPoint is set to something other than 1.
        if (item.getBarcode() == null || item.getBarcode().length() == 0) {
            if (!this.pointRule.isBarcodeProductPoint()) {
                return false;
            }
        } else if (item.getIsPoint() != null && item.getIsPoint().intValue() != 1) {
            return false;
        }
        // Zero-priced gifts earn nothing, while gifts with a charged total are judged like other
        // items.
        if (item.isGift() && item.getTotalMoney(null, null, null).compareTo(BigDecimal.ZERO) == 0) {
            return false;
        }
        // When discountNoPoint is 1, any composite outside the accepted list in
        // hasNonPointComposite rejects the item.
        if (this.pointRule.getDiscountNoPoint() != null
                && this.pointRule.getDiscountNoPoint().intValue() == 1
                && hasNonPointComposite(item)) {
            return false;
        }
        if (this.pointRule.getVipPriceNotPoint() != null
                && this.pointRule.getVipPriceNotPoint().intValue() == 1
                && item.hasDiscountType(DiscountType.CUSTOMER_DISCOUNT)) {
            return false;
        }
        BigDecimal lessDiscountNotPoint = this.pointRule.getLessDiscountNotPoint();
        // Rejects items whose discounted Goods total, as a percentage of the original, is below
        // the threshold. Example: a threshold of 80 with 70 paid on an original 100 gives 70
        // percent, so no points; a zero original counts as 100 percent. Rounding mode 4 is
        // ROUND_HALF_UP.
        if (lessDiscountNotPoint != null && lessDiscountNotPoint.compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal discountedTotal = item.getTotalMoney(null, null, SubjectType.Goods);
            BigDecimal originalTotal = item.getTotalOriginalMoney(null, null, SubjectType.Goods);
            BigDecimal discountPercent;
            if (originalTotal.compareTo(BigDecimal.ZERO) == 0) {
                discountPercent = DecimalUtils.hundred;
            } else {
                BigDecimal ratio = discountedTotal
                        .divide(originalTotal, DecimalUtils.divisionScale, 4);
                discountPercent = DecimalUtils
                        .roundEightDecimals(ratio.multiply(DecimalUtils.hundred));
            }
            if (lessDiscountNotPoint.compareTo(discountPercent) > 0) {
                return false;
            }
        }
        return true;
    }

    private boolean hasNonPointComposite(BasketItem item) {
        // Listed types never disqualify; the first composite of any other type returns true, and
        // an item without composites returns false.
        for (DiscountComposite composite : item.getDiscountComposites()) {
            switch (composite.getDiscountType()) {
                case ENTIRE_DISCOUNT:
                case ITEM_MANUAL_DISCOUNT:
                case FREE_DISCOUNT:
                case ITEM_MANUAL_GIFT:
                case CUSTOMER_DISCOUNT:
                case CUSTOMER_PASS_PRODUCT_DISCOUNT:
                case CUSTOMER_POINT_EXCHANGE_PRODUCT_DISCOUNT:
                case CUSTOMER_POINT_EXCHANGE_MONEY_DISCOUNT:
                    continue;
                default:
                    return true;
            }
        }
        return false;
    }

    private BigDecimal calcAmountExchangeReward() {
        BigDecimal exchangeRate = this.pointRule.getAmountExchangePoint();
        if (exchangeRate == null || BigDecimal.ZERO.compareTo(exchangeRate) >= 0) {
            return BigDecimal.ZERO;
        }
        // Whole points, rounded down: an eligible total of 95 at a rate of 10 gives 9.
        return this.calcEligibleTotal().divide(exchangeRate, 0,
                BigDecimal.ROUND_DOWN);
    }

    private BigDecimal calcAmountExchangeRewardScaled() {
        BigDecimal exchangeRate = this.pointRule.getAmountExchangePoint();
        if (exchangeRate == null || BigDecimal.ZERO.compareTo(exchangeRate) >= 0) {
            return BigDecimal.ZERO;
        }
        // Keeps fractional points with half-up rounding: an eligible total of 95 at a rate of 10
        // gives 9.5.
        return this.calcEligibleTotal().divide(exchangeRate, DecimalUtils.divisionScale,
                BigDecimal.ROUND_HALF_UP);
    }

    private BigDecimal calcRewardPoints(ItemPointCalculator calculator) {
        List<CategoryPriceRule> categoryRules = ProviderHolder.getProvider()
                .loadCategoryPointRules(this.discountContext.getUserId());
        // Keyed by category uid; when two rules share a uid, the later one replaces the earlier.
        Map<Long, CategoryPriceRule> categoryRuleMap = new HashMap();
        if (categoryRules != null) {
            for (CategoryPriceRule rule : categoryRules) {
                categoryRuleMap.put(rule.getCategoryUid(), rule);
            }
        }
        boolean paymethodMatched = this.isPaymethodMatched();
        BigDecimal totalPoints = BigDecimal.ZERO;
        for (BasketItem item : this.discountResult.getBasketItems()) {
            // When payment methods fail to match, every item is skipped and the result is zero.
            if (!paymethodMatched || !this.isItemPointEligible(item)) {
                continue;
            }
            // items without a barcode use the calculator when one is given
            if ((item.getBarcode() == null || item.getBarcode().length() == 0) && calculator != null) {
                totalPoints = totalPoints.add(calculator.calcItemPoints(item));
            } else if (item.getRewardPoint() != null
                    && item.getRewardPoint().compareTo(BigDecimal.ZERO) > 0) {
                // An item with positive reward points uses them ahead of any category rule. A
                // pointType of 1 treats them as a percentage of the item total, null or 0 treats
                // them as points per unit, and any other pointType adds nothing.
                BigDecimal pointType = item.getRewardPointType();
                if (pointType != null
                        && DecimalUtils.decimalEquals(pointType, BigDecimal.ONE)) {
                    // Example: an item total of 200 with reward point 5 adds 200 × 5 / 100 = 10.
                    totalPoints = totalPoints.add(
                            item.getTotalMoney(null, null, null)
                                    .multiply(item.getRewardPoint())
                                    .divide(DecimalUtils.hundred, DecimalUtils.divisionScale,
                                            4));
                } else if (pointType == null || DecimalUtils
                        .decimalEquals(pointType, BigDecimal.ZERO)) {
                    // Example: quantity 3 with reward point 2 adds 6.
                    totalPoints = totalPoints.add(
                            item.getQuantity().multiply(item.getRewardPoint()));
                }
            } else if (item.getCategoryUid() == 0L
                    || !categoryRuleMap.containsKey(item.getCategoryUid())) {
                // Items with no category, or no rule for their category, fall back to the
                // calculator and earn nothing when there is none.
                if (calculator != null) {
                    totalPoints = totalPoints.add(calculator.calcItemPoints(item));
                }
            } else {
                CategoryPriceRule rule = categoryRuleMap.get(item.getCategoryUid());
                totalPoints = totalPoints.add(rule == null ? BigDecimal.ZERO : rule
                        .calculate(item.getQuantity(), item.getTotalMoney(null, null, null)));
            }
        }
        // The sum is truncated, not rounded, to two decimals: 12.349 becomes 12.34.
        return totalPoints.setScale(2, BigDecimal.ROUND_DOWN);
    }

    private BigDecimal calcItemRewardTotal() {
        return calcRewardPoints(new ItemAmountRewardCalculator(this));
    }

    /**
     * Per-item fallback used by calcRewardPoints for items that the rules above do not price.
     */
    private interface ItemPointCalculator {
        BigDecimal calcItemPoints(BasketItem basketItem);
    }

    /**
     * Evaluates the payment match once at construction and rechecks eligibility per item. When
     * built from calcItemRewardTotal, owner and the enclosing instance are the same object.
     */
    private class ItemAmountRewardCalculator implements ItemPointCalculator {
        private boolean pointEnabled;
        private PointRewardCalculator owner;

        public ItemAmountRewardCalculator(PointRewardCalculator owner) {
            this.owner = owner;
            this.pointEnabled = PointRewardCalculator.this.isPaymethodMatched();
        }

        @Override
        public BigDecimal calcItemPoints(BasketItem item) {
            BigDecimal exchangeRate = this.owner.pointRule.getAmountExchangePoint();
            if (exchangeRate != null && BigDecimal.ZERO.compareTo(exchangeRate) < 0) {
                if (!this.pointEnabled) {
                    return BigDecimal.ZERO;
                }
                if (!this.owner.isItemPointEligible(item)) {
                    return BigDecimal.ZERO;
                }
                // Example: an item total of 25 at a rate of 10 gives 2.5.
                return item.getTotalMoney(null, null, null)
                        .divide(exchangeRate, DecimalUtils.divisionScale,
                                BigDecimal.ROUND_HALF_UP);
            }
            // A null or non-positive rate yields zero points for every item.
            return BigDecimal.ZERO;
        }
    }
}
