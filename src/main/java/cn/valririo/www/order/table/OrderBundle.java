/*
 * Groups an order, its pending items, a table order and a confirmed flag. The class has setters
 * only, and PaymentOrder adds a payment list on top of it.
 */
package cn.valririo.www.order.table;

import cn.valririo.www.order.Order;
import cn.valririo.www.order.PendingOrderItem;
import cn.valririo.www.order.TableOrder;

import java.util.List;

public class OrderBundle {
    private Order Order;
    private List<PendingOrderItem> orderItems;
    private TableOrder tableStatus;
    private boolean confirmed;


    /**
     * The parameter type is written fully qualified, and the field it assigns is also named Order.
     */
    public void setOrder(cn.valririo.www.order.Order order) {
        Order = order;
    }

    public void setOrderItems(List<PendingOrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    public void setTableStatus(TableOrder tableStatus) {
        this.tableStatus = tableStatus;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }
}
