/*
 * Describes the live state of one table: its region and table uids, seat and person counts,
 * status, the pending order on it, cashier and customer, discount, service amount, queue details
 * and a JSON options string. It is Serializable and cloneable, and clone gives a field-by-field
 * copy. Two pairs of accessors share storage: setStatus and setTableStatus both write status, and
 * the ExtraNote and OptionsJson accessors both use extraNote.
 */
package cn.valririo.www.order;

import java.io.Serializable;
import java.math.BigDecimal;

public class TableOrder implements Serializable, Cloneable {
    private static final long serialVersionUID = -5160247353209216931L;

    private long uid;
    private int UserId;
    private long regionUid;
    private long tableUid; // 桌台编号
    private int seatCount; // 桌台可用坐位
    /**
     * personCount is separate from seatCount; nothing here keeps it at or below the seat count.
     */
    private int personCount; // 桌台人数
    /**
     * No default, so getStatus returns null on a new TableOrder rather than TableStatus.Normal.
     */
    private TableStatus status; // 桌台状态
    private long pendingOrderUid;
    private long cashierUid; // 收银员编号
    private String orderMemo;
    private String markNo;
    /**
     * Stored as plain strings; no date format is checked or parsed here.
     */
    private String updatedDateTime; // 更新时间
    private String CreatedDateTime;
    private long customerUid; // 客户编号
    private String Remark;
    private boolean marked; // 是否标记
    /**
     * Held as a long, so only whole-number rates can be stored.
     */
    private long discountRate; // 折扣
    /**
     * No default, so it is null until setServiceAmount is called.
     */
    private BigDecimal serviceAmount; // 服务费金额
    private long pendingNo;
    private String queueNo; // 取号
    /**
     * Starts at PendingOrderSourceType.Normal, unlike Order's pendingType, which starts null.
     */
    private PendingOrderSourceType pendingType = PendingOrderSourceType.Normal;
    /**
     * Null until setPendingRecord; only Normal and UrgentProduction can be stored.
     */
    private DishesStatus.TableDishesStatus pendingRecord;
    private long groupUid;
    /**
     * Shared by the ExtraNote and OptionsJson accessors, so setOptionsJson replaces any extra note
     * and getExtraNote then returns the JSON.
     */
    private String extraNote;
    /**
     * transient, so Java serialization skips it and Gson skips it by default; clone still copies
     * it.
     */
    private transient String extraTag;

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

    public long getRegionUid() {
        return regionUid;
    }

    public void setRegionUid(long regionUid) {
        this.regionUid = regionUid;
    }

    public long getTableUid() {
        return tableUid;
    }

    public void setTableUid(long tableUid) {
        this.tableUid = tableUid;
    }

    public int getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public TableStatus getStatus() {
        return status;
    }

    public void setStatus(TableStatus status) {
        this.status = status;
    }

    /**
     * Same effect as setStatus; either name overwrites the one status field.
     */
    public void setTableStatus(TableStatus status) {
        this.status = status;
    }

    public long getPendingOrderUid() {
        return pendingOrderUid;
    }

    public void setPendingOrderUid(long pendingOrderUid) {
        this.pendingOrderUid = pendingOrderUid;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public String getOrderMemo() {
        return orderMemo;
    }

    public void setOrderMemo(String orderMemo) {
        this.orderMemo = orderMemo;
    }

    public String getMarkNo() {
        return markNo;
    }

    public void setMarkNo(String markNo) {
        this.markNo = markNo;
    }

    public String getUpdatedDateTime() {
        return updatedDateTime;
    }

    public void setUpdatedDateTime(String updatedDateTime) {
        this.updatedDateTime = updatedDateTime;
    }

    public String getCreatedDateTime() {
        return CreatedDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.CreatedDateTime = createdDateTime;
    }

    public long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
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

    public PendingOrderSourceType getPendingType() {
        return pendingType;
    }

    public void setPendingType(PendingOrderSourceType pendingType) {
        this.pendingType = pendingType;
    }

    public DishesStatus.TableDishesStatus getPendingRecord() {
        return pendingRecord;
    }

    public void setPendingRecord(DishesStatus.TableDishesStatus pendingRecord) {
        this.pendingRecord = pendingRecord;
    }

    public long getGroupUid() {
        return groupUid;
    }

    public void setGroupUid(long groupUid) {
        this.groupUid = groupUid;
    }

    public String getExtraNote() {
        return extraNote;
    }

    // The additional info holds the table's OrderOptions as JSON.
    public String getOptionsJson() {
        return extraNote;
    }

    /**
     * Overwrites extraNote; a later setExtraNote replaces the options JSON the same way.
     */
    public void setOptionsJson(String optionsJson) {
        this.extraNote = optionsJson;
    }

    public void setExtraNote(String extraNote) {
        this.extraNote = extraNote;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    /**
     * Returns a field-by-field copy through Object.clone, including the transient extraTag; the
     * copy shares the same String, BigDecimal and enum references, and no collection fields exist
     * to be shared. This works because TableOrder implements Cloneable.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Only a setter is shown, so combined can be written but not read through this class.
     */
    public static class OrderOptions implements Serializable {
        private static final long serialVersionUID = 8665462569406385897L;

        /**
         * Starts false, so options made with the no-argument constructor and never set read as not
         * combined.
         */
        private boolean combined;
        public OrderOptions() {}

        public void setCombined(boolean combined) {
            this.combined = combined;
        }
    }
}
