/*
 * Records one payment made against a pending order, linked through pendingOrderUid, with its
 * method code and name, channel, remark, local order number, amount and change. It is a
 * serializable bean. The constructor starts amount and change at zero so they read as numbers
 * rather than null before anything sets them.
 */
package cn.valririo.www.order;

import java.io.Serializable;
import java.math.BigDecimal;

public class PendingOrderPayment implements Serializable {
    private static final long serialVersionUID = 892289441618375810L;

    /**
     * On Java deserialization this constructor does not run; amount and change come from the
     * stream instead.
     */
    public PendingOrderPayment() {
        amount = BigDecimal.ZERO;
        change = BigDecimal.ZERO;
    }

    private long uid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    private int UserId;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    private long pendingOrderUid;

    public long getPendingOrderUid() {
        return pendingOrderUid;
    }

    public void setPendingOrderUid(long pendingOrderUid) {
        this.pendingOrderUid = pendingOrderUid;
    }

    /**
     * Kept beside the payMethod string. Nothing here keeps the two in agreement, so callers that
     * change one must also change the other.
     */
    private int payMethodCode;

    public int getPayMethodCode() {
        return payMethodCode;
    }

    public void setPayMethodCode(int payMethodCode) {
        this.payMethodCode = payMethodCode;
    }

    private String payMethod;

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    private String payRemark;

    public String getPayRemark() {
        return payRemark;
    }

    public void setPayRemark(String payRemark) {
        this.payRemark = payRemark;
    }

    private String localOrderNo;

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    /**
     * paymentId, code, payName and change have getters but no setters in this class, so code using
     * these setters alone leaves them at null or, for change, zero.
     */
    private String paymentId;

    public String getPaymentId() {
        return paymentId;
    }

    private String payChannel;

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    private String code;

    public String getCode() {
        return code;
    }

    private String payName;

    public String getPayName() {
        return payName;
    }

    private BigDecimal amount;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    private BigDecimal change;

    /**
     * Reads zero for a new instance because the constructor sets it.
     */
    public BigDecimal getChange() {
        return change;
    }

    private String CreatedDateTime;

    public String getCreatedDateTime() {
        return CreatedDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        CreatedDateTime = createdDateTime;
    }

}
