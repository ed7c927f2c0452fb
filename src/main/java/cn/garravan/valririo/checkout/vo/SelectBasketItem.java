/*
 * Records how much of one basket item has been picked, plus the promotion, discount amount,
 * credential amount and privilege card item id attached to that pick. When the whole quantity is
 * used, money totals come from the basket item itself. Otherwise they are its price times the
 * picked quantity, rounded by DecimalUtils.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.util.DecimalUtils;

import java.math.BigDecimal;

/**
 * @Description 选中的单品
 */
public class SelectBasketItem {
    /**
     * The ZERO default is always replaced by the constructor's argument.
     */
    private BigDecimal useQuantity = BigDecimal.ZERO;//选中的数量
    private BasketItem basketItem;//单品
    //优惠
    private Object promotion;
    //单品折扣金额
    private BigDecimal discountMoney;
    //单品抵扣金额
    private BigDecimal credentialMoney;
    //会员权益卡项Id
    private long customerPrivilegeCardItemId;

    public SelectBasketItem(BasketItem basketItem, BigDecimal useQuantity) {
        this.basketItem = basketItem;
        this.useQuantity = useQuantity;
    }

    public BigDecimal getUseQuantity() {
        return useQuantity;
    }

    public void setUseQuantity(BigDecimal useQuantity) {
        this.useQuantity = useQuantity;
    }

    public BasketItem getBasketItem() {
        return basketItem;
    }

    public void setBasketItem(BasketItem basketItem) {
        this.basketItem = basketItem;
    }

    public Object getPromotion() {
        return promotion;
    }

    public void setPromotion(Object promotion) {
        this.promotion = promotion;
    }

    public BigDecimal getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(BigDecimal discountMoney) {
        this.discountMoney = discountMoney;
    }

    public BigDecimal getCredentialMoney() {
        return credentialMoney;
    }

    public void setCredentialMoney(BigDecimal credentialMoney) {
        this.credentialMoney = credentialMoney;
    }

    public long getCustomerPrivilegeCardItemId() {
        return customerPrivilegeCardItemId;
    }

    public void setCustomerPrivilegeCardItemId(long customerPrivilegeCardItemId) {
        this.customerPrivilegeCardItemId = customerPrivilegeCardItemId;
    }

    /**
     * Adds in place; SelectPromotion uses this to merge a second pick of the same basket item.
     */
    public void addUseQuantity(BigDecimal quantity) {
        useQuantity = useQuantity.add(quantity);
    }

    public boolean isUseAll() {
        // compareTo ignores scale, so a use quantity of 2.00 counts as all of a quantity of 2.
        return this.useQuantity.compareTo(basketItem.getQuantity()) == 0;
    }

    public BigDecimal getTotalOriginalMoney(DiscountModel discountModel, DiscountMode discountMode, SubjectType discountType) {
        if (isUseAll()) {
            return basketItem.getTotalOriginalMoney(discountModel, discountMode, discountType);
        }
        else {
            // Partial use: with a use quantity of 2 and getTotalOriginalPrice returning 3.50, 7.00
            // is passed to roundMoneyByRule; full use skips this, so the item's own total is
            // returned unchanged.
            return DecimalUtils.roundMoneyByRule(basketItem.getTotalOriginalPrice(discountModel, discountMode, discountType).multiply(useQuantity));
        }
    }

    public BigDecimal getTotalMoney(DiscountModel discountModel, DiscountMode discountMode, SubjectType discountType) {
        if (isUseAll()) {
            return basketItem.getTotalMoney(discountModel, discountMode, discountType);
        }
        else {
            // Same split as getTotalOriginalMoney, using getTotalPrice and the item's
            // getTotalMoney.
            return DecimalUtils.roundMoneyByRule(basketItem.getTotalPrice(discountModel, discountMode, discountType).multiply(useQuantity));
        }
    }
}
