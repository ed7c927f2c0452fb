/*
 * Narrows a list of basket items to those a product scope admits. Input order is kept, and the
 * result is always a new list, so the caller's list is not changed here. filterByScope walks the
 * items and asks isInScope for each one. isInScope runs the exclusion test before the inclusion
 * test, so an exclusion always beats an inclusion.
 */
package cn.garravan.valririo.checkout.discount2;

import cn.garravan.valririo.checkout.promotion.ProductScope;
import cn.garravan.valririo.checkout.vo.BasketItem;

import java.util.ArrayList;
import java.util.List;

public class BasketItemFilter {
    /**
     * A scope whose uid is zero or negative admits everything, so a copy of all items is returned
     * without any matching.
     */
    public static List<BasketItem> filterByScope(List<BasketItem> validItems, ProductScope productScope) {
        if (productScope.getUid() <= 0L) {
            return new ArrayList<>(validItems);
        }
        List<BasketItem> availableValidItems = new ArrayList<>();
        for (BasketItem item : validItems) {
            if (isInScope(item, productScope)) {
                availableValidItems.add(item);
            }
        }
        return availableValidItems;
    }

    /**
     * An item whose category is included but whose brand is excluded is rejected, because
     * matchesExclude is checked first and returns early.
     */
    private static boolean isInScope(BasketItem item, ProductScope productScope) {
        if (matchesExclude(item, productScope)) {
            return false;
        }
        if (!matchesInclude(item, productScope)) {
            return false;
        }
        return true;
    }

    /**
     * An item is included when the scope includes all, or when its product, its category, any one
     * of its tags, or its brand is listed. A single match is enough, and the first match returns.
     */
    private static boolean matchesInclude(BasketItem item, ProductScope productScope) {
        if (productScope.isIncludeAll()) {
            return true;
        }
        if (productScope.getIncludeProductUids().contains(item.getProductUid())) {
            return true;
        }
        if (productScope.getIncludeCategoryUids().contains(item.getCategoryUid())) {
            return true;
        }
        List<Long> productTagUids = item.getProductTagUids();
        for (int i = productTagUids.size() - 1; i >= 0; --i) {
            if (productScope.getIncludeTagUids().contains(productTagUids.get(i))) {
                return true;
            }
        }
        if (productScope.getIncludeBrandUids().contains(item.getProductBrandUid())) {
            return true;
        }
        return false;
    }

    /**
     * Mirrors matchesInclude over the except lists but has no include-all shortcut. The tag loop
     * runs from the end, but the result does not depend on that order.
     */
    private static boolean matchesExclude(BasketItem item, ProductScope productScope) {
        if (productScope.getExceptProductUids().contains(item.getProductUid())) {
            return true;
        }
        if (productScope.getExceptCategoryUids().contains(item.getCategoryUid())) {
            return true;
        }
        List<Long> productTagUids = item.getProductTagUids();
        for (int i = productTagUids.size() - 1; i >= 0; --i) {
            if (productScope.getExceptTagUids().contains(productTagUids.get(i))) {
                return true;
            }
        }
        if (productScope.getExceptBrandUids().contains(item.getProductBrandUid())) {
            return true;
        }
        return false;
    }

}
