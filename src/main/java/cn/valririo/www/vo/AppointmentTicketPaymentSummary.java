/*
 * Summary row for reservation ticket payments per payment method. It holds the total amount, the
 * ticket quantity, and two boolean flags: sellType and amountStaticsFromTicket.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class AppointmentTicketPaymentSummary implements Serializable {
    private BigDecimal totalAmount;
    /**
     * Quantity is a BigDecimal rather than an integer count, so fractional quantities can be
     * represented.
     */
    private BigDecimal ticketQuantity;
    /**
     * The pay method code is a String here, while the other summary classes use int codes, so the
     * two cannot be compared without conversion.
     */
    private String payMethodCode;
    private boolean isSellType;
    private boolean isAmountStaticsFromTicket;

    public String getPayMethodCode() {
        return payMethodCode;
    }

    public void setPayMethodCode(String payMethodCode) {
        this.payMethodCode = payMethodCode;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * JavaBean boolean naming drops the is prefix, so the properties are sellType and
     * amountStaticsFromTicket. Both read false until set.
     */
    public boolean isSellType() {
        return isSellType;
    }

    public void setSellType(boolean sellType) {
        isSellType = sellType;
    }

    public boolean isAmountStaticsFromTicket() {
        return isAmountStaticsFromTicket;
    }

    public void setAmountStaticsFromTicket(boolean amountStaticsFromTicket) {
        isAmountStaticsFromTicket = amountStaticsFromTicket;
    }

    public BigDecimal getTicketQuantity() {
        return ticketQuantity;
    }

    public void setTicketQuantity(BigDecimal ticketQuantity) {
        this.ticketQuantity = ticketQuantity;
    }
}
