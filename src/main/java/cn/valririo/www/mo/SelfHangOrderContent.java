/*
 * Bundles one SelfHangOrder header with the list of its SelfHangOrderItem lines into a single
 * serializable value; both are stored as given, and nothing here checks that each item's
 * HangOrderUId equals the order's UId.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.util.List;

public class SelfHangOrderContent implements Serializable {
    private static final long serialVersionUID = -5546645133844617174L;

    private SelfHangOrder Order;
    private List<SelfHangOrderItem> HangOrderItems;

    public SelfHangOrder getOrder() {
        return Order;
    }

    public void setOrder(SelfHangOrder Order) {
        this.Order = Order;
    }

    public List<SelfHangOrderItem> getHangOrderItems() {
        return HangOrderItems;
    }

    public void setHangOrderItems(List<SelfHangOrderItem> HangOrderItems) {
        this.HangOrderItems = HangOrderItems;
    }
}
