/*
 * Serializable link from a table id to its table status id and order id, with a pending order id
 * and a version that can still change. The three-id constructor leaves pendingOrderUid and version
 * at 0, and the five-argument one sets all fields. The first three ids have no setters.
 */
package cn.valririo.www.order.table;

import java.io.Serializable;

public class TableRecord implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized forms compatible as long as the field layout does
     * not change.
     */
    private static final long serialVersionUID = -8151314644460852187L;

    private long tableUid;
    private long tableStatusUid;
    private long orderUid;
    private long pendingOrderUid;
    private long version;

    public TableRecord(long tableUid, long tableStatusUid, long orderUid) {
        this.tableUid = tableUid;
        this.tableStatusUid = tableStatusUid;
        this.orderUid = orderUid;
    }

    public TableRecord(long tableUid, long tableStatusUid, long orderUid, long pendingOrderUid, long version) {
        this.tableUid = tableUid;
        this.tableStatusUid = tableStatusUid;
        this.orderUid = orderUid;
        this.pendingOrderUid = pendingOrderUid;
        this.version = version;
    }

    public long getTableUid() {
        return tableUid;
    }

    public long getTableStatusUid() {
        return tableStatusUid;
    }

    public long getOrderUid() {
        return orderUid;
    }

    public long getPendingOrderUid() {
        return pendingOrderUid;
    }

    public void setPendingOrderUid(long pendingOrderUid) {
        this.pendingOrderUid = pendingOrderUid;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
