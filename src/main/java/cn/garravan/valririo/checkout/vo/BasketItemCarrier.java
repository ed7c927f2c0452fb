/*
 * Keeps a basket's plain items and its discount groups, plus an optional list of rule items that
 * narrows both before any query. Every lookup rebuilds a merged list: the plain items that pass
 * the rule items, then the items of the discount groups that pass, sorted only when a comparator
 * has been set. Totals add amounts for the narrowed plain items to amounts for the narrowed
 * groups, or, per product uid, count each matching discount group once. The "UnFiltered" methods
 * set the rule items to null for one call and put the saved value back in a finally block, so they
 * change shared state while they run.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.b.a.b.b_2;
import cn.garravan.valririo.checkout.c.x;
import cn.garravan.valririo.checkout.d.a_2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BasketItemCarrier {
    /**
     * Passed with each item list to b_2.b; it has no initializer, so it is null until set, and the
     * UnFiltered methods set it to null while they run.
     */
    private List<x> promotionProductSelectionRuleItems;
    /**
     * The setter replaces this list with the caller's own reference, so removeBasketItemDiscount
     * edits the caller's list.
     */
    private List<BasketItemDiscount> basketItemDiscounts = new ArrayList();
    /**
     * Also replaced by reference in setBasketItems, so removeBasketItem changes the list the
     * caller passed in.
     */
    private List<BasketItem> basketItems = new ArrayList();
    /**
     * When null, the merged list keeps insertion order: plain items first, then items from the
     * discount groups.
     */
    private Comparator<BasketItem> basketItemComparator;

    /**
     * Items of the discount groups that pass filtering, in the order a_2.E returns them.
     */
    private List<BasketItem> getBasketItemsInBasketItemDiscounts() {
        return a_2.E(getFilteredBasketItemDiscounts());
    }

    private List<BasketItem> getFilteredBasketItems() {
        return b_2.b(basketItems, promotionProductSelectionRuleItems);
    }

    /**
     * A group is kept only if its first item is among the filtered items, so the other items of
     * the group are never tested, and a group with no items throws IndexOutOfBoundsException at
     * get(0).
     */
    private List<BasketItemDiscount> getFilteredBasketItemDiscounts() {
        List<BasketItem> filteredDiscountBasketItemProductList = b_2.b(a_2.E(basketItemDiscounts), promotionProductSelectionRuleItems);
        List<BasketItemDiscount> filteredBasketItemDiscountList = new ArrayList<>();
        for (BasketItemDiscount basketItemDiscount : basketItemDiscounts) {
            if (filteredDiscountBasketItemProductList.contains(basketItemDiscount.getBasketItems().get(0))) {
                filteredBasketItemDiscountList.add(basketItemDiscount);
            }
        }
        return filteredBasketItemDiscountList;
    }

    /**
     * Builds a new list on each call, so sorting it never reorders the stored lists, though the
     * item objects are shared.
     */
    private List<BasketItem> mergeBasketItems() {
        List<BasketItem> finalBasketItems = new ArrayList<>();
        finalBasketItems.addAll(getFilteredBasketItems());
        finalBasketItems.addAll(getBasketItemsInBasketItemDiscounts());
        if (basketItemComparator != null) {
            Collections.sort(finalBasketItems, basketItemComparator);
        }
        return finalBasketItems;
    }

    /**
     * The merged list is rebuilt for this call, so the result reflects the current rule items and
     * comparator.
     */
    public BasketItem getItemByProductUid(long productUid) {
        return cn.garravan.valririo.checkout.d.b_2.a(mergeBasketItems(), productUid);
    }

    public List<BasketItem> getItemsByProductUid(long productUid) {
        return cn.garravan.valririo.checkout.d.b_2.b(mergeBasketItems(), productUid);
    }

    public List<BasketItem> getMergedBasketItems() {
        return mergeBasketItems();
    }

    /**
     * Saves the rule items, clears them, looks up, and restores them in finally so the rules come
     * back even if the lookup throws.
     */
    public BasketItem getUnFilteredItemByProductUid(long productUid) {
        List<x> originFilters = promotionProductSelectionRuleItems;
        try {
            setPromotionProductSelectionRuleItems(null);
            return getItemByProductUid(productUid);
        } finally {
            setPromotionProductSelectionRuleItems(originFilters);
        }
    }

    public List<BasketItem> getUnFilteredItemsByProductUid(long productUid) {
        List<x> originFilters = promotionProductSelectionRuleItems;
        try {
            setPromotionProductSelectionRuleItems(null);
            return getItemsByProductUid(productUid);
        } finally {
            setPromotionProductSelectionRuleItems(originFilters);
        }
    }

    public void setBasketItemComparator(Comparator<BasketItem> comparator) {
        basketItemComparator = comparator;
    }

    /**
     * Unlike the per-product total, this uses the filtered plain items and filtered groups
     * directly and does not sort them.
     */
    public BigDecimal getTotalAmount() {
        BigDecimal totalBasketItems = cn.garravan.valririo.checkout.d.b_2.b(getFilteredBasketItems());
        BigDecimal totalBasketItemDiscounts = a_2.A(getFilteredBasketItemDiscounts());
        return totalBasketItemDiscounts.add(totalBasketItems);
    }

    /**
     * Example: item A has no group, sell price 3 and quantity 2; items B and C share group G whose
     * discounted price without tax is 10; if A, B and C all match the uid, the result is 6 + 10 =
     * 16.
     */
    public BigDecimal getTotalAmount(long productUid) {
        BigDecimal result = BigDecimal.ZERO;
        List<BasketItem> allBasketItems = getItemsByProductUid(productUid);
        if (allBasketItems.isEmpty()) return result;
        List<BasketItemDiscount> countedDiscounts = new ArrayList<>();
        for (BasketItem basketItem : allBasketItems) {
            // A discounted item adds its whole group's discounted price without tax; each group is
            // added only once, however many of its items match.
            BasketItemDiscount discount = getBasketItemDiscount(basketItem);
            if (discount != null) {
                if (!countedDiscounts.contains(discount)) {
                    countedDiscounts.add(discount);
                    result = result.add(discount.getTotalBasketItemsPriceAfterDiscountWithoutTax());
                }
            } else {
                result = result.add(basketItem.getSellPrice().multiply(basketItem.getQuantity()));
            }
        }
        return result;
    }

    public BigDecimal getUnFilteredTotalAmount(long productUid) {
        List<x> originFilters = promotionProductSelectionRuleItems;
        try {
            setPromotionProductSelectionRuleItems(null);
            return getTotalAmount(productUid);
        } finally {
            setPromotionProductSelectionRuleItems(originFilters);
        }
    }

    /**
     * The first group whose item list contains an equal item wins; returns null when no group
     * holds it.
     */
    public BasketItemDiscount getBasketItemDiscount(BasketItem basketItem) {
        for (BasketItemDiscount basketItemDiscount : basketItemDiscounts) {
            if (basketItemDiscount.getBasketItems().contains(basketItem)) {
                return basketItemDiscount;
            }
        }
        return null;
    }

    /**
     * Passes only the plain item list to d.b_2.a, so items held in discount groups are left alone.
     */
    public void removeBasketItem(long productUid, BigDecimal delQty) {
        cn.garravan.valririo.checkout.d.b_2.a(basketItems, productUid, delQty);
    }

    public void removeBasketItemDiscount(BasketItemDiscount basketItemDiscount) {
        // List.remove drops only the first equal occurrence; a duplicate group stays in the list.
        if (basketItemDiscounts.contains(basketItemDiscount)) {
            basketItemDiscounts.remove(basketItemDiscount);
        }
    }

    public void setBasketItems(List<BasketItem> basketItems) {
        this.basketItems = basketItems;
    }

    public void setBasketItemDiscounts(List<BasketItemDiscount> basketItemDiscounts) {
        this.basketItemDiscounts = basketItemDiscounts;
    }

    public List<BasketItemDiscount> getBasketItemDiscounts() {
        // Returns the live list, so callers' changes alter this carrier's groups.
        return this.basketItemDiscounts;
    }

    public void setPromotionProductSelectionRuleItems(List<x> promotionProductSelectionRuleItems) {
        this.promotionProductSelectionRuleItems = promotionProductSelectionRuleItems;
    }
}
