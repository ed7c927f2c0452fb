/*
 * Carries one stock allocation built from product requests: its uid, creation time, cashier, mode,
 * remark, save mode and the list of item lines. A new object starts with mode 1, which is
 * allocation, and save mode 1, with the item list null.
 */
package cn.valririo.www.vo;

import java.util.Date;
import java.util.List;

/**
 * 顾客申请分配数据
 *
 */
public class ProductRequestAllocation {

    private long uid;

    private Date createdDateTime;

    private long cashierUid;

    // 调拨模式 1调拨,2退库
    private int allocationMode = 1;

    private String remark;

    /**
     * Starts at 1, and the setter stores any int.
     */
    private int saveMode = 1;

    private List<ProductRequestAllocationItem> allocationItems;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public Date getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(Date createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public int getAllocationMode() {
        return allocationMode;
    }

    public void setAllocationMode(int allocationMode) {
        this.allocationMode = allocationMode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSaveMode() {
        return saveMode;
    }

    public void setSaveMode(int saveMode) {
        this.saveMode = saveMode;
    }

    public List<ProductRequestAllocationItem> getAllocationItems() {
        return allocationItems;
    }

    /**
     * Stores the list reference as given. Until this is called the list is null, not empty, so
     * iterating it needs a null check.
     */
    public void setAllocationItems(List<ProductRequestAllocationItem> allocationItems) {
        this.allocationItems = allocationItems;
    }
}
