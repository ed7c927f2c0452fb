/*
 * Tallies the quantities of basket items collected for one expected bind item, alongside an int
 * quantity that is set in the constructor and changed only through the setter.
 */
package cn.garravan.valririo.checkout.vo;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class PromotionGroupMatch{

    private Map<BasketItem,BigDecimal> basketItemSort=new HashMap<>();
    private ExpectedMatchingBindItem bingItem;
    private int quantity;

    /**
     * The item map starts empty, and the constructor fills only the bind item and the quantity.
     */
    public PromotionGroupMatch(ExpectedMatchingBindItem bingItem, int quantity) {
        this.bingItem = bingItem;
        this.quantity = quantity;
    }

    /**
     * A missing item reads as ZERO, which lets addItemQty create and increment entries in the same
     * way.
     */
    public BigDecimal getItemQty(BasketItem key) {
        BigDecimal quantity = basketItemSort.get(key);
        return quantity==null?BigDecimal.ZERO:quantity;
    }
    /**
     * Adds to the current total; e.g. 1.5 then 0.5 for the same item leaves 2.0.
     */
    public void addItemQty(BasketItem basketItem,BigDecimal extraQuantity) {
        BigDecimal nowItemQty = getItemQty(basketItem);
        basketItemSort.put(basketItem,nowItemQty.add(extraQuantity));
    }

    public ExpectedMatchingBindItem getBingItem() {
        return bingItem;
    }

    public void setBingItem(ExpectedMatchingBindItem bingItem) {
        this.bingItem = bingItem;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Map<BasketItem, BigDecimal> getBasketItemSort() {
        return basketItemSort;
    }

    public void setBasketItemSort(Map<BasketItem, BigDecimal> basketItemSort) {
        this.basketItemSort = basketItemSort;
    }
}
