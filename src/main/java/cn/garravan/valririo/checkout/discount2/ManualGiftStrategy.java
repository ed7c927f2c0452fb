/*
 * Frees basket items that have a manual gift flagged on them. tryApply takes candidates through
 * applyDiscount, which defers to the session's group filter, and builds one MANUAL_GIFT group with
 * a single use. applyManualGift adds an ITEM_MANUAL_GIFT composite to each flagged item, and the
 * group is then added to the session. With a disabled result, the first flagged item ends the loop
 * with true and nothing is recorded.
 */
package cn.garravan.valririo.checkout.discount2;

import cn.garravan.valririo.checkout.discount.DiscountManager;
import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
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

public class ManualGiftStrategy implements DiscountStrategy {

    public void init() {
        DiscountManager.getInstance().register(this);
    }

    @Override
    public DiscountModelType getDiscountModelType() {
        return DiscountModelType.MANUAL_GIFT;
    }

    public DiscountCompositeGroup createCompositeGroup(DiscountContext context) {
        DiscountModel discountModel = new DiscountModel(getDiscountModelType());
        return new DiscountCompositeGroup(discountModel);
    }

    @Override
    public List<BasketItem> applyDiscount(DiscountContext context, AppliedDiscountManager discountResult, List<BasketItem> validItems) {
        DiscountCompositeGroup discountCompositeGroup = createCompositeGroup(context);
        // The group made here only feeds the session's filter. tryApply builds a separate group
        // for the composites.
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
        // If no candidate has a manual gift open, appliedAny stays false and false is returned.
        // The group, with no composites, is still added to the session below.
        boolean appliedAny = false;
        for (int i = availableItems.size() - 1; i >= 0; --i) {
            BasketItem item = availableItems.get(i);
            if (applyManualGift(discountResult, item, discountCompositeGroup)) {
                if (!discountResult.getDiscountResult().getEnabled()) {
                    return true;
                }
                appliedAny = true;
            }
        }
        discountResult.addCompositeGroup(discountCompositeGroup);
        return appliedAny;
    }

    private boolean applyManualGift(DiscountSession discountResult, BasketItem item, DiscountCompositeGroup discountCompositeGroup) {
        // Unflagged items report false and leave appliedAny untouched.
        if (!item.isOpenManualGift()) {
            return false;
        }
        if (!discountResult.getDiscountResult().getEnabled()) {
            return true;
        }
        // Totals are read in Enjoy_Promotion mode with no subject filter, for this strategy's
        // model.
        BigDecimal totalPrice = item.getTotalPrice(discountCompositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);
        BigDecimal totalMoney = item.getTotalMoney(discountCompositeGroup.getDiscountModel(), DiscountMode.Enjoy_Promotion, null);

        DiscountComposite discountComposite = new DiscountComposite(discountCompositeGroup, item);
        discountComposite.setDiscountMode(DiscountMode.Enjoy_Promotion);
        discountComposite.setCalculateType(CalculateType.Money);
        discountComposite.setDiscountType(DiscountType.ITEM_MANUAL_GIFT);
        discountComposite.setQuantity(item.getQuantity());
        // The discount money and price equal the full totals, so the item's whole Enjoy_Promotion
        // amount is taken off while the rate stays zero. For example, 2 units totalling 30 get 30
        // off.
        discountComposite.setDiscount(BigDecimal.ZERO);
        discountComposite.setDiscountMoney(totalMoney);
        discountComposite.setDiscountPrice(totalPrice);
        discountComposite.setCredentialMoney(totalMoney);
        discountComposite.setCredentialPrice(totalPrice);
        item.addDiscountComposite(discountComposite);
        return true;
    }
}
