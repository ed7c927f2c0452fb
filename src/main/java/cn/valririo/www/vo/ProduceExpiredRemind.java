/*
 * Records when a product expires and when to remind about it, keyed by product uid, with a 0/1
 * switch for the reminder. Times are held as longs. toString prints all five fields.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 生产过期提醒
 *
 */
public class ProduceExpiredRemind implements Serializable {

    /**
     * 商品uid
     */
    private long productUid;

    /**
     * 到期时间
     */
    private long expiryDate;

    /**
     * 更新时间
     */
    private long updateTime;

    /**
     * 下次提醒时间
     */
    private long expiredRemindTime;

    /**
     * 是否开启提醒 0：关闭，1：开启
     */
    private int remind;

    /**
     * Leaves every field at 0, so remind starts switched off and productUid is unset.
     */
    public ProduceExpiredRemind() {
    }

    /**
     * Assigns the five values in the order given, without checks. Swapping two longs such as
     * expiryDate and expiredRemindTime would still compile but store them in the wrong fields.
     */
    public ProduceExpiredRemind(long productUid, long expiryDate, long updateTime, long expiredRemindTime, int remind) {
        this.productUid = productUid;
        this.expiryDate = expiryDate;
        this.updateTime = updateTime;
        this.expiredRemindTime = expiredRemindTime;
        this.remind = remind;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public long getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(long expiryDate) {
        this.expiryDate = expiryDate;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getExpiredRemindTime() {
        return expiredRemindTime;
    }

    public void setExpiredRemindTime(long expiredRemindTime) {
        this.expiredRemindTime = expiredRemindTime;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    @Override
    public String toString() {
        // Produces text such as ProduceExpiredRemind{productUid=7, expiryDate=100, updateTime=50,
        // expiredRemindTime=90, remind=1}.
        return "ProduceExpiredRemind{" +
                "productUid=" + productUid +
                ", expiryDate=" + expiryDate +
                ", updateTime=" + updateTime +
                ", expiredRemindTime=" + expiredRemindTime +
                ", remind=" + remind +
                '}';
    }
}
