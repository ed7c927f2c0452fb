/*
 * Links one combo product to one basket item and the quantity of that item used for it, and prices
 * that share.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.promotion.ComboProduct;
import cn.garravan.valririo.checkout.util.DecimalUtils;

import java.math.BigDecimal;

public class PromotionComboMatch {
    private ComboProduct combo;
    private BasketItem basketItem;
    private BigDecimal quantity;

    public PromotionComboMatch(ComboProduct combo, BasketItem item, BigDecimal quantity) {
        this.combo = combo;
        this.basketItem = item;
        this.quantity = quantity;
    }

    /**
     * compareTo ignores scale, so a used quantity of 2 against an item quantity of 2.00 counts as
     * the whole item.
     */
    public boolean isUseAll() {
        return quantity.compareTo(basketItem.getQuantity()) == 0;
    }

    /**
     * When the whole item is used its own total is returned as is; otherwise the unit price times
     * the used quantity is rounded, e.g. a unit price of 12.50 with 2 of 5 used gives 25.00 before
     * rounding.
     */
    public BigDecimal getTotalOriginalMoney(
            DiscountModel discountModel, DiscountMode optimalMatchMode, SubjectType subjectType) {
        if (isUseAll()) {
            return basketItem.getTotalOriginalMoney(discountModel, optimalMatchMode, subjectType);
        } else {
            BigDecimal money = basketItem.getTotalOriginalPrice(
                    discountModel, optimalMatchMode, subjectType).multiply(quantity);
            return DecimalUtils.roundMoneyByRule(money);
        }
    }

    /**
     * Same rule as the original money, using the item's discounted price and total.
     */
    public BigDecimal getTotalMoney(
            DiscountModel discountModel, DiscountMode optimalMatchMode, SubjectType subjectType) {
        if (isUseAll()) {
            return basketItem.getTotalMoney(discountModel, optimalMatchMode, subjectType);
        } else {
            BigDecimal money = basketItem.getTotalPrice(
                    discountModel, optimalMatchMode, subjectType).multiply(quantity);
            return DecimalUtils.roundMoneyByRule(money);
        }
    }

    /**
     * Used when a later match for the same basket item is merged into this one.
     */
    public void addQuantity(BigDecimal quantity) {
        this.quantity = this.quantity.add(quantity);
    }

    public ComboProduct getCombo() {
        return combo;
    }

    public void setCombo(ComboProduct combo) {
        this.combo = combo;
    }

    public BasketItem getBasketItem() {
        return basketItem;
    }

    public void setBasketItem(BasketItem basketItem) {
        this.basketItem = basketItem;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

}
