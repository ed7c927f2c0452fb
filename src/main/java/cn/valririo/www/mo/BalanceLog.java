/*
 * Serializable record of one balance operation tied to an appointment uid, with an amount, pay
 * method code, operation type and time. balanceLog2AppointmentPayment converts it into an
 * AppointmentPayment.
 */
package cn.valririo.www.mo;

import cn.valririo.www.vo.AppointmentPayment;

import java.io.Serializable;
import java.math.BigDecimal;

public class BalanceLog implements Serializable {

    private int id;
    private int userId;
    private long uid;
    private long appointmentUid;
    /**
     * Plain int code; no constants here define its values.
     */
    private int operateType;
    private int payMethodCode;
    private BigDecimal balance;
    private String operateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getAppointmentUid() {
        return appointmentUid;
    }

    public void setAppointmentUid(long appointmentUid) {
        this.appointmentUid = appointmentUid;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public int getPayMethodCode() {
        return payMethodCode;
    }

    public void setPayMethodCode(int payMethodCode) {
        this.payMethodCode = payMethodCode;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }


    /**
     * Copies only three fields: appointmentUid becomes localOrderNo as decimal text, so uid 1024
     * gives "1024". payMethodCode becomes the pay method and balance becomes the amount. id,
     * userId, uid, operateType and operateTime are not carried over.
     */
    public AppointmentPayment balanceLog2AppointmentPayment() {
        AppointmentPayment appointmentPayment = new AppointmentPayment();
        appointmentPayment.setLocalOrderNo(appointmentUid + "");
        appointmentPayment.setPayMethod(payMethodCode);
        // Passes the same BigDecimal reference, which is null if balance was never set.
        appointmentPayment.setAmount(balance);
        return appointmentPayment;
    }
}
