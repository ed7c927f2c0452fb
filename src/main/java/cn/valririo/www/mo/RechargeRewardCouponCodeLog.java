/*
 * Records one coupon code issued as a recharge reward. It links the recharge through
 * rechargeUserId and rechargeUid, and the coupon through couponId, couponUserId, couponUid,
 * couponCodeId and the code string. The refund and cancellation fields are wrappers that stay null
 * until set, while every other id is a primitive that reads 0. It implements Serializable without
 * a declared serialVersionUID, so the JVM computes one from the class shape, and changes to fields
 * can break deserialization of older data.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class RechargeRewardCouponCodeLog implements Serializable {

    private Long id;
    private int rechargeUserId;
    private long rechargeUid;
    /**
     * Numeric id of the issued code, held separately from the couponCode text below.
     */
    private long couponCodeId;
    private String couponCode;
    /**
     * Three separate coupon identifiers are held; which one a lookup uses is decided by the
     * caller.
     */
    private long couponId;
    private int couponUserId;
    private long couponUid;
    private String couponName;
    /**
    *  退款时的充值单服务端id
    */
    private Integer refundRechargeUserId;
    /**
    *  退款时的充值单同步id
    */
    private Long refundRechargeUid;
    /**
    *  优惠券取消记录id
    */
    private Long promotionCouponCodeCancellationLogId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getRechargeUserId() {
        return rechargeUserId;
    }

    public void setRechargeUserId(int rechargeUserId) {
        this.rechargeUserId = rechargeUserId;
    }

    public long getRechargeUid() {
        return rechargeUid;
    }

    public void setRechargeUid(long rechargeUid) {
        this.rechargeUid = rechargeUid;
    }

    public long getCouponCodeId() {
        return couponCodeId;
    }

    public void setCouponCodeId(long couponCodeId) {
        this.couponCodeId = couponCodeId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public int getCouponUserId() {
        return couponUserId;
    }

    public void setCouponUserId(int couponUserId) {
        this.couponUserId = couponUserId;
    }

    public long getCouponUid() {
        return couponUid;
    }

    public void setCouponUid(long couponUid) {
        this.couponUid = couponUid;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    /**
     * Returns an Integer, while the matching refundRechargeUid is a Long; both are null before a
     * refund is recorded.
     */
    public Integer getRefundRechargeUserId() {
        return refundRechargeUserId;
    }

    public void setRefundRechargeUserId(Integer refundRechargeUserId) {
        this.refundRechargeUserId = refundRechargeUserId;
    }

    public Long getRefundRechargeUid() {
        return refundRechargeUid;
    }

    public void setRefundRechargeUid(Long refundRechargeUid) {
        this.refundRechargeUid = refundRechargeUid;
    }

    /**
     * Null until set, like the other two refund fields.
     */
    public Long getPromotionCouponCodeCancellationLogId() {
        return promotionCouponCodeCancellationLogId;
    }

    public void setPromotionCouponCodeCancellationLogId(Long promotionCouponCodeCancellationLogId) {
        this.promotionCouponCodeCancellationLogId = promotionCouponCodeCancellationLogId;
    }
}
