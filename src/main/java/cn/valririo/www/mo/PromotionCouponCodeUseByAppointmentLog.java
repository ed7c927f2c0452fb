/*
 * Records a coupon code applied to an appointment: the appointment uid, the code and its id, the
 * creator's user id, the coupon id and name, a status, a remark, two times and two amounts. It is
 * a serializable bean whose accessors each read or write one field without validation or
 * conversion.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 预约信息->优惠券使用
 */
public class PromotionCouponCodeUseByAppointmentLog implements Serializable {
    private long appointmentUid;
    /**
     * Both time fields are plain strings; no format is parsed or checked, and they remain null
     * until set.
     */
    private String datetime;
    private String updateTime;
    private String promotionCouponCode;
    /**
     * The code id is an int while the coupon id is a long, so a long value must be cast to fit
     * this field.
     */
    private int promotionCouponCodeId;
    private int promotionCouponCodeCreatedByUserId;
    private String remark;
    /**
     * A bare int that defaults to zero; the class defines no set of allowed values.
     */
    private int status;
    /**
     * Both amounts start as null; nothing here limits deductionAmount to codeAmount or derives one
     * from the other.
     */
    private BigDecimal codeAmount;
    private BigDecimal deductionAmount;
    private long promotionCouponId;
    private String promotionCouponName;

    public long getAppointmentUid() {
        return appointmentUid;
    }

    public void setAppointmentUid(long appointmentUid) {
        this.appointmentUid = appointmentUid;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getPromotionCouponCode() {
        return promotionCouponCode;
    }

    public void setPromotionCouponCode(String promotionCouponCode) {
        this.promotionCouponCode = promotionCouponCode;
    }

    public int getPromotionCouponCodeId() {
        return promotionCouponCodeId;
    }

    public void setPromotionCouponCodeId(int promotionCouponCodeId) {
        this.promotionCouponCodeId = promotionCouponCodeId;
    }

    public int getPromotionCouponCodeCreatedByUserId() {
        return promotionCouponCodeCreatedByUserId;
    }

    public void setPromotionCouponCodeCreatedByUserId(int promotionCouponCodeCreatedByUserId) {
        this.promotionCouponCodeCreatedByUserId = promotionCouponCodeCreatedByUserId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BigDecimal getCodeAmount() {
        return codeAmount;
    }

    public void setCodeAmount(BigDecimal codeAmount) {
        this.codeAmount = codeAmount;
    }

    public BigDecimal getDeductionAmount() {
        return deductionAmount;
    }

    public void setDeductionAmount(BigDecimal deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    public long getPromotionCouponId() {
        return promotionCouponId;
    }

    public void setPromotionCouponId(long promotionCouponId) {
        this.promotionCouponId = promotionCouponId;
    }

    public String getPromotionCouponName() {
        return promotionCouponName;
    }

    public void setPromotionCouponName(String promotionCouponName) {
        this.promotionCouponName = promotionCouponName;
    }
}
