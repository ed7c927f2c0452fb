/*
 * Reports the outcome of an automatic step on one take-out order, keyed by order number and an int
 * state. orderNo, state, logisticsOrderUid and platform have no setters, so the constructor fixes
 * them. The two-argument constructor leaves logisticsOrderUid at 0 and platform null.
 */
package cn.valririo.www.otto;

public class TakeOutOrderAutoEvent {
    private String orderNo;
    private int state;
    private long logisticsOrderUid;
    private String platform;
    /**
     * No constructor sets it, so it stays null until setMsg is called.
     */
    private String msg;

    public TakeOutOrderAutoEvent(String orderNo, int state) {
        this.orderNo = orderNo;
        this.state = state;
    }

    public TakeOutOrderAutoEvent(String orderNo, int state, long logisticsOrderUid, String platform) {
        this.orderNo = orderNo;
        this.state = state;
        this.logisticsOrderUid = logisticsOrderUid;
        this.platform = platform;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getState() {
        return state;
    }

    public long getLogisticsOrderUid() {
        return logisticsOrderUid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
