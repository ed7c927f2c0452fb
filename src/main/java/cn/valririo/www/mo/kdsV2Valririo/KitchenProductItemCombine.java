/*
 * Groups kitchen order items that count as one product, together with that group's cooking state,
 * start and finish times, average cook time and two flags. isSameProduct tests a single
 * KitchenProductItem against the group's id, name, remarks and cooking state. productItems holds
 * the items the group covers. selectProductItemUniqueUids can narrow that list, and
 * getFinishProductItems returns a fresh list holding either all items or only the selected ones.
 */
package cn.valririo.www.mo.kdsV2Valririo;

import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 已经合并后的产品，相同的产品（产品id和产品制法相同）合并
 */
public class KitchenProductItemCombine implements Serializable {
    /**
     * Kept fixed so that serialized forms written with this value still deserialize; changing it
     * makes those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4305200347622874168L;

    public KitchenProductItemCombine() {
    }

    /**
     * Sets every field except averageCookTime and selectProductItemUniqueUids, which stay 0 and
     * null.
     */
    public KitchenProductItemCombine(long productUid, String remarksAndAttributes, String productName,
                                     List<KitchenProductItem> productItems, int cookingState, String cookStartDatetime,
                                     String cookFinishTime, boolean isChaseProduct, boolean isQuickProduct) {
        this.productUid = productUid;
        this.remarksAndAttributes = remarksAndAttributes;
        this.productName = productName;
        this.productItems = productItems;
        this.cookingState = cookingState;
        this.cookStartDatetime = cookStartDatetime;
        this.cookFinishTime = cookFinishTime;
        this.isChaseProduct = isChaseProduct;
        this.isQuickProduct = isQuickProduct;
    }

    /**
     * Leaves cookingState at 0, both times null, both flags false and the selection null, so
     * isSameProduct then matches only items whose cooking state is also 0.
     */
    public KitchenProductItemCombine(long productUid, String remarksAndAttributes, String productName,
                                     List<KitchenProductItem> productItems, long averageCookTime) {
        this.productUid = productUid;
        this.remarksAndAttributes = remarksAndAttributes;
        this.productName = productName;
        this.productItems = productItems;
        this.averageCookTime = averageCookTime;
    }

    public int getCookingState() {
        return cookingState;
    }

    public void setCookingState(int cookingState) {
        this.cookingState = cookingState;
    }

    public String getCookStartDatetime() {
        // Returns "" whenever StringUtil.isStringNotNull rejects the stored value, so callers
        // never get null here.
        if (StringUtil.isStringNotNull(cookStartDatetime)) {
            return cookStartDatetime;
        } else {
            return "";
        }
    }

    public void setCookStartDatetime(String cookStartDatetime) {
        this.cookStartDatetime = cookStartDatetime;
    }

    public String getCookFinishTime() {
        // Unlike getCookStartDatetime, returns the stored value as is, which may be null.
        return cookFinishTime;
    }

    public void setCookFinishTime(String cookFinishTime) {
        this.cookFinishTime = cookFinishTime;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    /**
     * Gives "" for null; isSameProduct reads remarks through this getter.
     */
    public String getRemarksAndAttributes() {
        return remarksAndAttributes == null ? "" : remarksAndAttributes;
    }

    public void setRemarksAndAttributes(String remarksAndAttributes) {
        this.remarksAndAttributes = remarksAndAttributes;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public List<KitchenProductItem> getProductItems() {
        return productItems;
    }

    public void setProductItems(List<KitchenProductItem> productItems) {
        this.productItems = productItems;
    }

    public long getAverageCookTime() {
        return averageCookTime;
    }

    public void setAverageCookTime(long averageCookTime) {
        this.averageCookTime = averageCookTime;
    }

    public boolean isChaseProduct() {
        return isChaseProduct;
    }

    public void setChaseProduct(boolean chaseProduct) {
        isChaseProduct = chaseProduct;
    }

    public boolean isQuickProduct() {
        return isQuickProduct;
    }

    public void setQuickProduct(boolean quickProduct) {
        isQuickProduct = quickProduct;
    }

    // 产品ID
    private long productUid;
    // 口味和备注
    private String remarksAndAttributes;
    // 产品名
    private String productName;
    // 开始做菜时间
    private String cookStartDatetime;
    // 做好时间
    private String cookFinishTime;
    // 做菜状态
    private int cookingState;
    // 合并在一起的同一产品明细
    private List<KitchenProductItem> productItems;
    // 平均做菜时间
    private long averageCookTime;

    // 追加产品
    private boolean isChaseProduct = false;

    // 快捷产品
    private boolean isQuickProduct = false;

    // 是否同一产品：产品ID或产品名相同，且口味备注和做菜状态相同
    public boolean isSameProduct(KitchenProductItem other) {
        // A zero productUid never matches by id, so such items fall through to the name check
        // below. remarksAndAttributes is read through the getter, so a null value counts as "".
        if (productUid != 0 && productUid == other.getProductUid() &&
                getRemarksAndAttributes().equals(other.getRemarksAndAttributes()) &&
                cookingState == other.getCookingState()) {
            return true;
        }

        // Reached whenever the id test fails, including when both ids are non-zero but differ, so
        // items with different ids still match if name, remarks and state agree. Example: ids 5
        // and 7 with the same name, remarks "" and state 1 give true. productName must be non-null
        // here, or equals throws NullPointerException.
        return productName.equals(other.getName()) &&
                getRemarksAndAttributes().equals(other.getRemarksAndAttributes()) &&
                cookingState == other.getCookingState();
    }

    /**
     * Unique uids of the items chosen from productItems. getFinishProductItems filters by this
     * list, and returns every item when ListUtil.isNotEmpty is false for it.
     */
    private List<Long> selectProductItemUniqueUids;

    public List<Long> getSelectProductItemUniqueUids() {
        return selectProductItemUniqueUids;
    }

    public void setSelectProductItemUniqueUids(List<Long> selectProductItemUniqueUids) {
        this.selectProductItemUniqueUids = selectProductItemUniqueUids;
    }

    @Override
    public String toString() {
        // Omits both flags and the selection, and prints remarksAndAttributes raw, so a null shows
        // as "null" here even though the getter gives "".
        return "KitchenProductItemCombine [productUid=" + productUid
                + ", remarkStr=" + remarksAndAttributes + ", " + "productName="
                + productName + ", productItems=" + productItems
                + ", averageCookTime=" + averageCookTime + ", cookingState="
                + cookingState + ", " + "cookStartDatetime=" + cookStartDatetime
                + ", cookFinishTime=" + cookFinishTime + "]";
    }

    public List<KitchenProductItem> getFinishProductItems(){
        // A new list on each call, so callers may change it without touching productItems.
        List<KitchenProductItem> resultProductItems = new ArrayList<>();
        // Only the sizes are compared, so 3 selected uids against 3 items return all 3 items even
        // if one of the uids matches none of them. productItems must be non-null.
        if (!ListUtil.isNotEmpty(selectProductItemUniqueUids) || selectProductItemUniqueUids.size() == productItems.size()){
            resultProductItems.addAll(productItems);
            return resultProductItems;
        }
        // Keeps productItems order; List.contains is a linear scan, so this costs items times
        // selected-uids comparisons.
        for (KitchenProductItem kitchenProductItem : productItems){
            if (selectProductItemUniqueUids.contains(kitchenProductItem.getUniqueUid())){
                resultProductItems.add(kitchenProductItem);
            }
        }
        return resultProductItems;

    }
}
