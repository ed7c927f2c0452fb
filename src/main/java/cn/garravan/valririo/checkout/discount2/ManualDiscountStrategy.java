/*
 * Applies manual discounts or manual prices set on individual basket items. tryApply gets
 * candidates through applyDiscount, which defers to the session's group filter, and builds one
 * MANUAL_DISCOUNT group with a single use. applyManualDiscount adds an ITEM_MANUAL_DISCOUNT
 * composite to each item that has a manual discount or manual price open, and the group is then
 * added to the session. With a disabled result, the first qualifying item ends the loop with true
 * and nothing is recorded.
 */
package cn.garravan.valririo.checkout.discount2;

import cn.garravan.valririo.checkout.discount.DiscountManager;
import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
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

import java.math.BigDecimal;
import java.util.List;

public class ManualDiscountStrategy implements DiscountStrategy {

    public void init() {
        DiscountManager.getInstance().register(this);
    }

    @Override
    public DiscountModelType getDiscountModelType() {
        return DiscountModelType.MANUAL_DISCOUNT;
    }

    public DiscountCompositeGroup createCompositeGroup(DiscountContext context) {
        DiscountModel discountModel = new DiscountModel(getDiscountModelType());
        return new DiscountCompositeGroup(discountModel);
    }

    @Override
    public List<BasketItem> applyDiscount(DiscountContext context, AppliedDiscountManager discountResult, List<BasketItem> validItems) {
        DiscountCompositeGroup discountCompositeGroup = createCompositeGroup(context);
        // The group made here is used only to ask the session which items it allows. tryApply
        // builds its own group for the composites.
        return discountResult.getSession().filterItemsByGroup(validItems, discountCompositeGroup);
    }

    @Override
    public boolean tryApply(DiscountContext context, DiscountSession discountResult) {
        List<BasketItem> availableItems = applyDiscount(context, discountResult.getDiscountResult(), discountResult.getBasketItems());
        if (availableItems.isEmpty()) {
            return false;
        }
        DiscountCompositeGroup discountCompositeGroup = createCompositeGroup(context);
        discountCompositeGroup.addUseCount(1);
        boolean appliedAny = false;
        // Items are visited from last to first. appliedAny becomes true only when at least one
        // item had a manual discount or manual price open.
        for (int i = availableItems.size() - 1; i >= 0; --i) {
            BasketItem item = availableItems.get(i);
            if (applyManualDiscount(discountResult, item, discountCompositeGroup)) {
                if (!discountResult.getDiscountResult().getEnabled()) {
                    return true;
                }
                appliedAny = true;
            }
        }
        discountResult.addCompositeGroup(discountCompositeGroup);
        return appliedAny;
    }

    private boolean applyManualDiscount(DiscountSession discountResult, BasketItem item, DiscountCompositeGroup discountCompositeGroup) {
        if (!item.isOpenManualDiscount() && !item.isOpenManualPrice()) {
            return false;
        }
        if (!discountResult.getDiscountResult().getEnabled()) {
            return true;
        }
        // The standard price and money are the item's current totals in Enjoy_Promotion mode for
        // this model, with no subject filter.
        BigDecimal standardPrice = item.getTotalPrice(discountCompositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
        BigDecimal standardMoney = item.getTotalMoney(discountCompositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);

        BigDecimal discountPrice;
        BigDecimal discount;
        CalculateType calculateType;
        // A manual discount percentage wins over a manual price when both are open. For example, a
        // standard price of 50 and a manual discount of 80 give a price to pay of 50 × 80 / 100 =
        // 40, rounded to six decimals; the divide uses rounding mode 4 (half up).
        if (item.isOpenManualDiscount()) {
            discountPrice = DecimalUtils.roundSixDecimals(standardPrice.multiply(item.getManualDiscount()).divide(DecimalUtils.hundred, DecimalUtils.divisionScale, 4));
            discount = item.getManualDiscount();
            calculateType = CalculateType.Discount;
        } else {
            discountPrice = item.getManualPrice();
            // A manual price is turned back into a percentage of the standard price, for example
            // 40 × 100 / 50 = 80. A zero standard price gives 0 instead of dividing by zero.
            if (standardPrice.compareTo(BigDecimal.ZERO) == 0) {
                discount = BigDecimal.ZERO;
            } else {
                discount = DecimalUtils.roundEightDecimals(discountPrice.multiply(DecimalUtils.hundred).divide(standardPrice, DecimalUtils.divisionScale, 4));
            }
            calculateType = CalculateType.Money;
        }

        // With quantity 3, the money to pay is 40 × 3 = 120 after the money rounding rule. The
        // composite then records 50 − 40 = 10 off per unit, the standard money minus 120 off in
        // total, and 120 as the credential money.
        BigDecimal totalDiscountMoney = DecimalUtils.roundMoneyByRule(discountPrice.multiply(item.getQuantity()));
        DiscountComposite discountComposite = new DiscountComposite(discountCompositeGroup, item);
        discountComposite.setDiscountMode(DiscountMode.Enjoy_Promotion);
        discountComposite.setCalculateType(calculateType);
        discountComposite.setDiscountType(DiscountType.ITEM_MANUAL_DISCOUNT);
        discountComposite.setQuantity(item.getQuantity());
        discountComposite.setDiscount(discount);
        discountComposite.setDiscountPrice(standardPrice.subtract(discountPrice));
        discountComposite.setDiscountMoney(standardMoney.subtract(totalDiscountMoney));
        discountComposite.setCredentialMoney(totalDiscountMoney);
        discountComposite.setCredentialPrice(standardPrice);
        item.addDiscountComposite(discountComposite);
        return true;
    }
}
