/*
 * tryApply visits each rate item in the context and returns true if any rate item took effect.
 * applyRateItem builds a fresh PAYMENT_DISCOUNT group for each rate item, keyed by the rate item's
 * name. In the spread case, applyRateItem negates the amount and splits it across items by their
 * share of money. allocateDiscount then splits each share between promotion modes, and
 * addComposite records one composite per mode. A disabled session result stops the loop at the
 * first rate item that would apply, and the session is left unchanged.
 */
package cn.garravan.valririo.checkout.discount2;

import cn.garravan.valririo.checkout.discount.DiscountManager;
import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.util.DecimalUtils;
import cn.garravan.valririo.checkout.vo.AdditionalRatePriceItem;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.CalculateType;
import cn.garravan.valririo.checkout.vo.DiscountComposite;
import cn.garravan.valririo.checkout.vo.DiscountCompositeGroup;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountMode;
import cn.garravan.valririo.checkout.vo.DiscountModel;
import cn.garravan.valririo.checkout.vo.DiscountModelType;
import cn.garravan.valririo.checkout.vo.DiscountType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Applies each additional rate item as a percentage on the basket total. The amount is spread
 * across items as ENTIRE_DISCOUNT composites, or it is added to a single surcharge.
 */
public class PaymentDiscountStrategy implements DiscountStrategy {

    public void init() {
        DiscountManager.getInstance().register(this);
    }

    @Override
    public DiscountModelType getDiscountModelType() {
        return DiscountModelType.PAYMENT_DISCOUNT;
    }

    public DiscountCompositeGroup createCompositeGroup(DiscountContext context) {
        DiscountModel discountModel = new DiscountModel(getDiscountModelType());
        return new DiscountCompositeGroup(discountModel);
    }

    @Override
    public List<BasketItem> applyDiscount(DiscountContext context, AppliedDiscountManager discountResult, List<BasketItem> validItems) {
        return new ArrayList<>(validItems);
    }

    @Override
    public boolean tryApply(DiscountContext context, DiscountSession discountResult) {
        List<AdditionalRatePriceItem> additionalRatePriceItems = context.getAdditionalRatePriceItems();
        // A null or empty list of rate items leaves the session untouched and returns false.
        if (additionalRatePriceItems == null || context.getAdditionalRatePriceItems().isEmpty()) {
            return false;
        }
        boolean appliedAny = false;
        for (AdditionalRatePriceItem rateItem : context.getAdditionalRatePriceItems()) {
            if (applyRateItem(context, discountResult, rateItem)) {
                appliedAny = true;
                if (!discountResult.getDiscountResult().getEnabled()) {
                    break;
                }
            }
        }
        return appliedAny;
    }

    private boolean applyRateItem(DiscountContext context, DiscountSession discountResult, AdditionalRatePriceItem rateItem) {
        BigDecimal rate = rateItem.getRate();
        // A missing or zero rate is skipped without touching the session.
        if (rate == null || rate.compareTo(BigDecimal.ZERO) == 0) {
            return false;
        }

        DiscountCompositeGroup discountCompositeGroup = createCompositeGroup(context);
        DiscountModel discountModel = discountCompositeGroup.getDiscountModel();

        BigDecimal totalMoney = discountResult.getTotalMoney(discountModel, null, null);
        BigDecimal serviceFee = discountResult.getServiceFee();
        // A zero session total is skipped. This also keeps the later divisions by totalMoney from
        // dividing by zero.
        if (totalMoney.compareTo(BigDecimal.ZERO) == 0) {
            return false;
        }
        if (!discountResult.getDiscountResult().getEnabled()) {
            return true;
        }
        discountModel.setModelKey(rateItem.getName());
        // The use count is raised before the branch. The surcharge path therefore counts a use
        // even though its group is never added to the session.
        discountCompositeGroup.addUseCount(1);
        if (context.isProductExcludeSurcharge()) {
            // Here the base includes the service fee and the amount stays positive. A total of
            // 100, a fee of 10 and a rate of 5 give (100 + 10) × 5 / 100 = 5.5, which is added to
            // the current payment discount to form the new surcharge.
            BigDecimal discountMoney = DecimalUtils.roundMoneyByRule(totalMoney.add(serviceFee).multiply(rate).divide(DecimalUtils.hundred, DecimalUtils.divisionScale, 4));
            discountResult.setSurcharge(discountResult.getPaymentDiscount(null).add(discountMoney));
            return true;
        }
        // Otherwise the service fee is left out and the amount is made negative. A total of 100
        // and a rate of 3 give −3.
        BigDecimal totalDiscountMoney = DecimalUtils.roundMoneyByRule(totalMoney.multiply(rate).divide(DecimalUtils.hundred, DecimalUtils.divisionScale, 4).multiply(new BigDecimal(-1)));

        BigDecimal accumulatedDiscount = BigDecimal.ZERO;
        BigDecimal accumulatedMoney = BigDecimal.ZERO;
        List<BasketItem> basketItems = discountResult.getBasketItems();
        // Each item with nonzero money gets a share proportional to its money. With items of 30
        // and 70, the first gets −3 × 30 / 100 = −0.9. The second brings the running sum to 100,
        // so it takes −3 − (−0.9) = −2.1. That remainder case fires only when the running sum
        // equals totalMoney exactly.
        for (BasketItem item : basketItems) {
            BigDecimal productTotalMoney = item.getTotalMoney(discountModel, null, null);
            if (productTotalMoney.compareTo(BigDecimal.ZERO) == 0) {
                continue;
            }
            BigDecimal currentDiscount = BigDecimal.ZERO;
            accumulatedMoney = accumulatedMoney.add(productTotalMoney);
            // the item that completes the total takes the remainder, so the shares add up exactly
            if (accumulatedMoney.compareTo(totalMoney) == 0) {
                currentDiscount = totalDiscountMoney.subtract(accumulatedDiscount);
            } else {
                currentDiscount = DecimalUtils.roundMoneyByRule(totalDiscountMoney.multiply(productTotalMoney).divide(totalMoney, DecimalUtils.divisionScale, 4));

            }
            accumulatedDiscount = accumulatedDiscount.add(currentDiscount);
            allocateDiscount(discountCompositeGroup, item, currentDiscount);
        }
        discountResult.addCompositeGroup(discountCompositeGroup);
        return true;
    }

