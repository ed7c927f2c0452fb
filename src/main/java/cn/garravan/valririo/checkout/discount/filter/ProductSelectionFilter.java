/*
 * Narrows basket items to those a product selection rule covers, checking exclusions before
 * inclusions. An item matches the rule by its product, its category, any of its tags or its brand.
 */
package cn.garravan.valririo.checkout.discount.filter;

import cn.garravan.valririo.checkout.promotion.ProductSelectionRule;
import cn.garravan.valririo.checkout.vo.BasketItem;

import java.util.ArrayList;
import java.util.List;

public class ProductSelectionFilter {

    /**
     * Works on a copy, so the caller's list is untouched. It removes from the end backwards so
     * that indexes not yet visited stay valid.
     */
    public static List<BasketItem> filterByProductRule(List<BasketItem> items, ProductSelectionRule rule) {
        List<BasketItem> filteredItems = new ArrayList<>(items);
        for (int i = filteredItems.size() - 1; i >= 0; i--) {
            BasketItem item = filteredItems.get(i);
            if (!isProductSelected(item, rule)) {
                filteredItems.remove(i);
            }
        }
        return filteredItems;
    }


    /**
     * An exclusion wins over any inclusion, even includeAll.
     */
    private static boolean isProductSelected(BasketItem basketItem, ProductSelectionRule productRule) {
        // 首先检查排除规则
        if (isExcludedProduct(basketItem, productRule)) {
            return false;
        }
        // 然后检查包含规则
        if (!isIncludedProduct(basketItem, productRule)) {
            return false;
        }
        return true;
    }

    /**
     * Inclusion is tested in the order all, product, category, tags, brand, stopping at the first
     * hit. An item with no tags skips the tag loop.
     */
    private static boolean isIncludedProduct(BasketItem basketItem, ProductSelectionRule productRule) {
        if (productRule.isIncludeAll()) { // 所有商品都加入到当前营销活动
            return true;
        }
        if (productRule.getIncludeProductUids().contains(basketItem.getProductUid())) {
            return true;
        }
        if (productRule.getIncludeCategoryUids().contains(basketItem.getCategoryUid())) {
            return true;
        }
        for (int i = basketItem.getProductTagUids().size() - 1; i >= 0; i--) {
            if (productRule.getIncludeTagUids().contains(basketItem.getProductTagUids().get(i))) {
                return true;
            }
        }
        if (productRule.getIncludeBrandUids().contains(basketItem.getProductBrandUid())) {
            return true;
        }
        return false;
    }

    /**
     * A hit in any except list excludes the item; empty except lists exclude nothing.
     */
    private static boolean isExcludedProduct(BasketItem basketItem, ProductSelectionRule productRule) {
        if (productRule.getExceptProductUids().contains(basketItem.getProductUid())) {
            return true;
        }
        if (productRule.getExceptCategoryUids().contains(basketItem.getCategoryUid())) {
            return true;
        }
        for (int i = basketItem.getProductTagUids().size() - 1; i >= 0; i--) {
            if (productRule.getExceptTagUids().contains(basketItem.getProductTagUids().get(i))) {
                return true;
            }
        }
        if (productRule.getExceptBrandUids().contains(basketItem.getProductBrandUid())) {
            return true;
        }
        return false;
    }
}
