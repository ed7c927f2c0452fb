/*
 * Pairs the basket items that can be combined with the discount groups that can be combined with
 * them. It is a plain holder with no logic of its own.
 */
package cn.garravan.valririo.checkout.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物篮组合数据，由可被组合的商品明细集合与可被组合的优惠明细集合组成
 */
public class BasketCompositeGroup {

    /**
     * 可被组合的商品明细集合
     */
    private List<BasketItem> basketItems = new ArrayList<>();

    /**
     * 可被组合的优惠明细集合
     */
    private List<DiscountCompositeGroup> discountCompositeGroups = new ArrayList<>();

    /**
     * The given lists are stored as they are, not copied, so later changes by the caller show
     * through; a null argument replaces the empty default list.
     */
    public BasketCompositeGroup(List<BasketItem> basketItems, List<DiscountCompositeGroup> discountCompositeGroups) {
        this.basketItems = basketItems;
        this.discountCompositeGroups = discountCompositeGroups;
    }

    public List<BasketItem> getBasketItems() {
        return basketItems;
    }

    public void setBasketItems(List<BasketItem> basketItems) {
        this.basketItems = basketItems;
    }

    public List<DiscountCompositeGroup> getDiscountCompositeGroups() {
        return discountCompositeGroups;
    }

    public void setDiscountCompositeGroups(List<DiscountCompositeGroup> discountCompositeGroups) {
        this.discountCompositeGroups = discountCompositeGroups;
    }

}
