package cn.valririo.www.mo;

import java.io.Serializable;

public class RechargeRewardCustomerPassproductLog implements Serializable {

    private Long id;
    private int rechargeUserId;
    private long rechargeUid;
    /**
     * Used as it stands, with cppId paired to cppUid in the same id/uid pattern as the recharge
     * fields.
     */
    private long cppId;
    private long cppUid;
    private long customerUid;
    private long passProductUid;
    private long passProductId;
    /**
     * An int, so an unset count reads 0 and cannot be told apart from zero times granted.
     */
    private int giftTimes;
    /**
    *  退款时的退单服务端id
    */
    private Long customerPassProductRefundLogId;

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

    public long getCppId() {
        return cppId;
    }

    public void setCppId(long cppId) {
        this.cppId = cppId;
    }

    public long getCppUid() {
        return cppUid;
    }

    public void setCppUid(long cppUid) {
        this.cppUid = cppUid;
    }

    public long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public long getPassProductUid() {
        return passProductUid;
    }

    public void setPassProductUid(long passProductUid) {
        this.passProductUid = passProductUid;
    }

    public long getPassProductId() {
        return passProductId;
    }

    public void setPassProductId(long passProductId) {
        this.passProductId = passProductId;
    }

    public int getGiftTimes() {
        return giftTimes;
    }

    public void setGiftTimes(int giftTimes) {
        this.giftTimes = giftTimes;
    }

    /**
     * Null until a refund log id is set on this record.
     */
    public Long getCustomerPassProductRefundLogId() {
        return customerPassProductRefundLogId;
    }

    public void setCustomerPassProductRefundLogId(Long customerPassProductRefundLogId) {
        this.customerPassProductRefundLogId = customerPassProductRefundLogId;
    }
}
