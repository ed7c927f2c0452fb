/*
 * Carries the inputs for refunding a recharge: the original log's userId and uid pair, the
 * refund's uid, the cashier, the pay method code and the channel code. All six fields are
 * primitives, so an unset field reads 0 and none can be null. The matching RechargeLogDetail
 * fields are wrappers and unbox when copied in. toString prints all six fields.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class RefundDto implements Serializable {

    /**
     * Primitive int, so a null Integer from RechargeLogDetail.getOriginalLogUserId passed to the
     * setter throws NullPointerException.
     */
    private int originalLogUserId;
    private long originalLogUid;
    private long refundRechargeUid;
    private long cashierUid;
    private int payMethodCode;
    private int rechargeChannelCode;

    public int getOriginalLogUserId() {
        return originalLogUserId;
    }

    public void setOriginalLogUserId(int originalLogUserId) {
        this.originalLogUserId = originalLogUserId;
    }

    public long getOriginalLogUid() {
        return originalLogUid;
    }

    public void setOriginalLogUid(long originalLogUid) {
        this.originalLogUid = originalLogUid;
    }

    public long getRefundRechargeUid() {
        return refundRechargeUid;
    }

    public void setRefundRechargeUid(long refundRechargeUid) {
        this.refundRechargeUid = refundRechargeUid;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public int getPayMethodCode() {
        return payMethodCode;
    }

    public void setPayMethodCode(int payMethodCode) {
        this.payMethodCode = payMethodCode;
    }

    public int getRechargeChannelCode() {
        return rechargeChannelCode;
    }

    public void setRechargeChannelCode(int rechargeChannelCode) {
        this.rechargeChannelCode = rechargeChannelCode;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order; a fresh instance gives
        // RefundDto{originalLogUserId=0, originalLogUid=0, refundRechargeUid=0, cashierUid=0,
        // payMethodCode=0, rechargeChannelCode=0}.
        return "RefundDto{" +
                "originalLogUserId=" + originalLogUserId +
                ", originalLogUid=" + originalLogUid +
                ", refundRechargeUid=" + refundRechargeUid +
                ", cashierUid=" + cashierUid +
                ", payMethodCode=" + payMethodCode +
                ", rechargeChannelCode=" + rechargeChannelCode +
                '}';
    }
}
