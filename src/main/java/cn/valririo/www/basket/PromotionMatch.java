/*
 * Serializable record of one promotion rule matched against the cart: the rule uid, the basket
 * items it matched and a match count, held only through plain getters and setters. CheckoutCart
 * keeps a list of these in expectPromotions.
 */
package cn.valririo.www.basket;

import cn.garravan.valririo.checkout.vo.BasketItem;

import java.io.Serializable;
import java.util.List;

public class PromotionMatch implements Serializable {
    private long promotionRuleUid;

    private List<BasketItem> basketItems;

    private int matchCount;

    public long getPromotionRuleUid() {
        return promotionRuleUid;
    }

    public void setPromotionRuleUid(long promotionRuleUid) {
        this.promotionRuleUid = promotionRuleUid;
    }

    public List<BasketItem> getBasketItems() {
        return basketItems;
    }

    public void setBasketItems(List<BasketItem> basketItems) {
        this.basketItems = basketItems;
    }

    public int getMatchCount() {
        return matchCount;
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }
}
