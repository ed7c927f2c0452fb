/*
 * Extends an order state result with takeout-specific data: the order number, the takeout state as
 * text, its time details, and the pickup location uid for self-take orders.
 */
package cn.valririo.www.vo;

import com.google.gson.annotations.SerializedName;

public class SdkTakeoutOrderExt extends OrderStateResult {
    private static final long serialVersionUID = 2316541910679165923L;
    private String orderNo;

    // 外卖订单状态
    private String waimaiOrderState;
    private SdkWaimaiTimes waimaiTimes;

    /**
     * 自提餐厅uid
     */
    @SerializedName("selfTakelocationUid")
    private long selfTakeLocationUid;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getWaimaiOrderState() {
        return waimaiOrderState;
    }

    public void setWaimaiOrderState(String waimaiOrderState) {
        this.waimaiOrderState = waimaiOrderState;
    }

    public SdkWaimaiTimes getWaimaiTimes() {
        return waimaiTimes;
    }

    public void setWaimaiTimes(SdkWaimaiTimes waimaiTimes) {
        this.waimaiTimes = waimaiTimes;
    }

    /**
     * Gson binds the backing field to the JSON key selfTakelocationUid with a lowercase l, so
     * renaming the Java field leaves the JSON unchanged, and a key spelled selfTakeLocationUid is
     * not mapped to it; when the key is absent the value stays 0.
     */
    public long getSelfTakeLocationUid() {
        return selfTakeLocationUid;
    }

    public void setSelfTakeLocationUid(long selfTakeLocationUid) {
        this.selfTakeLocationUid = selfTakeLocationUid;
    }
}
