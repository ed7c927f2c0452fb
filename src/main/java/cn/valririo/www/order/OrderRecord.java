/*
 * Records which cashier handled an order, with a memo, a recorded flag and a creation time, as a
 * Serializable object; only cashierUid can be read back here, and the other fields are only
 * written.
 */
package cn.valririo.www.order;

import java.io.Serializable;

public class OrderRecord implements Serializable {
    private static final long serialVersionUID = -4296999750200149952L;
    private long cashierUid; // 收银员编号
    private String orderMemo;
    private boolean recorded; // 是否已登记
    private String CreatedDateTime;

    public void setCreatedDateTime(String createdDateTime) {
        this.CreatedDateTime = createdDateTime;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public void setOrderMemo(String orderMemo) {
        this.orderMemo = orderMemo;
    }

    public void setRecorded(boolean recorded) {
        this.recorded = recorded;
    }
}
