package cn.garravan.valririo.sync.entity;

import java.util.Date;

/**
 * 同步实体，对应本地表 promotionComboCategory
 */
public class SyncPromotionComboCategory extends Entity {

    /**
     * userId is a long here, while most sync entities in this package use int.
     */
    private long userId;
    private long uid;
    private String name;
    private int enable;
    private int displayOrder;
    /**
     * Nullable Integer, unlike enable and displayOrder, which read 0 when unset.
     */
    private Integer hideFromClient;
    private Date createdDatetime;
    private Date updatedDatetime;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setHideFromClient(Integer hideFromClient) {
        this.hideFromClient = hideFromClient;
    }

    /**
     * Returns the stored Date itself; a caller that mutates it changes this entity.
     */
    public Date getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(Date createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public Date getUpdatedDatetime() {
        return updatedDatetime;
    }

    public void setUpdatedDatetime(Date updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }
}
