package cn.valririo.www.mo.sorting;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class NeedAllocationOrder implements Serializable {
    /**
     * allocationPlanOrderSourceType, businessType, deliveryRouteId, deliveryRouteStoreSortNumber
     * and status are boxed Integers that may be null; unboxing them to int throws
     * NullPointerException.
     */
    private Integer allocationPlanOrderSourceType;
    private Integer businessType;
    /**
     * createdDatetime, specifiedArriveTime and specifiedDeliveryTime are plain text; no format or
     * ordering between them is checked here.
     */
    private String createdDatetime;
    private String customerName;
    private String customerNumber;
    private String customerTel;
    private Integer deliveryRouteId;
    private Integer deliveryRouteStoreSortNumber;
    /**
     * items may be null; setItems keeps the given list itself, not a copy.
     */
    private List<NeedAllocationOrderItem> items;
    private String orderNumber;
    /**
     * orderSourceKey and orderSourceType are strings, kept independently of the Integer
     * allocationPlanOrderSourceType.
     */
    private String orderSourceKey;
    private String orderSourceType;
    /**
     * originalAllocationPlanUid and targetStoreId are primitive longs, so unset values read 0.
     */
    private long originalAllocationPlanUid;
    private String remark;
    private String specifiedArriveTime;
    private String specifiedDeliveryTime;
    private Integer status;
    private long targetStoreId;
    /**
     * priceSubtotal has no setter in this class and stays null until filled from outside it.
     */
    private BigDecimal priceSubtotal;

    public Integer getAllocationPlanOrderSourceType() {
        return allocationPlanOrderSourceType;
    }

    public void setAllocationPlanOrderSourceType(Integer allocationPlanOrderSourceType) {
        this.allocationPlanOrderSourceType = allocationPlanOrderSourceType;
    }

    public Integer getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getCustomerTel() {
        return customerTel;
    }

    public void setCustomerTel(String customerTel) {
        this.customerTel = customerTel;
    }

    public Integer getDeliveryRouteId() {
        return deliveryRouteId;
    }

    public void setDeliveryRouteId(Integer deliveryRouteId) {
        this.deliveryRouteId = deliveryRouteId;
    }

    public Integer getDeliveryRouteStoreSortNumber() {
        return deliveryRouteStoreSortNumber;
    }

    public void setDeliveryRouteStoreSortNumber(Integer deliveryRouteStoreSortNumber) {
        this.deliveryRouteStoreSortNumber = deliveryRouteStoreSortNumber;
    }

    /**
     * Returns the stored list itself; adding or removing entries through it changes this order's
     * items.
     */
    public List<NeedAllocationOrderItem> getItems() {
        return items;
    }

    public void setItems(List<NeedAllocationOrderItem> items) {
        this.items = items;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderSourceKey() {
        return orderSourceKey;
    }

    public void setOrderSourceKey(String orderSourceKey) {
        this.orderSourceKey = orderSourceKey;
    }

    public String getOrderSourceType() {
        return orderSourceType;
    }

    public void setOrderSourceType(String orderSourceType) {
        this.orderSourceType = orderSourceType;
    }

    public long getOriginalAllocationPlanUid() {
        return originalAllocationPlanUid;
    }

    public void setOriginalAllocationPlanUid(long originalAllocationPlanUid) {
        this.originalAllocationPlanUid = originalAllocationPlanUid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSpecifiedArriveTime() {
        return specifiedArriveTime;
    }

    public void setSpecifiedArriveTime(String specifiedArriveTime) {
        this.specifiedArriveTime = specifiedArriveTime;
    }

    public String getSpecifiedDeliveryTime() {
        return specifiedDeliveryTime;
    }

    public void setSpecifiedDeliveryTime(String specifiedDeliveryTime) {
        this.specifiedDeliveryTime = specifiedDeliveryTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public long getTargetStoreId() {
        return targetStoreId;
    }

    public void setTargetStoreId(long targetStoreId) {
        this.targetStoreId = targetStoreId;
    }

    public BigDecimal getPriceSubtotal() {
        return priceSubtotal;
    }
}
