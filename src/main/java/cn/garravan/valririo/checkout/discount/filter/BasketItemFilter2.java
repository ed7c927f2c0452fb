/*
 * Narrows basket items to those a product selection rule accepts. filterBasketItems works on a
 * copy of the list and drops each item that hits any exclusion or matches no inclusion, so
 * exclusions always win. A rule that is neither same-product-only nor has a positive uid yields an
 * empty list.
 */
package cn.garravan.valririo.checkout.discount.filter;

import cn.garravan.valririo.checkout.promotion.SelectionRule;
import cn.garravan.valririo.checkout.vo.BasketItem;

import java.util.ArrayList;
import java.util.List;

public class BasketItemFilter2 {

    public static List<BasketItem> filterBasketItems(List<BasketItem> src, SelectionRule purchaseLimits) {
        if (!purchaseLimits.isSameProductOnly() && purchaseLimits.getUid() <= 0) {
            return new ArrayList<>();
        }

        // The copy leaves the caller's list unchanged, and walking from the end keeps remove(i)
        // from skipping items.
        List<BasketItem> list = new ArrayList<>(src);

        for (int i = list.size() - 1; i >= 0; i--) {
            BasketItem item = list.get(i);
            if (!isMatched(item, purchaseLimits)) {
                list.remove(i);
            }
        }

        return list;
    }

    private static boolean isMatched(BasketItem item, SelectionRule limits) {
        if (matchesExcludes(item, limits)) {
            return false;
        }

        if (!matchesIncludes(item, limits)) {
            return false;
        }

        return true;
    }

    /**
     * Inclusion succeeds on include-all or the first match among the product, category, tag and
     * brand lists.
     */
    private static boolean matchesIncludes(BasketItem item, SelectionRule purchaseLimits) {
        if (purchaseLimits.isIncludeAll()) {
            return true;
        }

        if (purchaseLimits.getIncludeProductUids().contains(item.getProductUid())) {
            return true;
        }

        if (purchaseLimits.getIncludeCategoryUids().contains(item.getCategoryUid())) {
            return true;
        }

        // When isExceptAll is set, the item must carry every include tag and an empty include-tag
        // list never matches; otherwise one shared tag is enough. Example: include tags [1, 2] and
        // item tags [1, 3] fail in the first mode and pass in the second.
        if (purchaseLimits.isExceptAll()) {
            List<Long> includeTagUids = purchaseLimits.getIncludeTagUids();
            List<Long> productTagUids = item.getProductTagUids();
            if (includeTagUids.size() > 0 && productTagUids.size() >= includeTagUids.size()) {
                boolean matched = true;
                for (int i = includeTagUids.size() - 1; i >= 0; i--) {
                    if (productTagUids.contains(includeTagUids.get(i))) {
                        continue;
                    }

                    matched = false;
                    break;
                }

                if (matched) {
                    return true;
                }
            }
        } else {
            List<Long> productTagUids2 = item.getProductTagUids();
            for (int j = productTagUids2.size() - 1; j >= 0; j--) {
                if (purchaseLimits.getIncludeTagUids().contains(productTagUids2.get(j))) {
                    return true;
                }
            }
        }


        if (purchaseLimits.getIncludeBrandUids().contains(item.getProductBrandUid())) {
            return true;
        }

        return false;
    }

    /**
     * Any single hit on an excluded product, category, tag or brand rejects the item.
     */
    private static boolean matchesExcludes(BasketItem item, SelectionRule purchaseLimits) {
        if (purchaseLimits.getExceptProductUids().contains(item.getProductUid())) {
            return true;
        }

        if (purchaseLimits.getExceptCategoryUids().contains(item.getCategoryUid())) {
            return true;
        }

        List<Long> productTagUids3 = item.getProductTagUids();
        for (int i = productTagUids3.size() - 1; i >= 0; i--) {
            if (purchaseLimits.getExceptTagUids().contains(productTagUids3.get(i))) {
                return true;
            }
        }


        if (purchaseLimits.getExceptBrandUids().contains(item.getProductBrandUid())) {
            return true;
        }

        return false;
    }
}
