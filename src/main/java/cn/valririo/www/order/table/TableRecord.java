package cn.valririo.www.order.table;

import java.io.Serializable;

public class TableRecord implements Serializable {
    /**
     * Fixed so stored or passed records deserialize when fields change.
     */
    private static final long serialVersionUID = -8151314644460852187L;

    private long tableUid;
    private long tableStatusUid;
    private long tableStatusRowVersion;
    private long pendingOrderUid;
    private long pendingOrderRowVersion;

    /**
     * pendingOrderUid and pendingOrderRowVersion stay 0 with this constructor and can be set later.
     */
    public TableRecord(long tableUid, long tableStatusUid, long tableStatusRowVersion) {
        this.tableUid = tableUid;
        this.tableStatusUid = tableStatusUid;
        this.tableStatusRowVersion = tableStatusRowVersion;
    }

    /**
     * Full form for when the pending order uid and pendingOrderRowVersion are already known.
     */
    public TableRecord(long tableUid, long tableStatusUid, long tableStatusRowVersion, long pendingOrderUid, long pendingOrderRowVersion) {
        this.tableUid = tableUid;
        this.tableStatusUid = tableStatusUid;
        this.tableStatusRowVersion = tableStatusRowVersion;
        this.pendingOrderUid = pendingOrderUid;
        this.pendingOrderRowVersion = pendingOrderRowVersion;
    }

    public long getTableUid() {
        return tableUid;
    }

    public long getTableStatusUid() {
        return tableStatusUid;
    }

    public long getTableStatusRowVersion() {
        return tableStatusRowVersion;
    }

    public long getPendingOrderUid() {
        return pendingOrderUid;
    }

    public void setPendingOrderUid(long pendingOrderUid) {
        this.pendingOrderUid = pendingOrderUid;
    }

    public long getPendingOrderRowVersion() {
        return pendingOrderRowVersion;
    }

    public void setPendingOrderRowVersion(long pendingOrderRowVersion) {
        this.pendingOrderRowVersion = pendingOrderRowVersion;
    }
}
