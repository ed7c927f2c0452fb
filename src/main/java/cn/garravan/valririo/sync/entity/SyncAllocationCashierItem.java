/*
 * Plain record for one synchronized cashier allocation item, with a getter and setter per field
 * and no logic. Every field but the two Timestamps is primitive, so it reads as zero until set,
 * and only the Timestamps can be null.
 */
package cn.garravan.valririo.sync.entity;

import java.sql.Timestamp;

/**
 * 同步T_ALLOCATION_CASHIER_ITEM
 * 同步类型：5
 */
public class SyncAllocationCashierItem extends Entity {

    private long id;

    /**
     * 原来收银员的id  userId+id=uid( type 1 )
     */
    private int allocationCashierUserId;
    /**
     * 收银员的Id ( type 1 )
     */
    private long allocationCashierUid;

    /**
     * A long like allocationCashierUid, whereas allocationCashierUserId above is an int.
     */
    private long categoryUid;

    private Timestamp createDatetime;

    private Timestamp sysUpdateDatetime;

    /**
     * entityType and includeType are plain ints with no constants or checks in this class.
     */
    private int entityType;

    private int includeType;

    /**
     * 商品的服务端UID ( type 2 )
     */
    private long productUid;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getAllocationCashierUserId() {
        return allocationCashierUserId;
    }

    /**
     * Takes an int, so a caller holding a long user id must narrow it first.
     */
    public void setAllocationCashierUserId(int allocationCashierUserId) {
        this.allocationCashierUserId = allocationCashierUserId;
    }

    public long getAllocationCashierUid() {
        return allocationCashierUid;
    }

    public void setAllocationCashierUid(long allocationCashierUid) {
        this.allocationCashierUid = allocationCashierUid;
    }

    public long getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(long categoryUid) {
        this.categoryUid = categoryUid;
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

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public int getIncludeType() {
        return includeType;
    }

    public void setIncludeType(int includeType) {
        this.includeType = includeType;
    }

    /**
     * Zero when the item was filled without a product uid, since the field is primitive and cannot
     * be null.
     */
    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }
}
