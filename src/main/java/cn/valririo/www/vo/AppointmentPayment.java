/*
 * Serializable record of one reservation prepayment. It links the local appointment uid to the
 * payment method, the external and local order numbers, the prepaid amount and a refund payment
 * id. Instances are either built empty and filled through setters, or built with the four-argument
 * constructor, which sets only the uid, pay method code, amount and appointment type. Every other
 * field stays null until it is set.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class AppointmentPayment implements Serializable {
    /**
     * The fixed serial version keeps previously serialized instances readable after compatible
     * field changes. Changing it breaks deserialization of existing data.
     */
    private static final long serialVersionUID = 6803704566654124866L;

    /**
     * 预约流水uid
     */
    private long appointmentUid;
    /**
     * 预约类型：0:订位则 1:订台
     */
    private Integer appointmentType;

    /**
     * 外卖平台code
     */
    private Integer payMethod;
    /**
     * 外卖平台payMethodName
     */
    private String payMethodName;
    /**
     * 外卖支付流水id
     */
    private String externalOrderNo;
    /**
     * 本地预定支付订单号
     */
    private String localOrderNo;

    /**
     * 支付方式对应id
     */
    private Integer payMethodCode;

    /**
     * 预付金额，及本地批量支付时预付金额
     */
    private BigDecimal amount;

    /**
     * 美团预定退款支付流水id
     */
    private String paymentId;

    /**
     * Keeps a no-arg form available, because declaring the other constructor would otherwise
     * remove Java's default one.
     */
    public AppointmentPayment() {

    }

    /**
     * appointmentType takes the field's coding of 0 for a seat booking and 1 for a table booking.
     * payMethod, payMethodName, both order numbers and paymentId are left null here.
     */
    public AppointmentPayment(long appointmentUid, Integer payMethodCode, BigDecimal amount, Integer appointmentType) {
        this.appointmentUid = appointmentUid;
        this.payMethodCode = payMethodCode;
        this.amount = amount;
        this.appointmentType = appointmentType;
    }

    public long getAppointmentUid() {
        return appointmentUid;
    }

    public void setAppointmentUid(long appointmentUid) {
        this.appointmentUid = appointmentUid;
    }

    public Integer getPayMethodCode() {
        return payMethodCode;
    }

    public void setPayMethodCode(Integer payMethodCode) {
        this.payMethodCode = payMethodCode;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Integer getAppointmentType() {
        return appointmentType;
    }

    public void setAppointmentType(Integer appointmentType) {
        this.appointmentType = appointmentType;
    }

    /**
     * payMethod holds the platform code and payMethodCode holds the payment method id. They are
     * separate fields and must not be swapped.
     */
    public Integer getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(Integer payMethod) {
        this.payMethod = payMethod;
    }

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

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getPayMethodName() {
        return payMethodName;
    }

    public void setPayMethodName(String payMethodName) {
        this.payMethodName = payMethodName;
    }
}
