/*
 * Holds one allocation task for a product order: its id and uid, the order id and number, a
 * status, the assigned cashier, two timestamps and remarks. All of these are set and read through
 * plain accessors with no checks.
 */
package cn.garravan.valririo.sync.entity;

import java.util.Date;

/**
 * 货单分配任务实体
 * <p/>
 *
 */
public class SyncProductorderAllocationTask extends Entity {
    /**
     * id and uid are stored independently; nothing here derives either one from the other.
     */
    private long id;

    private int userId;

    private long uid;

    /**
     * productOrderId and productOrderNo are separate fields, so nothing keeps the number matching
     * the id.
     */
    private long productOrderId;

    private String productOrderNo;
    /**
     * 任务状态
     */
    private short status;
    /**
     * 分配员
     */
    private long belongCashierUid;
    /**
     * 创建时间
     */
    private Date createdDatetime;
    /**
     * 更新时间
     */
    private Date sysUpdateDatetime;
    /**
     * 备注信息
     */
    private String remarks;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getProductOrderId() {
        return productOrderId;
    }

    public void setProductOrderId(long productOrderId) {
        this.productOrderId = productOrderId;
    }

    public String getProductOrderNo() {
        return productOrderNo;
    }

    public void setProductOrderNo(String productOrderNo) {
        this.productOrderNo = productOrderNo;
    }

    /**
     * status is a short with no named constants or range check, so any short value is accepted and
     * an unset status reads as 0.
     */
    public short getStatus() {
        return status;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public long getBelongCashierUid() {
        return belongCashierUid;
    }

    public void setBelongCashierUid(long belongCashierUid) {
        this.belongCashierUid = belongCashierUid;
    }

    /**
     * Returns the stored Date object itself, so mutating it changes the task too; null until set.
     */
    public Date getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(Date createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public Date getSysUpdateDatetime() {
        return sysUpdateDatetime;
    }

    public void setSysUpdateDatetime(Date sysUpdateDatetime) {
        this.sysUpdateDatetime = sysUpdateDatetime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
