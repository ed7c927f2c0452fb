/*
 * Carries a travel order's totals (quantity, amount and refunded quantity), plus a buyer id, a
 * creation time as text and an int source. It is a plain serializable bean with getters and
 * setters. Five of its fields are also public, so callers can read or write them without the
 * accessors.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class SdkTravelInfo implements Serializable {
    private static final long serialVersionUID = -3901310773186970428L;

    public int totalQuantity;
    public BigDecimal totalAmount;
    public int refundQuantity;
    public String buyerId;
    public String travelCreateDatetime;
    /**
     * Unlike the other fields, source is private and reachable only through getSource and
     * setSource. An unset value reads as 0.
     */
    private int source;

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public int getRefundQuantity() {
        return refundQuantity;
    }

    public void setRefundQuantity(int refundQuantity) {
        this.refundQuantity = refundQuantity;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public String getTravelCreateDatetime() {
        return travelCreateDatetime;
    }

    public void setTravelCreateDatetime(String travelCreateDatetime) {
        this.travelCreateDatetime = travelCreateDatetime;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
