/*
 * Holds one synchronized cashier allocation record as plain fields, each with a getter and setter,
 * and no other logic. Primitive fields read as zero until set. createCashierUid and the two
 * Timestamp fields are references and can be null.
 */
package cn.garravan.valririo.sync.entity;

import java.sql.Timestamp;

/**
 * 同步 T_ALLOCATMENT_CASHIER
 * 同步类型：5
 */
public class SyncAllocationCashier extends Entity {

    /**
     * Row id. The uid and cashierUid fields beside it are separate long identifiers, all zero
     * until set.
     */
    private long id;

    private long userId;

    private long uid;

    private long cashierUid;

    /**
     * 耗材分类ID
     */
    private int categoryNum;

    /**
     * 是否启用，0:不启用，1:启用
     */
    private short enable;

    /**
     * 创建者
     */
    private long createUserId;

    /**
     * 创建者收银员id
     */
    private Long createCashierUid;

    /**
     * java.sql.Timestamp keeps sub-millisecond nanos, which a plain Date would drop.
     */
    private Timestamp createDatetime;

    private Timestamp sysUpdateDatetime;

    /**
     * An int, unlike enable above, which is a short with documented values 0 and 1.
     */
    private int isIncludeAll;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public int getCategoryNum() {
        return categoryNum;
    }

    public void setCategoryNum(int categoryNum) {
        this.categoryNum = categoryNum;
    }

    public short getEnable() {
        return enable;
    }

    public void setEnable(short enable) {
        this.enable = enable;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * May return null because the field is a boxed Long, and unboxing an unset value into a long
     * throws NullPointerException.
     */
    public Long getCreateCashierUid() {
        return createCashierUid;
    }

    public void setCreateCashierUid(Long createCashierUid) {
        this.createCashierUid = createCashierUid;
    }

    public Timestamp getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(Timestamp createDatetime) {
        this.createDatetime = createDatetime;
    }

    public Timestamp getSysUpdateDatetime() {
        return sysUpdateDatetime;
    }

    public void setSysUpdateDatetime(Timestamp sysUpdateDatetime) {
        this.sysUpdateDatetime = sysUpdateDatetime;
    }

    public int getIsIncludeAll() {
        return isIncludeAll;
    }

    public void setIsIncludeAll(int isIncludeAll) {
        this.isIncludeAll = isIncludeAll;
    }
}
