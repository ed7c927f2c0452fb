/*
 * Working state used while redeeming one bundle rule. It holds the basket items that can still be
 * consumed, as a list and as groups keyed by product uid, and removeBasketItem keeps both views in
 * step. Consumed quantities build up per basket item, with the distinct product uids recorded in
 * first-seen order. The match count grows through addMatchCount, and no method here reads
 * limitTimes.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.promotion.BundleRule;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionRedemptionContext {
    private BundleRule promotion;
    private int limitTimes;
    private int matchCount;
    private List<BasketItem> consumeBasketItems;
    private Map<Long, List<BasketItem>> redemptionBasketItems;
    private Map<BasketItem, BigDecimal> consumeProducts=new HashMap<>();
    /**
     * A list, not a set, so the order in which product uids were first consumed is kept.
     */
    private List<Long> consumeProductUids=new ArrayList<>();

    /**
     * Stores the given list and map references themselves, so removals made here are seen by
     * whoever passed them in.
     */
    public PromotionRedemptionContext(BundleRule promotion, List<BasketItem> consumeBasketItems, Map<Long, List<BasketItem>> redemptionBasketItems) {
        this.promotion = promotion;
        this.consumeBasketItems = consumeBasketItems;
        this.redemptionBasketItems = redemptionBasketItems;
    }

    public void addMatchCount(int quantity) {
        this.matchCount += quantity;
    }

    /**
     * List.remove drops only the first equal occurrence, and an item that is in neither collection
     * is ignored.
     */
    public void removeBasketItem(BasketItem basketItem) {
        consumeBasketItems.remove(basketItem);

        // Groups are keyed by the item's product uid, and a group left empty is removed so no uid
        // keeps an empty list.
        List<BasketItem> basketItems = redemptionBasketItems.get(basketItem.getProductUid());
        if (basketItems != null) {
            basketItems.remove(basketItem);

            if (basketItems.isEmpty())
                redemptionBasketItems.remove(basketItem.getProductUid());
        }
    }

    /**
     * 累加消费商品的数量，并记录其商品Uid
     */
    public void addConsumeProduct(BasketItem basketItem,BigDecimal quantity){
        // Accumulates per basket item; e.g. consuming 1 and then 2 of the same item records 3.
        BigDecimal oldValue = consumeProducts.get(basketItem);
        oldValue=oldValue==null?BigDecimal.ZERO:oldValue;
        consumeProducts.put(basketItem,oldValue.add(quantity));
        // The contains check keeps the uids distinct, at the cost of a linear scan of the list.
        if (!consumeProductUids.contains(basketItem.getProductUid())){
            consumeProductUids.add(basketItem.getProductUid());
        }
    }

    /**
     * Returns ZERO for an item that was never consumed.
     */
    public BigDecimal getConsumeProductQuantity(BasketItem basketItem){
        BigDecimal quantity = consumeProducts.get(basketItem);
        return quantity==null?BigDecimal.ZERO:quantity;
    }

    public BundleRule getPromotion() {
        return promotion;
    }

    public void setPromotion(BundleRule promotion) {
        this.promotion = promotion;
    }

    public int getLimitTimes() {
        return limitTimes;
    }

    public void setLimitTimes(int limitTimes) {
        this.limitTimes = limitTimes;
    }

    public int getMatchCount() {
        return matchCount;
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    public List<BasketItem> getConsumeBasketItems() {
        return consumeBasketItems;
    }

    public void setConsumeBasketItems(List<BasketItem> consumeBasketItems) {
        this.consumeBasketItems = consumeBasketItems;
    }

    public Map<Long, List<BasketItem>> getRedemptionBasketItems() {
        return redemptionBasketItems;
    }

    public void setRedemptionBasketItems(Map<Long, List<BasketItem>> redemptionBasketItems) {
        this.redemptionBasketItems = redemptionBasketItems;
    }

    public Map<BasketItem, BigDecimal> getConsumeProducts() {
        return consumeProducts;
    }

    public void setConsumeProducts(Map<BasketItem, BigDecimal> consumeProducts) {
        this.consumeProducts = consumeProducts;
    }

    public List<Long> getConsumeProductUids() {
        return consumeProductUids;
    }

    public void setConsumeProductUids(List<Long> consumeProductUids) {
        this.consumeProductUids = consumeProductUids;
    }
}
