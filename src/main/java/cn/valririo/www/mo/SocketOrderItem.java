/*
 * Serializable pair of a long orderId and an SdkSocketOrderItem, both set by the only constructor.
 * The item is kept by reference, and orderId is never checked against the item's own data.
 */
package cn.valririo.www.mo;

import cn.valririo.www.vo.web_order.SdkSocketOrderItem;

import java.io.Serializable;

/**
 * 在SdkSocketOrderItem的基础上附加所属订单ID
 */
public class SocketOrderItem implements Serializable {
    private static final long serialVersionUID = -5671143437906264338L;
    /**
     * This is a primitive long, so it can never be null. A caller with no order still has to pass
     * some number, such as 0.
     */
    private long orderId;
    private SdkSocketOrderItem sdkSocketOrderItem;

    public SocketOrderItem(long orderId, SdkSocketOrderItem sdkSocketOrderItem) {
        this.orderId = orderId;
        this.sdkSocketOrderItem = sdkSocketOrderItem;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public SdkSocketOrderItem getSdkSocketOrderItem() {
        return sdkSocketOrderItem;
    }

    public void setSdkSocketOrderItem(SdkSocketOrderItem sdkSocketOrderItem) {
        this.sdkSocketOrderItem = sdkSocketOrderItem;
    }
}