    /**
     * Splits an item's share between its No_Enjoy_Promotion money and the rest. With item money
     * 70, of which 20 does not enjoy promotion, −2.1 × 20 / 70 = −0.6 goes to No_Enjoy_Promotion
     * and −1.5 to Enjoy_Promotion. totalMoney is nonzero here because applyRateItem skips items
     * with zero money. A zero remainder adds no Enjoy_Promotion composite.
     */
    private void allocateDiscount(DiscountCompositeGroup discountCompositeGroup, BasketItem item, BigDecimal currentDiscount) {
        BigDecimal totalMoney = item.getTotalMoney(discountCompositeGroup.getDiscountModel(), null, null);
        BigDecimal doNotEnjoyMoney = item.getTotalMoney(discountCompositeGroup.getDiscountModel(), DiscountMode.No_Enjoy_Promotion, null);
        if (doNotEnjoyMoney.compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal totalDiscountMoney = DecimalUtils.roundMoneyByRule(currentDiscount.multiply(doNotEnjoyMoney).divide(totalMoney, DecimalUtils.divisionScale, 4));
            currentDiscount = currentDiscount.subtract(totalDiscountMoney);
            addComposite(discountCompositeGroup, item, totalDiscountMoney, DiscountMode.No_Enjoy_Promotion);
        }
        if (currentDiscount.compareTo(BigDecimal.ZERO) != 0) {
            addComposite(discountCompositeGroup, item, currentDiscount, DiscountMode.Enjoy_Promotion);
        }
    }

    /**
     * Records one ENTIRE_DISCOUNT composite for the given mode. discount is the ratio of money
     * after the change to money before, to eight decimals: mode money of 50 with −1.5 gives (50 +
     * 1.5) / 50 = 1.03. discountPrice is the per-unit amount, −1.5 / 3 = −0.5 for quantity 3. The
     * quantity and the mode money must therefore be nonzero, or the divisions throw
     * ArithmeticException.
     */
    private void addComposite(DiscountCompositeGroup discountCompositeGroup, BasketItem item, BigDecimal totalDiscountMoney, DiscountMode discountMode) {
        BigDecimal totalMoney = item.getTotalMoney(discountCompositeGroup.getDiscountModel(), discountMode, null);
        BigDecimal totalPrice = item.getTotalPrice(discountCompositeGroup.getDiscountModel(), discountMode, null);
        BigDecimal quantity = item.getQuantity();
        BigDecimal discount = DecimalUtils.roundEightDecimals(totalMoney.subtract(totalDiscountMoney).divide(totalMoney, DecimalUtils.divisionScale, 4));
        BigDecimal discountPrice = DecimalUtils.roundSixDecimals(totalDiscountMoney.divide(quantity, DecimalUtils.divisionScale, 4));
        DiscountComposite discountComposite = new DiscountComposite(discountCompositeGroup, item);
        discountComposite.setDiscountType(DiscountType.ENTIRE_DISCOUNT);
        discountComposite.setCalculateType(CalculateType.Money);
        discountComposite.setDiscountMode(discountMode);
        discountComposite.setQuantity(quantity);
        discountComposite.setDiscount(discount);

        discountComposite.setDiscountPrice(discountPrice);
        discountComposite.setDiscountMoney(totalDiscountMoney);

        discountComposite.setCredentialPrice(totalPrice);
        discountComposite.setCredentialMoney(totalMoney);
        item.addDiscountComposite(discountComposite);
    }

}
