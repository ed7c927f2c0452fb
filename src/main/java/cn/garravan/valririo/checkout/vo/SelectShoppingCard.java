/*
 * Pairs a shopping card with the amount of money taken from it. SelectPromotion merges repeated
 * picks of one card by adding their amounts through addUseMoney.
 */
package cn.garravan.valririo.checkout.vo;

import java.math.BigDecimal;

/**
 * @Description 选中的购物卡及其使用金额
 */
public class SelectShoppingCard {
    private BigDecimal useMoney = BigDecimal.ZERO;
    private ShoppingCard shoppingCard;

    public SelectShoppingCard(ShoppingCard shoppingCard, BigDecimal useMoney) {
        this.shoppingCard = shoppingCard;
        this.useMoney = useMoney;
    }

    /**
     * The accessors are final, so subclasses cannot change how the card and amount are read or
     * written.
     */
    public final ShoppingCard getShoppingCard() {
        return shoppingCard;
    }

    public final void setShoppingCard(ShoppingCard shoppingCard) {
        this.shoppingCard = shoppingCard;
    }

    public final BigDecimal getUseMoney() {
        return useMoney;
    }

    public final void setUseMoney(BigDecimal useMoney) {
        this.useMoney = useMoney;
    }

    public final void addUseMoney(BigDecimal useMoney) {
        this.useMoney = this.useMoney.add(useMoney);
    }
}
