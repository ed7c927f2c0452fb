package cn.garravan.valririo.checkout.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物篮：参与计算的商品项
 */
public class Basket {
    private List<BasketItem> basketItems = new ArrayList<>();

    public List<BasketItem> getBasketItems() {
        return basketItems;
    }

    /**
     * Replaces the whole list; passing null makes getBasketItems return null.
     */
    public void setBasketItems(List<BasketItem> basketItems) {
        this.basketItems = basketItems;
    }
}
