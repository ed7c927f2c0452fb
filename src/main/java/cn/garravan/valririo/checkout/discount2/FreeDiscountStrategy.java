/*
 * Marks basket items as fully discounted when the context asks for a free discount. tryApply
 * checks the context flag and lets applyDiscount pick the eligible items. applyToItems then builds
 * one FREE_DISCOUNT group holding a composite per item and adds the group to the session. When the
 * session's result is disabled, success is reported and nothing is created. init registers the
 * instance with the DiscountManager singleton.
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
import cn.garravan.valririo.checkout.vo.SubjectType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FreeDiscountStrategy implements DiscountStrategy {

    public void init() {
        DiscountManager.getInstance().register(this);
    }

    @Override
    public DiscountModelType getDiscountModelType() {
        return DiscountModelType.FREE_DISCOUNT;
    }

    public DiscountCompositeGroup createCompositeGroup(DiscountContext context) {
        DiscountModel discountModel = new DiscountModel(getDiscountModelType());
        return new DiscountCompositeGroup(discountModel);
    }

    @Override
    public List<BasketItem> applyDiscount(DiscountContext context, AppliedDiscountManager discountResult, List<BasketItem> validItems) {
        List<BasketItem> availableItems = new ArrayList<>();
        for (BasketItem item : validItems) {
            // Fixed-price and virtually fixed-price items are skipped unless the context frees
            // everything. In that case every valid item is kept.
            if (!context.isFreeAll() && (item.isFixPrice() || item.isVirtualFixPrice())) {
                continue;
            }
            availableItems.add(item);
        }
        return availableItems;
    }

    @Override
    public boolean tryApply(DiscountContext context, DiscountSession discountResult) {
        if (!context.isFreeDiscount()) {
            return false;
        }
        List<BasketItem> availableItems = applyDiscount(context, discountResult.getDiscountResult(), discountResult.getBasketItems());
        // When no item is eligible, false is returned and the session gains no group.
        if (availableItems.size() <= 0) {
            return false;
        }
        return applyToItems(context, discountResult, availableItems);
    }

    private boolean applyToItems(DiscountContext context, DiscountSession discountResult, List<BasketItem> availableItems) {
        // A disabled result still yields true, telling the caller the discount would apply. No
        // group or composite is created in that case.
        if (!discountResult.getDiscountResult().getEnabled()) {
            return true;
        }

        DiscountCompositeGroup discountCompositeGroup = createCompositeGroup(context);
        // The group counts one use, however many items receive composites.
        discountCompositeGroup.addUseCount(1);
        for (int i = availableItems.size() - 1; i >= 0; --i) {
            BasketItem item = availableItems.get(i);
            DiscountComposite discountComposite = new DiscountComposite(discountCompositeGroup, item);
            discountComposite.setDiscountMode(DiscountMode.Enjoy_Promotion);
            discountComposite.setCalculateType(CalculateType.Money);
            discountComposite.setDiscountType(DiscountType.FREE_DISCOUNT);
            // Items that already carry a customer-pass product discount get the Additional subject
            // type. Their totals below are measured with SubjectType.Others instead of no subject
            // filter.
            if (item.hasDiscountType(DiscountType.CUSTOMER_PASS_PRODUCT_DISCOUNT)) {
                discountComposite.setSubjectType(SubjectType.Additional);
            }
            discountComposite.setQuantity(item.getQuantity());
            // The discount is zero, and the discount price and money are set equal to the
            // credential amounts. This records the item's whole current total as taken off.
            discountComposite.setDiscount(BigDecimal.ZERO);
            discountComposite.setCredentialPrice(totalPriceOf(item, discountCompositeGroup.getDiscountModel(), discountComposite.getDiscountMode()));
            discountComposite.setCredentialMoney(totalMoneyOf(item, discountCompositeGroup.getDiscountModel(), discountComposite.getDiscountMode()));
            discountComposite.setDiscountPrice(discountComposite.getCredentialPrice());
            discountComposite.setDiscountMoney(discountComposite.getCredentialMoney());
            item.addDiscountComposite(discountComposite);
        }
        // The group is added only after every eligible item holds its composite.
        discountResult.addCompositeGroup(discountCompositeGroup);
        return true;
    }

    /**
     * Both helpers choose the subject filter passed to the item's total. Items with a
     * customer-pass product discount use Others; all other items pass null.
     */
    private BigDecimal totalMoneyOf(BasketItem item, DiscountModel discountModel, DiscountMode discountMode) {
        if (item.hasDiscountType(DiscountType.CUSTOMER_PASS_PRODUCT_DISCOUNT)) {
            return item.getTotalMoney(discountModel, discountMode, SubjectType.Others);
        } else {
            return item.getTotalMoney(discountModel, discountMode, null);
        }
    }

    private BigDecimal totalPriceOf(BasketItem item, DiscountModel discountModel, DiscountMode discountMode) {
        if (item.hasDiscountType(DiscountType.CUSTOMER_PASS_PRODUCT_DISCOUNT)) {
            return item.getTotalPrice(discountModel, discountMode, SubjectType.Others);
        } else {
            return item.getTotalPrice(discountModel, discountMode, null);
        }
    }

}
