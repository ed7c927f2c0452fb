/*
 * Builds and carries the extra data for a refund: the kind of order, the order it came from, and
 * the trade type.
 */
package cn.valririo.www.vo.web_order;

import java.io.Serializable;

public class ProductOrderRefundExtra implements Serializable {

    private int orderType;
    private long orderUid;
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
     * With no order given, the type is IN_STORE_ORDER. With an order, it is WEB_ORDER_PREPAID when
     * getPayType() is 2 and WEB_ORDER_NOT_PAID otherwise. A null fromUid leaves orderUid at 0, and
     * tradeType must not be null because its value is read unconditionally.
     */
    public static ProductOrderRefundExtra buildProductOrderRefundExtra(ProductOrderAndItems refundProductOrder, Long fromUid, ProductOrderTradeType tradeType) {
        int orderType = ProductOrderRefundType.IN_STORE_ORDER.getValue();
        if (refundProductOrder != null) {
            orderType = ProductOrderRefundType.WEB_ORDER_NOT_PAID.getValue();
            if (refundProductOrder.getPayType() == 2) {
                orderType = ProductOrderRefundType.WEB_ORDER_PREPAID.getValue();
            }
        }
        ProductOrderRefundExtra refundExtra = new ProductOrderRefundExtra();
        refundExtra.setOrderType(orderType);
        if (fromUid != null) {
            refundExtra.setOrderUid(fromUid);
        }
        refundExtra.setTradeType(tradeType.getValue());

        return refundExtra;
    }

}
