package cn.garravan.valririo.sync.entity;

import java.util.Date;

/**
 * 同步实体，对应本地表 productreminder
 */
public class SyncProductReminder extends Entity {

    /**
     * Integer, so an unset id stays null rather than reading as 0.
     */
    private Integer id;
    private int userId;
    private long uid;
    private long productUid;
    /**
     * A primitive, so an unset cycle reads as 0 days.
     */
    private int cycleDays;
    private int smsNotice;
    private String smsContent;
    private int wxNotice;
    private String wxContent;
    /**
     * Stored by reference; later changes to the passed Date show up here too.
     */
    private Date datetime;
    private int enable;
    /**
     * Nullable, unlike the int flags above, so "not set" stays distinct from 0.
     */
    private Integer doubleCycleWithQuantity;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public int getCycleDays() {
        return cycleDays;
    }

    public void setCycleDays(int cycleDays) {
        this.cycleDays = cycleDays;
    }

    public void setSmsNotice(int smsNotice) {
        this.smsNotice = smsNotice;
    }

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }

    public void setWxNotice(int wxNotice) {
        this.wxNotice = wxNotice;
    }

    public void setWxContent(String wxContent) {
        this.wxContent = wxContent;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public Integer getDoubleCycleWithQuantity() {
        return doubleCycleWithQuantity;
    }

    public void setDoubleCycleWithQuantity(Integer doubleCycleWithQuantity) {
        this.doubleCycleWithQuantity = doubleCycleWithQuantity;
    }
}
