/*
 * Gathers the input for creating an allocation plan: order and route data, target store, contacts,
 * requested quantity, optional date-time strings, cashier ids, remarks, the print count and the
 * plan items. It only holds state. No method validates or derives anything, and the date-time
 * values are plain strings whose format is left to the code that fills and reads them. It neither
 * implements Serializable nor overrides equals, so instances compare by identity.
 */
package cn.valririo.www.mo.sorting;

import java.math.BigDecimal;
import java.util.List;

public class AddAllocatonPlanDto {
    /**
     * A primitive long, so an unset plan id reads as 0 rather than null, and 0 is the only sign
     * that it was never assigned.
     */
    private long uid;
    /**
     * POS生成的单号
     */
    private String orderNo;

    /**
     * 配送路线的Id
     */
    private int deliveryRouteId;

    /**
     * 配送路线的门店排序号
     */
    private int deliveryRouteStoreSortNumber;

    /**
     * 目标门店
     */
    private Integer targetStoreId;

    /**
     * 【送货】联系人
     */
    private String contactName;

    /**
     * 【送货】联系电话
     */
    private String contactNumber;

    /**
     * 【制单】电话
     */
    private String contactTel;

    /**
     * 申请的商品总数量
     */
    private BigDecimal requestProductQuantity;

    /**
     * 指定分配计划创建日期
     */
    private String specifyPlanCreateDateTime;

    /**
     * 指定发货时间
     */
    private String specifiedDeliveryTime;

    /**
     * 指定到货时间
     */
    private String specifiedArriveTime;

    /**
     * 创建【订货单】【退货单】【报损单】 收银员Id
     */
    private Long createCashierUid;

    /**
     * 【制单】收银员Id
     */
    private Long allocationPlanCashierUid;

    /**
     * 【制单】备注
     */
    private String remarks;

    /**
     * 【制单】打印次数
     */
    private Integer printedNum;

    /**
     * Stored and returned as given, without copying, so changes through either reference show in
     * both. It stays null until setItems is called, so readers must check it before iterating.
     */
    private List<AllocationPlanItem> items;

    /**
     * A nullable link to another allocation plan. It stays null when unset, unlike the primitive
     * uid above.
     */
    private Long originalAllocationPlanUid;

    /**
     * Starts at 0 through the explicit initializer; the setter accepts any int without checking
     * it.
     */
    private int createAllocationItem = 0;

    public int getCreateAllocationItem() {
        return createAllocationItem;
    }

    public void setCreateAllocationItem(int createAllocationItem) {
        this.createAllocationItem = createAllocationItem;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * The route id and the stop sort number are primitive ints, so both read as 0 when never set.
     */
    public int getDeliveryRouteId() {
        return deliveryRouteId;
    }

    public void setDeliveryRouteId(int deliveryRouteId) {
        this.deliveryRouteId = deliveryRouteId;
    }

    public int getDeliveryRouteStoreSortNumber() {
        return deliveryRouteStoreSortNumber;
    }

    public void setDeliveryRouteStoreSortNumber(int deliveryRouteStoreSortNumber) {
        this.deliveryRouteStoreSortNumber = deliveryRouteStoreSortNumber;
    }

    /**
     * Kept as an Integer, so a missing target store is null rather than 0.
     */
    public Integer getTargetStoreId() {
        return targetStoreId;
    }

    public void setTargetStoreId(Integer targetStoreId) {
        this.targetStoreId = targetStoreId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    /**
     * No default is applied, so an unset requested quantity comes back null.
     */
    public BigDecimal getRequestProductQuantity() {
        return requestProductQuantity;
    }

    public void setRequestProductQuantity(BigDecimal requestProductQuantity) {
        this.requestProductQuantity = requestProductQuantity;
    }

    /**
     * Returned as the raw string given to the setter. This class does no parsing or format check,
     * so any text passes through; the same holds for the delivery and arrival time fields.
     */
    public String getSpecifyPlanCreateDateTime() {
        return specifyPlanCreateDateTime;
    }

    public void setSpecifyPlanCreateDateTime(String specifyPlanCreateDateTime) {
        this.specifyPlanCreateDateTime = specifyPlanCreateDateTime;
    }

    public String getSpecifiedDeliveryTime() {
        return specifiedDeliveryTime;
    }

    public void setSpecifiedDeliveryTime(String specifiedDeliveryTime) {
        this.specifiedDeliveryTime = specifiedDeliveryTime;
    }

    public String getSpecifiedArriveTime() {
        return specifiedArriveTime;
    }

    public void setSpecifiedArriveTime(String specifiedArriveTime) {
        this.specifiedArriveTime = specifiedArriveTime;
    }

    public Long getCreateCashierUid() {
        return createCashierUid;
    }

    public void setCreateCashierUid(Long createCashierUid) {
        this.createCashierUid = createCashierUid;
    }

    public Long getAllocationPlanCashierUid() {
        return allocationPlanCashierUid;
    }

    public void setAllocationPlanCashierUid(Long allocationPlanCashierUid) {
        this.allocationPlanCashierUid = allocationPlanCashierUid;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Kept as an Integer, so an unset print count is null, not 0.
     */
    public Integer getPrintedNum() {
        return printedNum;
    }

    public void setPrintedNum(Integer printedNum) {
        this.printedNum = printedNum;
    }

    public List<AllocationPlanItem> getItems() {
        return items;
    }

    public void setItems(List<AllocationPlanItem> items) {
        this.items = items;
    }

    public Long getOriginalAllocationPlanUid() {
        return originalAllocationPlanUid;
    }

    public void setOriginalAllocationPlanUid(Long originalAllocationPlanUid) {
        this.originalAllocationPlanUid = originalAllocationPlanUid;
    }
}
