/*
 * Aggregate row for reservation prepayment income per payment method. It holds the summed prepaid
 * amount and the number of appointments for one pay method code.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable like the payment record it summarizes; int fields default to 0 when unset.
 */
public class AppointmentPrepayIncomeSummary implements Serializable {
    /**
     * Unlike the int fields, this BigDecimal stays null when unset, so code that adds totals
     * together must guard against null.
     */
    private BigDecimal totalPrepayAount;
    private int payMethodCode;
    private int appointmentNums;

    public BigDecimal getTotalPrepayAount() {
        return totalPrepayAount;
    }

    public void setTotalPrepayAount(BigDecimal totalPrepayAount) {
        this.totalPrepayAount = totalPrepayAount;
    }

    public int getPayMethodCode() {
        return payMethodCode;
    }

    public void setPayMethodCode(int payMethodCode) {
        this.payMethodCode = payMethodCode;
    }

    public int getAppointmentNums() {
        return appointmentNums;
    }

    public void setAppointmentNums(int appointmentNums) {
        this.appointmentNums = appointmentNums;
    }
}
