/*
 * Holds an order type, an order uid and a trade type, and builds them from an order, a ticket and
 * a trade type.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 云端退款请求参数.
 */

public class ProductOrderRefundExtra implements Serializable {
    /**
     * 订单类型
     */
    private int orderType;
    private long orderUid;
    /**
     * 订单交易类型
     */
    private int tradeType;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public long getOrderUid() {
        return orderUid;
    }

    public void setOrderUid(long orderUid) {
        this.orderUid = orderUid;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    /**
     * The order type comes only from the order: none gives IN_STORE_ORDER, a pay type of exactly 2
     * gives WEB_ORDER_PREPAID, any other gives WEB_ORDER_NOT_PAID. The uid comes only from the
     * ticket and stays 0 without one; the trade type must be non-null since its value is read
     * without a check.
     */
    public static ProductOrderRefundExtra buildProductOrderRefundExtra(ProductOrderAndItems productOrderAndItems, SdkTicket sdkTicket, ProductOrderTradeType productOrderTradeType) {
        int orderType = ProductOrderRefundType.IN_STORE_ORDER.getValue();
        if (productOrderAndItems != null) {
            orderType = ProductOrderRefundType.WEB_ORDER_NOT_PAID.getValue();
            if (productOrderAndItems.getPayType() == 2) {
                orderType = ProductOrderRefundType.WEB_ORDER_PREPAID.getValue();
            }
        }

        ProductOrderRefundExtra productOrderRefundExtra = new ProductOrderRefundExtra();
        productOrderRefundExtra.setOrderType(orderType);
        if (sdkTicket != null) {
            productOrderRefundExtra.setOrderUid(sdkTicket.getUid());
        }
        productOrderRefundExtra.setTradeType(productOrderTradeType.getValue());
        return productOrderRefundExtra;
    }
}
