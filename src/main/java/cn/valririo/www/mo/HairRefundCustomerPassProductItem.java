/*
 * Record of one refund against a member's value-added item: which item, how many times to refund,
 * the amount and the payment method for the refund.
 */
package cn.valririo.www.mo;

import java.math.BigDecimal;

/**
 * 发起退款的会员升值项目
 *
 */
public class HairRefundCustomerPassProductItem {
    /**
     * Uid of the refund itself; like the other primitive fields it reads 0 until set.
     */
    private long refundUid;
    // 会员关联的升值项目uid
    private long customerPassProductUid;
    // 退几次
    private int refundTimes;
    // 退款金额
    private BigDecimal refundAmount;
    // 退款方式
    private int refundPayMethodCode;

    public long getRefundUid() {
        return refundUid;
    }

    public void setRefundUid(long refundUid) {
        this.refundUid = refundUid;
    }

    public long getCustomerPassProductUid() {
        return customerPassProductUid;
    }

    public void setCustomerPassProductUid(long customerPassProductUid) {
        this.customerPassProductUid = customerPassProductUid;
    }

    public int getRefundTimes() {
        return refundTimes;
    }

    /**
     * No range check: zero or negative counts are stored as given.
     */
    public void setRefundTimes(int refundTimes) {
        this.refundTimes = refundTimes;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public int getRefundPayMethodCode() {
        return refundPayMethodCode;
    }

    public void setRefundPayMethodCode(int refundPayMethodCode) {
        this.refundPayMethodCode = refundPayMethodCode;
    }
}
