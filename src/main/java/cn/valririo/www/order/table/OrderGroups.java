/*
 * Holds a current order and its items next to an original order and its items. Only getters exist,
 * so nothing in this class assigns the four fields, and each stays null until it is set from
 * outside the class.
 */
package cn.valririo.www.order.table;

import cn.valririo.www.order.Order;
import cn.valririo.www.order.PendingOrderItem;

import java.util.List;

public class OrderGroups {
    private Order currentOrder;
    private List<PendingOrderItem> currentItems;
    private Order originalOrder;
    private List<PendingOrderItem> originalItems;

    public Order getCurrentOrder() {
        return currentOrder;
    }

    public List<PendingOrderItem> getCurrentItems() {
        return currentItems;
    }

    public Order getOriginalOrder() {
        return originalOrder;
    }

    public List<PendingOrderItem> getOriginalItems() {
        return originalItems;
    }
}
