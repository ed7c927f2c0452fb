package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Has getters only, with no setters or constructor, so its fields can be filled only by
 * reflection, such as JSON parsing.
 */
public class VoucherInfo implements Serializable {
    private BigDecimal amount;
    private BigDecimal cashCouponUnUseTotalAmount;
    private BigDecimal cashCouponUseTotalAmount;
    private TicketCashCouponPayItem ticketCashCouponPayItem;

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getCashCouponUnUseTotalAmount() {
        return cashCouponUnUseTotalAmount;
    }

    public BigDecimal getCashCouponUseTotalAmount() {
        return cashCouponUseTotalAmount;
    }

    public TicketCashCouponPayItem getTicketCashCouponPayItem() {
        return ticketCashCouponPayItem;
    }
}
