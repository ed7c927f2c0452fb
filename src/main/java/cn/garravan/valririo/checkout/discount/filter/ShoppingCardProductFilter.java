/*
 * Narrows basket items to those a shopping card product selection rule covers. Exclusions are
 * checked before inclusions, and an item matches by its product, its category, any tag or its
 * brand. A rule without a positive uid selects nothing.
 */
package cn.garravan.valririo.checkout.discount.filter;

import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.ShoppingCardProductSelectionRule;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCardProductFilter {

    /**
     * A uid of zero or less returns a new empty list at once. Otherwise a copy is filtered from
     * the end backwards, so removals do not shift indexes still to be checked, and the caller's
     * list is untouched.
     */
    public static List<BasketItem> filterByShoppingCardRule(List<BasketItem> items, ShoppingCardProductSelectionRule rule) {
        if (rule.getUid() <= 0) {
            return new ArrayList<>();
        }
        List<BasketItem> filteredItems = new ArrayList<>(items);
        for (int i = filteredItems.size() - 1; i >= 0; i--) {
            BasketItem item = filteredItems.get(i);
            if (!isSelectedByRule(item, rule)) {
                filteredItems.remove(i);
            }
        }
        return filteredItems;
    }

    /**
     * An exclusion wins over any inclusion, including includeAll.
     */
    private static boolean isSelectedByRule(BasketItem basketItem, ShoppingCardProductSelectionRule productRule) {
        // 首先检查排除规则
        if (isExcludedByRule(basketItem, productRule)) {
            return false;
        }
        // 然后检查包含规则
        if (!isIncludedByRule(basketItem, productRule)) {
            return false;
        }
        return true;
    }

    /**
     * Tests stop at the first hit, in the order all, product, category, tags, brand. An item with
     * no tags skips the tag loop.
     */
    private static boolean isIncludedByRule(BasketItem basketItem, ShoppingCardProductSelectionRule productRule) {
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
    private static boolean isExcludedByRule(BasketItem basketItem, ShoppingCardProductSelectionRule productRule) {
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
