package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class HangPaymentInfo implements Serializable {
    /**
     * External and local order numbers are stored independently. Nothing here links or validates
     * them.
     */
    private String externalOrderNo;
    private String localOrderNo;
    /**
     * BigDecimal keeps the paid amount exact. It is null until set.
     */
    private BigDecimal payAmount;
    /**
     * The code and the name in payMethod are set separately, and nothing keeps them consistent.
     */
    private int payMethodCode;
    private long customerUid;
    private long hangOrderUid;
    private String payMethod;
    /**
     * Stored as text with no format enforced.
     */
    private String payTime;
    private int userId;

    public String getExternalOrderNo() {
        return externalOrderNo;
    }

    public void setExternalOrderNo(String externalOrderNo) {
        this.externalOrderNo = externalOrderNo;
    }

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public int getPayMethodCode() {
        return payMethodCode;
    }

    public void setPayMethodCode(int payMethodCode) {
        this.payMethodCode = payMethodCode;
    }

    /**
     * Write-only in this class: customerUid has no getter.
     */
    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public long getHangOrderUid() {
        return hangOrderUid;
    }

    public void setHangOrderUid(long hangOrderUid) {
        this.hangOrderUid = hangOrderUid;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    /**
     * userId has a setter but no getter here.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }
}
