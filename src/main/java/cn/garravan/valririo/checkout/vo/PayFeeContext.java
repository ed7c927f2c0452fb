/*
 * Working state for spreading a payment across basket items, shopping cards and prepaid cards. The
 * constructor takes its own copy of the basket list, dropping items that carry the customer pass
 * product discount, and clones each card so amounts set during the calculation land on the copies
 * rather than the caller's card objects. The amount maps start empty, are filled by other code and
 * are keyed by the item and card objects held here.
 */
package cn.garravan.valririo.checkout.vo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayFeeContext {

    private List<BasketItem> basketItems;
    private List<ShoppingCard> shoppingCards = new ArrayList<ShoppingCard>();
    private List<PrepaidCard> prepaidCards = new ArrayList<PrepaidCard>();

    /**
     * Each amount map is keyed by the objects held in this context, the cloned cards rather than
     * the caller's, so lookups must use the objects returned by the getters.
     */
    private Map<BasketItem, BigDecimal> basketItemMustAmount = new HashMap<BasketItem, BigDecimal>();
    private Map<ShoppingCard, BigDecimal> shoppingCardMustAmount = new HashMap<ShoppingCard, BigDecimal>();
    private Map<PrepaidCard, BigDecimal> prepaidCardMustAmount = new HashMap<PrepaidCard, BigDecimal>();

    private Map<BasketItem, BigDecimal> basketItemAmount = new HashMap<BasketItem, BigDecimal>();
    private Map<ShoppingCard, BigDecimal> shoppingCardAmount = new HashMap<ShoppingCard, BigDecimal>();
    private Map<PrepaidCard, BigDecimal> prepaidCardAmount = new HashMap<PrepaidCard, BigDecimal>();

    /**
     * Extra amount per basket item; it has no setter, so callers fill the returned map in place.
     */
    private Map<BasketItem, BigDecimal> basketItemExt = new HashMap<BasketItem, BigDecimal>();

    public PayFeeContext(List<BasketItem> basketItemAll, List<ShoppingCard> shoppingCards, List<PrepaidCard> prepaidCards) {
        // Copying first means the removals below leave the caller's list untouched.
        this.basketItems = new ArrayList<BasketItem>(basketItemAll);
        // 过滤，去除带 CUSTOMER_PASS_PRODUCT_DISCOUNT 折扣的商品
        for (int i = basketItems.size() - 1; i >= 0; i--) {
            BasketItem basketItem = basketItems.get(i);

            if (basketItem.hasDiscountType(DiscountType.CUSTOMER_PASS_PRODUCT_DISCOUNT)) {
                basketItems.remove(basketItem);
            }
        }

        for (ShoppingCard shoppingCard : shoppingCards) {
            this.shoppingCards.add(shoppingCard.clone());
        }

        for (PrepaidCard prepaidCard : prepaidCards) {
            this.prepaidCards.add(prepaidCard.clone());
        }
    }

    public List<BasketItem> getBasketItems() {
        return basketItems;
    }

    /**
     * The setters put lists and maps in place directly, without the filtering or cloning the
     * constructor does.
     */
    public void setBasketItems(List<BasketItem> basketItems) {
        this.basketItems = basketItems;
    }

    public List<ShoppingCard> getShoppingCards() {
        return shoppingCards;
    }

    public void setShoppingCards(List<ShoppingCard> shoppingCards) {
        this.shoppingCards = shoppingCards;
    }

    public List<PrepaidCard> getPrepaidCards() {
        return prepaidCards;
    }

    public void setPrepaidCards(List<PrepaidCard> prepaidCards) {
        this.prepaidCards = prepaidCards;
    }

    public Map<BasketItem, BigDecimal> getBasketItemMustAmount() {
        return basketItemMustAmount;
    }

    public void setBasketItemMustAmount(
            Map<BasketItem, BigDecimal> basketItemMustAmount) {
        this.basketItemMustAmount = basketItemMustAmount;
    }

    public Map<ShoppingCard, BigDecimal> getShoppingCardMustAmount() {
        return shoppingCardMustAmount;
    }

    public void setShoppingCardMustAmount(
            Map<ShoppingCard, BigDecimal> shoppingCardMustAmount) {
        this.shoppingCardMustAmount = shoppingCardMustAmount;
    }

    public Map<PrepaidCard, BigDecimal> getPrepaidCardMustAmount() {
        return prepaidCardMustAmount;
    }

    public void setPrepaidCardMustAmount(
            Map<PrepaidCard, BigDecimal> prepaidCardMustAmount) {
        this.prepaidCardMustAmount = prepaidCardMustAmount;
    }

    public Map<BasketItem, BigDecimal> getBasketItemAmount() {
        return basketItemAmount;
    }

    public Map<ShoppingCard, BigDecimal> getShoppingCardAmount() {
        return shoppingCardAmount;
    }

    public Map<PrepaidCard, BigDecimal> getPrepaidCardAmount() {
        return prepaidCardAmount;
    }

    public Map<BasketItem, BigDecimal> getBasketItemExt() {
        return basketItemExt;
    }
}
