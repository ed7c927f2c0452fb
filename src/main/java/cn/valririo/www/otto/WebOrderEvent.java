/*
 * Holds one web order notification: an int type code plus, depending on the case, a list of orders
 * with their items, a list of refund requests, a refund flag and an order number. The codes run 0
 * to 5 and then jump to 11, so 6 to 10 are unused here. Every field is a plain get/set pair with
 * no checks or copying.
 */
package cn.valririo.www.otto;

import cn.valririo.www.vo.SyncProductOrderRefundRequest;
import cn.valririo.www.vo.web_order.ProductOrderAndItems;

import java.util.List;

/**
 * 和订单处理有关
 */
public class WebOrderEvent {
    // 有新的订单
    public static final int TYPE_COMING = 0;
    // 据验单
    public static final int TYPE_CHECK = 1;
    // 顾客已到完成
    public static final int TYPE_COMPLETE = 2;
    // 退款订单
    public static final int TYPE_REFUND_REQUEST = 3;
    // 退款完成
    public static final int TYPE_REFUND_COMPLETE = 4;
    // 历史查询
    public static final int TYPE_HISTORY_QUERY = 5;
    // 配送骑手取消订单
    public static final int TYPE_RIDER_CANCEL_ORDER = 11;

    /**
     * Defaults to TYPE_COMING, so an event built without setType is read as a new order.
     */
    private int type = TYPE_COMING;


    private List<ProductOrderAndItems> productOrderAndItems;

    private List<SyncProductOrderRefundRequest> productOrderRefundRequests;

    /**
     * False unless set. It is a primitive, so unlike the lists and orderNo it is never null.
     */
    private boolean eshopOrderRefundWeb = false;
    private String orderNo;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ProductOrderAndItems> getProductOrderAndItems() {
        return productOrderAndItems;
    }

    public void setProductOrderAndItems(List<ProductOrderAndItems> productOrderAndItems) {
        this.productOrderAndItems = productOrderAndItems;
    }

    public List<SyncProductOrderRefundRequest> getProductOrderRefundRequests() {
        return productOrderRefundRequests;
    }

    public void setProductOrderRefundRequests(List<SyncProductOrderRefundRequest> productOrderRefundRequests) {
        this.productOrderRefundRequests = productOrderRefundRequests;
    }

    public boolean isEshopOrderRefundWeb() {
        return eshopOrderRefundWeb;
    }

    public void setEshopOrderRefundWeb(boolean eshopOrderRefundWeb) {
        this.eshopOrderRefundWeb = eshopOrderRefundWeb;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
