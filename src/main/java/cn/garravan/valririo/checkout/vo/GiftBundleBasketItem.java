/*
 * Pairs a promotion rule uid with the items bought and the items given under it; the class only
 * stores these three values.
 */
package cn.garravan.valririo.checkout.vo;

import java.util.List;

public class GiftBundleBasketItem {
    /**
     * Stays 0 until set, since the no-arg constructor sets nothing.
     */
    private long promotionRuleUid;
    private List<BasketItem> buyBasketItems;
    private List<BasketItem> giftBasketItems;

    public GiftBundleBasketItem(){

    }

    public long getPromotionRuleUid() {
        return promotionRuleUid;
    }

    public void setPromotionRuleUid(long promotionRuleUid) {
        this.promotionRuleUid = promotionRuleUid;
    }

    public List<BasketItem> getBuyBasketItems() {
        return buyBasketItems;
    }

    public void setBuyBasketItems(List<BasketItem> buyBasketItems) {
        this.buyBasketItems = buyBasketItems;
    }

    public List<BasketItem> getGiftBasketItems() {
        return giftBasketItems;
    }

    /**
     * Paired with getGiftBasketItems; the list is stored by reference, not copied.
     */
    public void setGiftBasketItem(List<BasketItem> giftBasketItems) {
        this.giftBasketItems = giftBasketItems;
    }
}
