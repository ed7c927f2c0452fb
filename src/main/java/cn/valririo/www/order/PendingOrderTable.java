/*
 * Models a table linked to a pending order, with its table and table-status ids, table number,
 * service items, memo and timestamps. Identity is the uid alone. Every field is a primitive or an
 * immutable String, so the shallow copy from clone behaves as an independent copy.
 */
package cn.valririo.www.order;

import java.io.Serializable;

public class PendingOrderTable implements Serializable, Cloneable {
    private static final long serialVersionUID = -7736087580933498328L;

    private long uid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * A long here, while PendingOrderItem and PendingOrderPayment store UserId as an int, so
     * copying between them needs a narrowing cast.
     */
    private long UserId;

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    private long tableStatusUid;

    public long getTableStatusUid() {
        return tableStatusUid;
    }

    public void setTableStatusUid(long tableStatusUid) {
        this.tableStatusUid = tableStatusUid;
    }

    private long tableUid;

    public long getTableUid() {
        return tableUid;
    }

    public void setTableUid(long tableUid) {
        this.tableUid = tableUid;
    }

    private String tableNo;

    public String getTableNo() {
        return tableNo;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }

    private String serviceItems;

    public String getServiceItems() {
        return serviceItems;
    }

    public void setServiceItems(String serviceItems) {
        this.serviceItems = serviceItems;
    }

    private String memo;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    private String updatedDateTime;

    public String getUpdatedDateTime() {
        return updatedDateTime;
    }

    public void setUpdatedDateTime(String updatedDateTime) {
        this.updatedDateTime = updatedDateTime;
    }

    private String CreatedDateTime;

    public String getCreatedDateTime() {
        return CreatedDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        CreatedDateTime = createdDateTime;
    }

    /**
     * Keeps the checked CloneNotSupportedException in its signature, so callers must catch or
     * declare it even though the class implements Cloneable and super.clone will not throw it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Matches only another PendingOrderTable with the same uid. Null fails instanceof and returns
     * false. For example, two tables with uid 5 and different tableNo compare equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof PendingOrderTable && uid == ((PendingOrderTable) o).uid;

    }
}
