/*
 * Getter-only trio of table status, pending order and order ids. Nothing here assigns them, so
 * each reads 0 until it is set from outside.
 */
package cn.valririo.www.order.table;

public class OrderUids {
    private long tableStatusUid;
    private long pendingOrderUid;
    private long orderUid;

    public long getPendingOrderUid() {
        return pendingOrderUid;
    }

    public long getTableStatusUid() {
        return tableStatusUid;
    }

    public long getOrderUid() {
        return orderUid;
    }
}
