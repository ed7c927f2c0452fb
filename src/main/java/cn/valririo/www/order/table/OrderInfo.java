/*
 * Getter-only holder of a pending order id, a list of order ids and a DishesStatus. Nothing here
 * assigns them, so the id defaults to 0 and the rest to null.
 */
package cn.valririo.www.order.table;

import cn.valririo.www.order.DishesStatus;

import java.util.List;

public class OrderInfo {
    private long pendingOrderUid;
    private List<Long> orderUidList;
    private DishesStatus orderUids;

    public long getPendingOrderUid() {
        return pendingOrderUid;
    }

    public List<Long> getOrderUidList() {
        return orderUidList;
    }

    public DishesStatus getOrderUids() {
        return orderUids;
    }
}
