/*
 * Carries a batch of take-out orders in four lists: a full list plus separate lists of inserted,
 * cancelled and updated orders. Each list is an independent field with its own setter, so any of
 * them may be null. Nothing here keeps the three sublists consistent with the full list, so
 * receivers must null-check each list before iterating it.
 */
package cn.valririo.www.otto;

import cn.valririo.www.vo.web_order.ProductOrderAndItems;

import java.util.List;

public class TakeOutOrderEvent {
    /**
     * Stored as given, so later changes to the caller's list show through the getter.
     */
    private List<ProductOrderAndItems> productOrderAndItemsList;
    private List<ProductOrderAndItems> insertOrderList;
    private List<ProductOrderAndItems> cancelOrderList;
    private List<ProductOrderAndItems> updateOrderList;

    public List<ProductOrderAndItems> getProductOrderAndItemsList() {
        return productOrderAndItemsList;
    }

    public void setProductOrderAndItemsList(List<ProductOrderAndItems> productOrderAndItemsList) {
        this.productOrderAndItemsList = productOrderAndItemsList;
    }

    public List<ProductOrderAndItems> getInsertOrderList() {
        return insertOrderList;
    }

    public void setInsertOrderList(List<ProductOrderAndItems> insertOrderList) {
        this.insertOrderList = insertOrderList;
    }

    public List<ProductOrderAndItems> getCancelOrderList() {
        return cancelOrderList;
    }

    public void setCancelOrderList(List<ProductOrderAndItems> cancelOrderList) {
        this.cancelOrderList = cancelOrderList;
    }

    public List<ProductOrderAndItems> getUpdateOrderList() {
        return updateOrderList;
    }

    public void setUpdateOrderList(List<ProductOrderAndItems> updateOrderList) {
        this.updateOrderList = updateOrderList;
    }
}
