/*
 * Bean for a coupon tied to a member registration. It links a coupon code to customer, ticket and
 * promotion coupon uids, and it tracks a send state and a send count.
 */
package cn.valririo.www.mo;

/**
 * 注册会员优惠券
 */
public class SdkCreateCoupon {
    private String code;
    private long customerUid;
    private long ticketUid;
    private long promotionCouponUid;
    private int sendState;
    /**
     * sendCnt is a short, and the setter stores any short value without a bound.
     */
    private short sendCnt;
    /**
     * A new instance has sendState 0, which equals SEND_STATE_INSERTED until a setter changes it.
     */
    public static final int SEND_STATE_FAILED = -1; //发送失败
    public static final int SEND_STATE_INSERTED = 0; //数据库
    public static final int SEND_STATE_SUCCESS = 1; //发送成功
    public static final int SEND_STATE_DELAY = 3; //会员已生成，优惠券由于网络问题还未生成

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public long getTicketUid() {
        return ticketUid;
    }

    public void setTicketUid(long ticketUid) {
        this.ticketUid = ticketUid;
    }

    public long getPromotionCouponUid() {
        return promotionCouponUid;
    }

    public void setPromotionCouponUid(long promotionCouponUid) {
        this.promotionCouponUid = promotionCouponUid;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public short getSendCnt() {
        return sendCnt;
    }

    public void setSendCnt(short sendCnt) {
        this.sendCnt = sendCnt;
    }
}
