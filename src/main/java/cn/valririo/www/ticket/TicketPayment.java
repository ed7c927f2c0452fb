/*
 * Records one payment on a ticket as a serializable bean: payment method name and numeric code,
 * amount, selling price, discount, coupon and settled amounts, and external and local order
 * numbers. Each value is written through a plain setter that stores it unchanged.
 */
package cn.valririo.www.ticket;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 小票支付信息
 */
public class TicketPayment implements Serializable {
    private static final long serialVersionUID = -6232689847674219160L;
    private long UId;
    /**
     * Defaults to 0 when never set, which cannot be told apart from an explicit 0.
     */
    private long itemUid;
    private String payMethod;
    /**
     * Set separately from payMethod and payMethodName; nothing keeps the code and the names in
     * agreement.
     */
    private int payMethodCode;
    private BigDecimal amount;
    private BigDecimal paySellingPrice;
    private BigDecimal paymentDiscountAmount;
    private String externalOrderNo;
    private String localOrderNo;
    private BigDecimal couponFee;
    /**
     * Not derived from amount, paymentDiscountAmount or couponFee here; the caller sets it
     * independently, and it stays null if never set.
     */
    private BigDecimal settleAmount; // 结算金额
    private String payMethodName; // 支付方式名称

    public void setUId(long uId) {
        UId = uId;
    }

    public void setItemUid(long itemUid) {
        this.itemUid = itemUid;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setPayMethodCode(int payMethodCode) {
        this.payMethodCode = payMethodCode;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setPaySellingPrice(BigDecimal paySellingPrice) {
        this.paySellingPrice = paySellingPrice;
    }

    public void setPaymentDiscountAmount(BigDecimal paymentDiscountAmount) {
        this.paymentDiscountAmount = paymentDiscountAmount;
    }

    public void setExternalOrderNo(String externalOrderNo) {
        this.externalOrderNo = externalOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public void setCouponFee(BigDecimal couponFee) {
        this.couponFee = couponFee;
    }

    public void setSettleAmount(BigDecimal settleAmount) {
        this.settleAmount = settleAmount;
    }

    public void setPayMethodName(String payMethodName) {
        this.payMethodName = payMethodName;
    }
}
