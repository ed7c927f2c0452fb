/*
 * Describes one refund line of a pending order: which order and refund record it belongs to, the
 * product, the refunded quantity, a reason and timestamps. The class declares only getters, so its
 * values cannot be set through methods here.
 */
package cn.valririo.www.order;

import java.io.Serializable;
import java.math.BigDecimal;

public class PendingOrderRefund implements Serializable {
    private static final long serialVersionUID = -5074613650127704386L;

    /**
     * Sets refunded to false, which is also the default any boolean field already has.
     */
    public PendingOrderRefund() {
        refunded = false;
    }

    private long uid;

    public long getUid() {
        return uid;
    }

    private int UserId;

    public int getUserId() {
        return UserId;
    }

    private long pendingOrderUid;

    public long getPendingOrderUid() {
        return pendingOrderUid;
    }

    private long refundUid;

    public long getRefundUid() {
        return refundUid;
    }

    private long productUid;

    public long getProductUid() {
        return productUid;
    }

    private String productName;

    public String getProductName() {
        return productName;
    }

    private BigDecimal refundQuantity;

    public BigDecimal getRefundQuantity() {
        return refundQuantity;
    }

    private String refundReason;

    public String getRefundReason() {
        return refundReason;
    }

    private String CreatedDateTime;

    public String getCreatedDateTime() {
        return CreatedDateTime;
    }

    private String updatedDateTime;

    public String getUpdatedDateTime() {
        return updatedDateTime;
    }

    /**
     * Transient, so Java serialization skips it, and a deserialized refund reads false here.
     */
    private transient boolean refunded;
}
