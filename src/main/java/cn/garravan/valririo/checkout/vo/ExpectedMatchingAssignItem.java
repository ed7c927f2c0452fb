/*
 * Holds the stock available for assignment, keyed by batch uid in a SortData, with items of the
 * same batch merged into one entry.
 */
package cn.garravan.valririo.checkout.vo;

import java.util.List;

public class ExpectedMatchingAssignItem {

    // 可分配的商品项与库存
    private SortData<Long, ExpectedMatchingBasketItem> basketItems;

    public ExpectedMatchingAssignItem() {
        basketItems = new SortData<>();
    }

    /**
     * Passes each reserved item through addBasketItem, so repeated batches in the list are summed
     * rather than stored twice.
     */
    public ExpectedMatchingAssignItem(List<ExpectedMatchingBasketItem> reserveBasketItems) {
        basketItems = new SortData<>();
        for (ExpectedMatchingBasketItem reserveBasketItem : reserveBasketItems) {
            addBasketItem(reserveBasketItem);
        }
    }

    // 添加商品，累计合并
    public void addBasketItem(ExpectedMatchingBasketItem basketItem) {
        // Merging raises the quantity on the entry already held for that batch; the incoming item
        // itself is not stored in that case.
        ExpectedMatchingBasketItem match = basketItems.getData(basketItem.getBatchUid());
        if (match != null) {
            match.setQuantity(match.getQuantity().add(basketItem.getQuantity()));
        } else {
            basketItems.addData(basketItem.getBatchUid(), basketItem);
        }
    }

    public SortData<Long, ExpectedMatchingBasketItem> getBasketItems() {
        return basketItems;
    }

    public void setBasketItems(SortData<Long, ExpectedMatchingBasketItem> basketItems) {
        this.basketItems = basketItems;
    }
}
