package cn.garravan.valririo.sync.entity;

import java.util.Date;

/**
 * 同步实体，对应本地表 userProductAttributeConfig
 */
public class SyncUserProductAttributeConfig extends Entity {

    /**
     * id and uid are longs and userId is an int; all three read 0 when unset.
     */
    private long id;
    private int userId;
    private long uid;
    private String qrCodeFormat;
    /**
     * Dates are held as Date objects and the getters return the same instance, so changing a
     * returned Date changes this entity.
     */
    private Date createDatetime;
    private Date sysUpdateDatetime;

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

    public String getQrCodeFormat() {
        return qrCodeFormat;
    }

    public void setQrCodeFormat(String qrCodeFormat) {
        this.qrCodeFormat = qrCodeFormat;
    }

    public Date getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(Date createDatetime) {
        this.createDatetime = createDatetime;
    }

    public Date getSysUpdateDatetime() {
        return sysUpdateDatetime;
    }

    public void setSysUpdateDatetime(Date sysUpdateDatetime) {
        this.sysUpdateDatetime = sysUpdateDatetime;
    }
}
