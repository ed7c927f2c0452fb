/*
 * Serializable record of one picking order's header fields, read and written through plain getters
 * and setters. Three fields carry Gson annotations that accept an alternate JSON key on input, so
 * payloads using either spelling land in the same field, while output uses the primary name. No
 * method validates or derives anything: each getter returns exactly what was last stored, and
 * unset object fields stay null.
 */
package cn.valririo.www.mo.warehose;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PickingOrder implements Serializable {

    /**
     * Primitive long, so an order without this value reads as 0 rather than null.
     */
    private long allocationPlanId;
    /**
     * Gson reads either allocatePlanOrderNo or orderNo into this field and writes it back as
     * allocatePlanOrderNo.
     */
    @SerializedName(value = "allocatePlanOrderNo",alternate = {"orderNo"})
    private String allocatePlanOrderNo;
    private String productRequestOrderNumber;
    private String companyName;
    /**
     * Timestamp kept as the raw string from the payload; no parsing or format check happens here.
     */
    @SerializedName(value = "createDatetime",alternate = "createTime")
    private String createDatetime;
    private String deliveryRouteName;
    private String allocationPlanCashierName;
    @SerializedName(value = "allocationPlanStatusName",alternate = "allocationStatusName")
    private String allocationPlanStatusName;
    private String areaName;
    private String remarks;
    /**
     * Primitive boolean, so it is false when the payload omits it.
     */
    private boolean isTempSave;
    private String rootCategoryName;

    public long getAllocationPlanId() {
        return allocationPlanId;
    }

    public void setAllocationPlanId(long allocationPlanId) {
        this.allocationPlanId = allocationPlanId;
    }

    public String getProductRequestOrderNumber() {
        return productRequestOrderNumber;
    }

    public void setProductRequestOrderNumber(String productRequestOrderNumber) {
        this.productRequestOrderNumber = productRequestOrderNumber;
    }

    public String getAllocatePlanOrderNo() {
        return allocatePlanOrderNo;
    }

    public void setAllocatePlanOrderNo(String allocatePlanOrderNo) {
        this.allocatePlanOrderNo = allocatePlanOrderNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public String getAllocationPlanCashierName() {
        return allocationPlanCashierName;
    }

    public void setAllocationPlanCashierName(String allocationPlanCashierName) {
        this.allocationPlanCashierName = allocationPlanCashierName;
    }

    public String getDeliveryRouteName() {
        return deliveryRouteName;
    }

    public void setDeliveryRouteName(String deliveryRouteName) {
        this.deliveryRouteName = deliveryRouteName;
    }

    public String getAllocationPlanStatusName() {
        return allocationPlanStatusName;
    }

    public void setAllocationPlanStatusName(String allocationPlanStatusName) {
        this.allocationPlanStatusName = allocationPlanStatusName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Accessor is named getIsTempSave rather than isTempSave, so bean-style introspection derives
     * the property name isTempSave from this getter and its setter.
     */
    public boolean getIsTempSave() {
        return isTempSave;
    }

    public void setIsTempSave(boolean tempSave) {
        isTempSave = tempSave;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRootCategoryName() {
        return rootCategoryName;
    }

    public void setRootCategoryName(String rootCategoryName) {
        this.rootCategoryName = rootCategoryName;
    }
}
