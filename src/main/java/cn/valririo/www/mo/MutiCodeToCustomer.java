/*
 * Extends SdkCustomer with per-customer totals and travel details: an amount, quantities, a refund
 * count, a buyer id, a parent user id and two date-times kept as text. No field is derived from
 * another, so every total must be supplied by the caller through its setter.
 */
package cn.valririo.www.mo;

import cn.valririo.www.vo.SdkCustomer;

import java.math.BigDecimal;

public class MutiCodeToCustomer extends SdkCustomer {


    /**
     * Accessed as isTravel and setTravel, following bean naming for a boolean field.
     */
    private boolean isTravel;
    private String buyerId;
    private int parentUserId;
    private int refundQuantity;
    private BigDecimal totalAmount;
    private int totalQuantity;
    private String customerDatetime;
    private String travelCreateDatetime;


    /**
     * Passes the customer uid to the SdkCustomer constructor. Every field added in this class
     * starts at false, 0 or null until its setter is called.
     */
    public MutiCodeToCustomer(long customerUid) {
        super(customerUid);
    }

    public boolean isTravel() {
        return isTravel;
    }

    public void setTravel(boolean travel) {
        isTravel = travel;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public int getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(int parentUserId) {
        this.parentUserId = parentUserId;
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

    public String getCustomerDatetime() {
        return customerDatetime;
    }

    public void setCustomerDatetime(String customerDatetime) {
        this.customerDatetime = customerDatetime;
    }

    public String getTravelCreateDatetime() {
        return travelCreateDatetime;
    }

    public void setTravelCreateDatetime(String travelCreateDatetime) {
        this.travelCreateDatetime = travelCreateDatetime;
    }
}
