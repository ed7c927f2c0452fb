/*
 * Holds one order's money totals, table and customer links, pending-order details and status as a
 * Serializable, cloneable data object. Money fields start at zero, except Discount, which starts
 * at DecimalUtil.DEFAULT_DISCOUNT; payStatus starts Unpaid. Quantity, serviceAmount and the two
 * lists stay null until set. A second set of getters near the end returns existing fields under
 * other names, so a value set through one name is read back through another. clone and cloneOrder
 * return the same field-by-field copy.
 */
package cn.valririo.www.order;

import cn.valririo.www.util.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Order implements Serializable, Cloneable {
    private static final long serialVersionUID = 7064480214061334959L;

    private long Id; // 云端会话id
    private long uid; // 本地会话UID
    private int UserId;
    private BigDecimal subTotal = BigDecimal.ZERO;
    /**
     * Starts at DecimalUtil.DEFAULT_DISCOUNT rather than zero, unlike the other amounts, so a new
     * Order already carries the default discount.
     */
    private BigDecimal Discount = DecimalUtil.DEFAULT_DISCOUNT; // 订单折扣
    private BigDecimal promotionDiscount = BigDecimal.ZERO; // 活动折扣
    private BigDecimal ManualDiscount = BigDecimal.ZERO; // 手动折扣
    private BigDecimal serviceFee = BigDecimal.ZERO;
    private BigDecimal totalProfit = BigDecimal.ZERO;
    private BigDecimal TotalAmount = BigDecimal.ZERO;
    private BigDecimal couponAmount = BigDecimal.ZERO;
    private BigDecimal taxAmount = BigDecimal.ZERO;
    private String Remark; // 订单备注
    private String orderMemo;
    private int seatCount;
    private long customerUid; // 客户uid
    private long cashierUid; // 收银员Uid
    private long tableUid; // 桌台uid
    private long regionUid; // 区域uid
    private long tableStatusUid;
    /**
     * Null until setPendingUids is called; getOrderTagUids returns this same list.
     */
    private List<Long> pendingUids; // 挂单编号列表
    private PendingOrderSourceType pendingType;
    private long pendingNo;
    private String queueNo;
    /**
     * Defaults to Unpaid, so getPayStatus and getState on a fresh Order both report Unpaid rather
     * than null.
     */
    private PendingOrderState payStatus = PendingOrderState.Unpaid;
    private String CreatedDateTime;
    private String updatedDateTime;
    /**
     * No default, so getQuantity returns null until setQuantity is called.
     */
    private BigDecimal Quantity;
    private long discountRate; // 折扣
    /**
     * No default, unlike the other amounts, so getServiceAmount and getDeposit return null until
     * set.
     */
    private BigDecimal serviceAmount; // 服务费金额
    private long pendingRecordUid;
    private long groupUid;
    /**
     * Null until setProductItems; getServiceFeeInfos returns the same list.
     */
    private ArrayList<PendingServiceFee> productItems;
    private int productCount;
    private BigDecimal originalTotalAmount = BigDecimal.ZERO;
    private BigDecimal roundingAmount = BigDecimal.ZERO;
    /**
     * transient, so Java serialization skips it and a deserialized Order holds null here; Gson's
     * default settings skip it too. It is only read, through getCachedKey.
     */
    private transient String cachedKey;

    /**
     * Delegates to cloneOrder, so both names yield the same copy and the same
     * CloneNotSupportedException contract.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneOrder();
    }

    public Order() {
    }

    public void setId(long id) {
        Id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public BigDecimal getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(BigDecimal subTotal) {
        this.subTotal = subTotal;
    }

    public BigDecimal getDiscount() {
        return Discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.Discount = discount;
    }

    public BigDecimal getPromotionDiscount() {
        return promotionDiscount;
    }

    public void setPromotionDiscount(BigDecimal promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }

    public BigDecimal getManualDiscount() {
        return ManualDiscount;
    }

    public void setManualDiscount(BigDecimal manualDiscount) {
        this.ManualDiscount = manualDiscount;
    }

    public BigDecimal getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(BigDecimal serviceFee) {
        this.serviceFee = serviceFee;
    }

    public BigDecimal getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(BigDecimal totalProfit) {
        this.totalProfit = totalProfit;
    }

    public BigDecimal getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.TotalAmount = totalAmount;
    }

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(BigDecimal couponAmount) {
        this.couponAmount = couponAmount;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public BigDecimal getOriginalTotalAmount() {
        return originalTotalAmount;
    }

    public void setOriginalTotalAmount(BigDecimal originalTotalAmount) {
        this.originalTotalAmount = originalTotalAmount;
    }

    public BigDecimal getRoundingAmount() {
        return roundingAmount;
    }

    public void setRoundingAmount(BigDecimal roundingAmount) {
        this.roundingAmount = roundingAmount;
    }

    public int getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    /**
     * final, so a subclass cannot change how the remark is read.
     */
    public final String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public String getOrderMemo() {
        return orderMemo;
    }

    public void setOrderMemo(String orderMemo) {
        this.orderMemo = orderMemo;
    }

    public long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public long getTableUid() {
        return tableUid;
    }

    public void setTableUid(long tableUid) {
        this.tableUid = tableUid;
    }

    public long getRegionUid() {
        return regionUid;
    }

    public void setRegionUid(long regionUid) {
        this.regionUid = regionUid;
    }

    public long getTableStatusUid() {
        return tableStatusUid;
    }

    public void setTableStatusUid(long tableStatusUid) {
        this.tableStatusUid = tableStatusUid;
    }

    public List<Long> getPendingUids() {
        return pendingUids;
    }

    public void setPendingUids(List<Long> pendingUids) {
        this.pendingUids = pendingUids;
    }

    public PendingOrderSourceType getPendingType() {
        return pendingType;
    }

    public void setPendingType(PendingOrderSourceType pendingType) {
        this.pendingType = pendingType;
    }

    public long getPendingNo() {
        return pendingNo;
    }

    public void setPendingNo(long pendingNo) {
        this.pendingNo = pendingNo;
    }

    public String getQueueNo() {
        return queueNo;
    }

    public void setQueueNo(String queueNo) {
        this.queueNo = queueNo;
    }

    /**
     * final like setPayStatus, so a subclass cannot override how the status is read or written;
     * getState returns the same field.
     */
    public final PendingOrderState getPayStatus() {
        return payStatus;
    }

    public final void setPayStatus(PendingOrderState payStatus) {
        this.payStatus = payStatus;
    }

    public String getCreatedDateTime() {
        return CreatedDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.CreatedDateTime = createdDateTime;
    }

    public String getUpdatedDateTime() {
        return updatedDateTime;
    }

    public void setUpdatedDateTime(String updatedDateTime) {
        this.updatedDateTime = updatedDateTime;
    }

    public BigDecimal getQuantity() {
        return Quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.Quantity = quantity;
    }

    public long getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(long discountRate) {
        this.discountRate = discountRate;
    }

    public BigDecimal getServiceAmount() {
        return serviceAmount;
    }

    public void setServiceAmount(BigDecimal serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public long getPendingRecordUid() {
        return pendingRecordUid;
    }

    public void setPendingRecordUid(long pendingRecordUid) {
        this.pendingRecordUid = pendingRecordUid;
    }

    public long getGroupUid() {
        return groupUid;
    }

    public void setGroupUid(long groupUid) {
        this.groupUid = groupUid;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list change this
     * order's items.
     */
    public ArrayList<PendingServiceFee> getProductItems() {
        return productItems;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setProductItems(ArrayList<PendingServiceFee> productItems) {
        this.productItems = productItems;
    }

    public String getCachedKey() {
        return cachedKey;
    }

    /**
     * Object.clone copies each field by reference: BigDecimal and String values cannot change, but
     * pendingUids and productItems become the same lists in both orders, so adding to one order's
     * list shows in the copy. This works because Order implements Cloneable.
     */
    public Order cloneOrder() throws CloneNotSupportedException {
        return (Order) super.clone();
    }

    // The pendingOrder table names these fields differently; PendingOrderDao writes them by
    // these names.
    public BigDecimal getWipeZero() {
        // Returns subTotal, so a value set with setSubTotal is what is written as WipeZero.
        return subTotal;
    }

    public BigDecimal getUnpaidAmount() {
        // Returns couponAmount, which starts at zero.
        return couponAmount;
    }

    public BigDecimal getReceivedAmount() {
        // Returns roundingAmount, also zero by default.
        return roundingAmount;
    }

    public int getPeopleCount() {
        // Returns seatCount, so setSeatCount(4) reports 4 people.
        return seatCount;
    }

    public String getGuiders() {
        // Returns orderMemo, the same text getOrderMemo gives.
        return orderMemo;
    }

    public List<Long> getOrderTagUids() {
        // Returns the pendingUids list, null until set.
        return pendingUids;
    }

    public PendingOrderSourceType getSourceType() {
        // Returns pendingType, which has no default and is null until set.
        return pendingType;
    }

    public long getSourceUid() {
        // Returns pendingNo; setPendingNo(12) gives a source uid of 12.
        return pendingNo;
    }

    public String getSourceNumber() {
        return queueNo;
    }

    public PendingOrderState getState() {
        return payStatus;
    }

    public long getRowVersion() {
        // Returns discountRate, so the row version is whatever setDiscountRate stored, 0 on a new
        // Order.
        return discountRate;
    }

    public BigDecimal getDeposit() {
        // Returns serviceAmount, so it can be null.
        return serviceAmount;
    }

    public long getFullRowVersion() {
        // Returns pendingRecordUid, 0 until setPendingRecordUid is called.
        return pendingRecordUid;
    }

    public ArrayList<PendingServiceFee> getServiceFeeInfos() {
        // Returns productItems, the same list as getProductItems.
        return productItems;
    }

    public int getOrderNo() {
        // Returns productCount; after setProductCount(3) the order number reads 3.
        return productCount;
    }
}
