/*
 * Holds one refund request as a serializable bean with plain getters and setters. It ties a
 * product order and that order's user to a cashier uid, a refund amount and a numeric state.
 */
package cn.valririo.www.vo.web_order;

import java.io.Serializable;
import java.math.BigDecimal;

public class WeightRefundRequest implements Serializable {
    private int id;
    private String uid;
    private int productOrderId;
    private int productOrderUserId;
    /**
     * Only two states are named, and state is an int set freely. A new request reads 0, which
     * equals STATE_NEW, until setState changes it.
     */
    public static final int STATE_NEW = 0;
    public static final int STATE_PAID = 3;
    private int state;
    private long cashierUid;
    /**
     * Null until setRefundAmount runs; neither accessor checks sign or scale.
     */
    private BigDecimal refundAmount;

    private static final long serialVersionUID = -7862070214125699422L;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getProductOrderId() {
        return productOrderId;
    }

    public void setProductOrderId(int productOrderId) {
        this.productOrderId = productOrderId;
    }

    public int getProductOrderUserId() {
        return productOrderUserId;
    }

    public void setProductOrderUserId(int productOrderUserId) {
        this.productOrderUserId = productOrderUserId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }
}
