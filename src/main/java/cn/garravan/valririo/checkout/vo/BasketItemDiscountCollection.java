/*
 * Holds a list of discount groups with two ways in: add and addAll route each group through a_2.a
 * with the flag false, while append and appendAll add straight to the list. Removal drops the
 * first equal group found.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.d.a_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BasketItemDiscountCollection {
    private List<BasketItemDiscount> basketItemDiscounts = new ArrayList<>();

    public void add(BasketItemDiscount bid) {
        a_2.a(basketItemDiscounts, bid, false);
    }

    public void remove(BasketItemDiscount bid) {
        if (basketItemDiscounts.contains(bid)) {
            basketItemDiscounts.remove(bid);
        }
    }

    /**
     * Skips a_2.a, so a group is added as is even if an equal one is already present.
     */
    public void append(BasketItemDiscount bid) {
        basketItemDiscounts.add(bid);
    }

    public List<BasketItemDiscount> getBasketItemDiscounts() {
        return basketItemDiscounts;
    }

    public void setBasketItemDiscounts(List<BasketItemDiscount> basketItemDiscounts) {
        this.basketItemDiscounts = basketItemDiscounts;
    }

    public void addAll(Collection<BasketItemDiscount> bids) {
        for (BasketItemDiscount basketItemDiscount: bids) {
            add(basketItemDiscount);
        }
    }

    /**
     * Adds the other container's groups directly, without passing them through add.
     */
    public void appendAll(BasketItemDiscountCollection container) {
        basketItemDiscounts.addAll(container.getBasketItemDiscounts());
    }
}
