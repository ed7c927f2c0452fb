/*
 * Holds a hang order header together with its item records as a serializable object, with named
 * int codes for its state. The class has only fields and accessors. No method checks that flag
 * holds one of the declared constants or that totalAmount matches the items. Because flag is a
 * primitive int, a new record reads as FLAG_EMPTY (0) until set.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class HangOrderRecord implements Serializable {
    /**
     * The flag constants are plain ints rather than an enum, so setFlag accepts any value and
     * callers must compare against these names themselves.
     */
    public static final int FLAG_CANCEL = -1; /* 删除 */
    public static final int FLAG_EMPTY = 0; /* 空桌 */

    public static final int FLAG_PREPARE = 5; /* 正在准备 */
    public static final int FLAG_SERVERED = 6; /* 已上菜 */
    private static final long serialVersionUID = 7502765952070417046L;

    private Integer id;

    /**
     * markNo is boxed and stays null until set, so callers must check it before unboxing.
     */
    private Long markNo;

    private Integer userId;

    private long uid;

    private Long cashierUid;

    private BigDecimal discount;

    private String datetime;

    private String customerNumber;

    private Long areaUid;   /* 区域uid */

    private Long tableUid;  /* 桌子uid */

    private Integer peopleQty; /* 人数 */

    private BigDecimal totalAmount;

    private String remark;

    private int flag;

    /**
     * payFlag is boxed, so unlike flag it can be null, and callers must handle that before
     * unboxing.
     */
    private Integer payFlag;

    private String updateDateTime;

    /**
     * lastOperate starts at 0 and changes only through setLastOperate.
     */
    private int lastOperate = 0;

    private Long updateCashierUid;

    private String operateRemark;

    /**
     * Transient, so Java serialization skips this counter and a deserialized copy restarts at 0;
     * Gson with default settings also leaves out transient fields.
     */
    private transient int uploadCount;


    /**
     * Holds the order's HangOrderItemRecord entries. setItems keeps the caller's list rather than
     * a copy, so changes made through either reference are shared.
     */
    private List<HangOrderItemRecord> items;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public Long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(Long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public Long getAreaUid() {
        return areaUid;
    }

    public void setAreaUid(Long areaUid) {
        this.areaUid = areaUid;
    }

    public Long getTableUid() {
        return tableUid;
    }

    public void setTableUid(Long tableUid) {
        this.tableUid = tableUid;
    }

    public Integer getPeopleQty() {
        return peopleQty;
    }

    public void setPeopleQty(Integer peopleQty) {
        this.peopleQty = peopleQty;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public Integer getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(Integer payFlag) {
        this.payFlag = payFlag;
    }

    public int getLastOperate() {
        return lastOperate;
    }

    public void setLastOperate(int lastOperate) {
        this.lastOperate = lastOperate;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public Long getUpdateCashierUid() {
        return updateCashierUid;
    }

    public void setUpdateCashierUid(Long updateCashierUid) {
        this.updateCashierUid = updateCashierUid;
    }

    public String getOperateRemark() {
        return operateRemark;
    }

    public void setOperateRemark(String operateRemark) {
        this.operateRemark = operateRemark;
    }

    public Long getMarkNo() {
        return markNo;
    }

    public void setMarkNo(Long markNo) {
        this.markNo = markNo;
    }

    public List<HangOrderItemRecord> getItems() {
        return items;
    }

    public void setItems(List<HangOrderItemRecord> items) {
        this.items = items;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public void setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
    }
}
