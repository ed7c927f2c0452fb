package cn.garravan.valririo.sync.entity;

import java.util.Date;

/**
 * 同步实体，对应本地表 rfidproductbinding
 */
public class SyncRfidProductBinding extends Entity {

    /**
     * Primitive long; an entity never given an id carries 0.
     */
    private long id;
    private int userId;
    private long productUid;
    private String rfidCardId;
    private Date createDatetime;
    private Date updateDateTime;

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

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public String getRfidCardId() {
        return rfidCardId;
    }

    public void setRfidCardId(String rfidCardId) {
        this.rfidCardId = rfidCardId;
    }

    /**
     * Returns the stored Date itself, not a copy; mutating it changes this entity.
     */
    public Date getCreateDatetime() {
        return createDatetime;
    }

    /**
     * Keeps the caller's Date reference; later changes to it show up here.
     */
    public void setCreateDatetime(Date createDatetime) {
        this.createDatetime = createDatetime;
    }

    public Date getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(Date updateDateTime) {
        this.updateDateTime = updateDateTime;
    }
}
