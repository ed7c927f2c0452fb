/*
 * Reorders basket items by their original price in Enjoy_Promotion mode, keeping items of equal
 * price together in their existing relative order. getSortedPrices builds the distinct prices of
 * the context's whole basket once, in ascending order, and caches them. sortItems groups the given
 * list by price and rebuilds it by walking that cached list forward for ASC or backward otherwise.
 */
package cn.garravan.valririo.checkout.discount;

import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ItemPriceSorter {
    private List<BigDecimal> sortedPrices;
    private DiscountContext context;

    public ItemPriceSorter(DiscountContext context) {
        this.context = context;
    }

    public List<BigDecimal> getSortedPrices() {
        // Once built, the list is reused, so basket changes after the first call do not alter it.
        if (this.sortedPrices != null) {
            return this.sortedPrices;
        } else {
            this.sortedPrices = new ArrayList();
            Iterator<BasketItem> itemIterator = this.context.getBasket().getBasketItems().iterator();

            while(itemIterator.hasNext()) {
                BasketItem item = itemIterator.next();
                BigDecimal price = this.getItemPrice(item);
                // Duplicates are detected with BigDecimal.equals, so 10.0 and 10.00 count as two
                // prices, which matches the HashMap grouping in sortItems.
                if (!this.sortedPrices.contains(price)) {
                    this.sortedPrices.add(price);
                }
            }

            Collections.sort(this.sortedPrices);
            return this.sortedPrices;
        }
    }

    private BigDecimal getItemPrice(BasketItem item) {
        return item.getTotalOriginalPrice(null, DiscountMode.Enjoy_Promotion, null);
    }

    public void sortItems(List<BasketItem> itemList, SortOrder order) {
        // Empty and single-item lists are already in order.
        if (itemList.size() <= 1) {
            return;
        }

        Map<BigDecimal, List<BasketItem>> priceGroupItems = new HashMap();
        Iterator<BasketItem> itemIterator = itemList.iterator();

        while(itemIterator.hasNext()) {
            BasketItem item = itemIterator.next();
            BigDecimal price = this.getItemPrice(item);
            List<BasketItem> itemsAtPrice = priceGroupItems.get(price);
            if (itemsAtPrice == null) {
                itemsAtPrice = new ArrayList();
                priceGroupItems.put(price, itemsAtPrice);
            }

            itemsAtPrice.add(item);
        }

        List<BigDecimal> allPrices = this.getSortedPrices();
        // Items are grouped before clearing, so the list can be refilled from the groups; only
        // groups whose price is in the cached list are appended.
        itemList.clear();
        int i;
        // Example: prices 5, 10 and 20 give 5, 10, 20 for ASC, and 20, 10, 5 for DESC or any other
        // value.
        if (order == SortOrder.ASC) {
            for(i = 0; i <= allPrices.size() - 1; ++i) {
                this.appendItemsAtPrice(itemList, priceGroupItems, allPrices.get(i));
            }
        } else {
            for(i = allPrices.size() - 1; i >= 0; --i) {
                this.appendItemsAtPrice(itemList, priceGroupItems, allPrices.get(i));
            }
        }

    }

    private void appendItemsAtPrice(List<BasketItem> itemList, Map<BigDecimal, List<BasketItem>> priceGroupItems, BigDecimal price) {
        List<BasketItem> itemsAtPrice = priceGroupItems.get(price);
        if (itemsAtPrice != null && !itemsAtPrice.isEmpty()) {
            itemList.addAll(itemsAtPrice);
        }

    }
}
