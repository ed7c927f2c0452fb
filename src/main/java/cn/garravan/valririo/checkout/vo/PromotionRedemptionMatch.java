/*
 * Records one redemption match of a bundle rule. It keeps a match count, a tally of expected bind
 * items, and the basket items chosen for redemption with how much of each is used, stored in a
 * SortData keyed by basket item. Adding a basket item that is already present raises its used
 * quantity instead of adding a second entry. Quantities can be read back per item or summed per
 * batch uid.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.promotion.BundleRule;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class PromotionRedemptionMatch {
    private BundleRule promotion;
    private int quantity = 0;
    private Map<ExpectedMatchingBindItem, Integer> expectedItemDict=new HashMap<ExpectedMatchingBindItem, Integer>();
    private SortData<BasketItem, SelectBasketItem> redemptionBasketItemDict = new SortData<>();

    /**
     * Seeds the expected tally with the match quantity only when expectedItem is non-null.
     */
    public PromotionRedemptionMatch(BundleRule promotion, int quantity, ExpectedMatchingBindItem expectedItem) {
        this.promotion = promotion;
        this.quantity = quantity;
        if(expectedItem != null){
            expectedItemDict.put(expectedItem, quantity);
        }
    }
    /**
     * Merges into the existing tally, treating a missing entry as 0.
     */
    public void addExpectBindItem(ExpectedMatchingBindItem expectedItem,int expectQuantity){
        Integer old=expectedItemDict.get(expectedItem);
        if(old==null)old=0;
        int newValue=expectQuantity;
        expectedItemDict.put(expectedItem, old+newValue);
    }
    /**
     * Sums every tally value; e.g. {A:2, B:1} gives 3. The result can differ from quantity,
     * because the two are updated separately.
     */
    public int getExpectMatchCount(){
        int mathCount=0;
        for(Entry<ExpectedMatchingBindItem, Integer> expectedItem:expectedItemDict.entrySet()){
            mathCount+=expectedItem.getValue().intValue();
        }
        return mathCount;
    }

    public void addQuantity(int quantity) {
        this.quantity += quantity;
    }

    /**
     * 获取购物车中某个商品所选择的换购商品数量
     */
    public BigDecimal getMatchQuantity(BasketItem basketItem) {
        // Reads the used quantity held in the stored SelectBasketItem, and ZERO when the item was
        // never added.
        SelectBasketItem selectBasketItem=this.redemptionBasketItemDict.getData(basketItem);
        if (null!=selectBasketItem)
            return selectBasketItem.getUseQuantity();
        return BigDecimal.ZERO;
    }

    /**
     * 获取同一批次的商品在该换购商品分组优惠中所选择的换购商品数量
     */
    public BigDecimal getMatchQuantity(long batchUid){
        BigDecimal quantity = BigDecimal.ZERO;
        // Walks every stored entry and keeps those whose basket item has the matching batch uid.
        for (SelectBasketItem  basketItem: redemptionBasketItemDict.getDatas()){
            if (basketItem.getBasketItem().getBatchUid()==batchUid)
                quantity = quantity.add(basketItem.getUseQuantity());
        }
        return quantity;
    }

    /**
     * An existing entry has its used quantity raised in place, and a new item is wrapped in a
     * fresh SelectBasketItem.
     */
    public void addBasketItem(BasketItem basketItem, BigDecimal quantity) {
        SelectBasketItem selectBasketItem=this.redemptionBasketItemDict.getData(basketItem);
        if (null!=selectBasketItem)
            selectBasketItem.addUseQuantity(quantity);
        else
            this.redemptionBasketItemDict.addData(basketItem,new SelectBasketItem(basketItem,quantity));
    }

    /**
     * When the item is absent, the passed object itself is stored, so later adds change it; when
     * present, only its used quantity is added and the object is not kept.
     */
    public void addBasketItem(SelectBasketItem selectBasketItem) {
        SelectBasketItem basketItem=this.redemptionBasketItemDict.getData(selectBasketItem.getBasketItem());
        if (null!=basketItem)
            basketItem.addUseQuantity(selectBasketItem.getUseQuantity());
        else
            this.redemptionBasketItemDict.addData(selectBasketItem.getBasketItem(),selectBasketItem);
    }


    public BundleRule getPromotion() {
        return promotion;
    }

    public void setPromotion(BundleRule promotion) {
        this.promotion = promotion;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public SortData<BasketItem, SelectBasketItem> getRedemptionBasketItemDict() {
        return redemptionBasketItemDict;
    }

    public void setRedemptionBasketItemDict(SortData<BasketItem, SelectBasketItem> redemptionBasketItemDict) {
        this.redemptionBasketItemDict = redemptionBasketItemDict;
    }

    public Map<ExpectedMatchingBindItem, Integer> getExpectedItemDict() {
        return expectedItemDict;
    }

    public void setExpectedItemDict(Map<ExpectedMatchingBindItem, Integer> expectedItemDict) {
        this.expectedItemDict = expectedItemDict;
    }
}
