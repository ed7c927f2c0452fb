/*
 * Carries the shipment details for one order line as a plain serializable bean: the order id, the
 * item id, the shipment number, the carrier id and the tracking number. The item id is held as a
 * string while the order id is an int. Values pass through the paired getters and setters without
 * checks.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class OrderShipmentInfo implements Serializable {
    private int productOrderId;

    private String productorderItemId;

    private int shipmentId;// 货运编号

    private String carrierId;

    private String trackingNo;

    public int getProductOrderId() {
        return productOrderId;
    }

    public void setProductOrderId(int productOrderId) {
        this.productOrderId = productOrderId;
    }

    public String getProductorderItemId() {
        return productorderItemId;
    }

    public void setProductorderItemId(String productorderItemId) {
        this.productorderItemId = productorderItemId;
    }

    public int getShipmentId() {
        return shipmentId;
    }

    public void setShipmentId(int shipmentId) {
        this.shipmentId = shipmentId;
    }

    public String getCarrierId() {
        return carrierId;
    }

    public void setCarrierId(String carrierId) {
        this.carrierId = carrierId;
    }

    public String getTrackingNo() {
        return trackingNo;
    }

    public void setTrackingNo(String trackingNo) {
        this.trackingNo = trackingNo;
    }
}
