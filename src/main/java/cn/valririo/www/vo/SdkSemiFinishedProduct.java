/*
 * Serializable settings for one semi-finished product: which finished product it can yield and in
 * what quantity and unit, the minimum production quantity, shelf life, expiry reminder and bake
 * time, plus the owning tenant. Every field is read and written through a plain getter and setter,
 * with no checks or derived values.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Durations are split over separate int fields, shelfLife with shelfLifeMinute and bakeHour with
 * bakeMinute. Nothing here combines them, so callers read each pair themselves; for instance, a 1
 * h 30 min bake is bakeHour 1 and bakeMinute 30.
 */
public class SdkSemiFinishedProduct implements Serializable{
    private static final long serialVersionUID = -8288151723379465304L;
    /**
     * uid
     * 产品id
     */
    private long uid;

    /**
     * uid
     * 半成品Id
     */
    private long semiFinishedProductUid;

    /**
     * uid
     * 成品id
     */
    private long finishedProductUid;

    /**
     * 是否有产出成品
     */
    private int hasFinishedProduct;

    /**
     * 成品数量
     */
    private BigDecimal finishedProductQuantity;

    /**
     * 成品单位
     */
    private Long finishedProductUnitUid;

    /**
     * 最小生产数量
     */
    private BigDecimal minProduceQuantity;

    /**
     * 保质期
     */
    private int shelfLife;

    /**
     * 保质期（分钟）
     */
    private int shelfLifeMinute;

    /**
     * 过期提醒
     */
    private int expiredRemindTime;

    /**
     * 烘焙时间（小时）
     */
    private int bakeHour;

    /**
     * 烘焙时间（分钟）
     */
    private int bakeMinute;

    /**
     * int
     * 所属租户id
     */
    private int userId;

    /**
     * The tenant id is an int while the uids are longs.
     */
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

    public long getSemiFinishedProductUid() {
        return semiFinishedProductUid;
    }

    public void setSemiFinishedProductUid(long semiFinishedProductUid) {
        this.semiFinishedProductUid = semiFinishedProductUid;
    }

    public long getFinishedProductUid() {
        return finishedProductUid;
    }

    public void setFinishedProductUid(long finishedProductUid) {
        this.finishedProductUid = finishedProductUid;
    }

    /**
     * Boxed Long, unlike the other uids, so it returns null when no unit is set, while
     * finishedProductUid reads 0.
     */
    public Long getFinishedProductUnitUid() {
        return finishedProductUnitUid;
    }

    public void setFinishedProductUnitUid(Long finishedProductUnitUid) {
        this.finishedProductUnitUid = finishedProductUnitUid;
    }

    /**
     * BigDecimal keeps fractional quantities exact; null until set.
     */
    public BigDecimal getFinishedProductQuantity() {
        return finishedProductQuantity;
    }

    public void setFinishedProductQuantity(BigDecimal finishedProductQuantity) {
        this.finishedProductQuantity = finishedProductQuantity;
    }

    /**
     * An int flag with no range check; whatever value the setter receives is returned here.
     */
    public int getHasFinishedProduct() {
        return hasFinishedProduct;
    }

    public void setHasFinishedProduct(int hasFinishedProduct) {
        this.hasFinishedProduct = hasFinishedProduct;
    }

    /**
     * Null until set; nothing in this class compares it with finishedProductQuantity.
     */
    public BigDecimal getMinProduceQuantity() {
        return minProduceQuantity;
    }

    public void setMinProduceQuantity(BigDecimal minProduceQuantity) {
        this.minProduceQuantity = minProduceQuantity;
    }

    public int getShelfLife() {
        return shelfLife;
    }

    public void setShelfLife(int shelfLife) {
        this.shelfLife = shelfLife;
    }

    public int getShelfLifeMinute() {
        return shelfLifeMinute;
    }

    public void setShelfLifeMinute(int shelfLifeMinute) {
        this.shelfLifeMinute = shelfLifeMinute;
    }

    public int getExpiredRemindTime() {
        return expiredRemindTime;
    }

    public void setExpiredRemindTime(int expiredRemindTime) {
        this.expiredRemindTime = expiredRemindTime;
    }

    public int getBakeHour() {
        return bakeHour;
    }

    public void setBakeHour(int bakeHour) {
        this.bakeHour = bakeHour;
    }

    public int getBakeMinute() {
        return bakeMinute;
    }

    public void setBakeMinute(int bakeMinute) {
        this.bakeMinute = bakeMinute;
    }
}
