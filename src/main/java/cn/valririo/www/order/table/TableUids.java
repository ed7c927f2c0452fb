/*
 * Getter-only pair of a table status id and a table id, each 0 until assigned from outside.
 */
package cn.valririo.www.order.table;

/**
 * 台位状态uid
 */
public class TableUids {
    private long tableStatusUid;
    private long tableUid;

    public long getTableStatusUid() {
        return tableStatusUid;
    }

    public long getTableUid() {
        return tableUid;
    }
}
