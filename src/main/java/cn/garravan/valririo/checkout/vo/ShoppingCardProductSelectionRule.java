/*
 * Holds a product selection rule and its items, and derives from those items lazily cached lists
 * of entity keys, one list per entity type and per include type, plus whether the rule covers all
 * products. Every list getter filters the items through getSelectItemEntityKeys, using includeType
 * 1 for the include lists and 2 for the except lists, and stores the result in its field on the
 * first call. Later calls return the stored list, and setItems does not clear it, so items
 * replaced after the first read are not reflected. isIncludeAll reads the include lists, so it
 * also fixes them on its first call.
 */
package cn.garravan.valririo.checkout.vo;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCardProductSelectionRule {

    private long uid;

    private List<ShoppingCardProductSelectionRuleItem> items = new ArrayList<>();

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<ShoppingCardProductSelectionRuleItem> getItems() {
        return items;
    }

    public void setItems(List<ShoppingCardProductSelectionRuleItem> items) {
        this.items = items;
    }

    /**
     * Raw flag. isIncludeAll treats only the value 1 as true.
     */
    private Integer isIncludeAll;

    /**
     * Cached result of isIncludeAll. It is null until the first call.
     */
    private Boolean includeAll;


    public Integer getIsIncludeAll() {
        return isIncludeAll;
    }

    public void setIsIncludeAll(Integer isIncludeAll) {
        this.isIncludeAll = isIncludeAll;
    }

    /**
     * Computes the result once and caches it. If the flag is set or any include list is non-empty,
     * the result is flag == 1. Otherwise nothing restricts the selection and the result is true.
     * Example: flag null and include product keys [5] gives false; flag 1 gives true; flag null
     * and no include items gives true.
     */
    public boolean isIncludeAll(){
        if(includeAll!=null){
            return includeAll;
        }
        if(isIncludeAll!=null||!getIncludeProductUids().isEmpty()
            ||!getIncludeCategoryUids().isEmpty()
            ||!getIncludeTagUids().isEmpty()||!getIncludeBrandUids().isEmpty()){
            return includeAll=isIncludeAll!=null&&isIncludeAll==1;
        }
        return includeAll=true;
    }
    private List<Long> includeProductUids;

    private List<Long> exceptProductUids;

    private List<Long> includeCategoryUids;

    private List<Long> exceptCategoryUids;

    private List<Long> includeTagUids;

    private List<Long> exceptTagUids;

    private List<Long> includeBrandUids;

    private List<Long> exceptBrandUids;

    public List<Long> getIncludeProductUids() {
        if(includeProductUids!=null){
            return includeProductUids;
        }
        return includeProductUids = getSelectItemEntityKeys("product", 1);
    }

    public List<Long> getExceptProductUids() {
        if(exceptProductUids!=null){
            return exceptProductUids;
        }
        return exceptProductUids = getSelectItemEntityKeys("product", 2);
    }

    public List<Long> getIncludeCategoryUids() {
        if(includeCategoryUids!=null){
            return includeCategoryUids;
        }
        // Category keys merge the "category" and "categoryForVirtually" items. This works because
        // getSelectItemEntityKeys returns a new mutable ArrayList.
        includeCategoryUids = getSelectItemEntityKeys("category", 1);
        includeCategoryUids.addAll(getSelectItemEntityKeys("categoryForVirtually", 1));
        return includeCategoryUids;
    }

    public List<Long> getExceptCategoryUids() {
        if(exceptCategoryUids!=null){
            return exceptCategoryUids;
        }
        // Same merge of the two category entity types, here for includeType 2.
        exceptCategoryUids = getSelectItemEntityKeys("category", 2);
        exceptCategoryUids.addAll(getSelectItemEntityKeys("categoryForVirtually", 2));
        return exceptCategoryUids;
    }

    public List<Long> getIncludeTagUids() {
        if(includeTagUids!=null){
            return includeTagUids;
        }
        return includeTagUids = getSelectItemEntityKeys("productTag", 1);
    }

    public List<Long> getExceptTagUids() {
        if(exceptTagUids!=null){
            return exceptTagUids;
        }
        return exceptTagUids = getSelectItemEntityKeys("productTag", 2);
    }

    public List<Long> getIncludeBrandUids() {
        if(includeBrandUids!=null){
            return includeBrandUids;
        }
        return includeBrandUids = getSelectItemEntityKeys("productBrand", 1);
    }

    public List<Long> getExceptBrandUids() {
        if(exceptBrandUids!=null){
            return exceptBrandUids;
        }
        return exceptBrandUids= getSelectItemEntityKeys("productBrand", 2);
    }

    /**
     * Builds a new list on each call, in item order, keeping duplicate keys. An item whose entity
     * type is null never matches, because equals is called on the argument. With no items the
     * result is empty.
     */
    private List<Long> getSelectItemEntityKeys(String entityType, int includeType){
        List<Long> keys = new ArrayList<>();
        for(ShoppingCardProductSelectionRuleItem item : items){
            if(!(entityType.equals(item.getEntityType()) && includeType == item.getIncludeType())){
                continue;
            }
            keys.add(item.getEntityKey());
        }
        return keys;
    }
}
