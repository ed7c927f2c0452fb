package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * Semi-finished product record. Most fields that link to the finished product are boxed and may be
 * null, in particular when hasFinishedProduct is unset. shelfLife and shelfLifeMinute are
 * primitive ints that default to zero.
 */
public class SyncSemiFinishedProduct extends Entity {

    /**
     * 用户ID
     */
    private int userId;

    /**
     * UID
     */
    private long uid;

    /**
     * 是否关联成品
     */
    private Integer hasFinishedProduct;

    /**
     * 半成品商品UID
     */
    private Long semiFinishedProductUid;

    /**
     * 成品商品UID
     */
    private Long finishedProductUid;

    /**
     * 成品商品单位UID
     */
    private Long finishedProductUnitUid;

    /**
     * 成品产生数量
     */
    private BigDecimal finishedProductQuantity;

    /**
     * 最低生产数量
     */
    private BigDecimal minProduceQuantity;

    /**
     * 保质期限
     */
    private int shelfLife;

    /**
     * 保质期时长
     */
    private int shelfLifeMinute;

    /**
     * 过期提醒时间
     */
    private Integer expiredRemindTime;

    /**
     * 烘焙时长
     */
    private Integer bakeHour;

    /**
     * 烘焙时长
     */
    private Integer bakeMinute;

    /**
     * 获取 用户ID
     */
    public int getUserId() {
        return userId;
    }

    /**
     * 设置 用户ID
     *
     * @param userId 用户ID
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * 获取 UID
     */
    public long getUid() {
        return uid;
    }

    /**
     * 设置 UID
     *
     * @param uid UID
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * 获取 是否关联成品
     */
    public Integer getHasFinishedProduct() {
        // Boxed Integer flag. It may be null as well as zero, so a null check must come before
        // unboxing.
        return hasFinishedProduct;
    }

    /**
     * 设置 是否关联成品
     *
     * @param hasFinishedProduct 是否关联成品
     */
    public void setHasFinishedProduct(Integer hasFinishedProduct) {
        this.hasFinishedProduct = hasFinishedProduct;
    }

    /**
     * 获取 半成品商品UID
     */
    public Long getSemiFinishedProductUid() {
        return semiFinishedProductUid;
    }

    /**
     * 设置 半成品商品UID
     *
     * @param semiFinishedProductUid 半成品商品UID
     */
    public void setSemiFinishedProductUid(Long semiFinishedProductUid) {
        this.semiFinishedProductUid = semiFinishedProductUid;
    }

    /**
     * 获取 成品商品UID
     */
    public Long getFinishedProductUid() {
        // May be null; it is read together with finishedProductUnitUid and
        // finishedProductQuantity.
        return finishedProductUid;
    }

    /**
     * 设置 成品商品UID
     *
     * @param finishedProductUid 成品商品UID
     */
    public void setFinishedProductUid(Long finishedProductUid) {
        this.finishedProductUid = finishedProductUid;
    }

    /**
     * 获取 成品商品单位UID
     */
    public Long getFinishedProductUnitUid() {
        return finishedProductUnitUid;
    }

    /**
     * 设置 成品商品单位UID
     *
     * @param finishedProductUnitUid 成品商品单位UID
     */
    public void setFinishedProductUnitUid(Long finishedProductUnitUid) {
        this.finishedProductUnitUid = finishedProductUnitUid;
    }

    /**
     * 获取 成品产生数量
     */
    public BigDecimal getFinishedProductQuantity() {
        // May be null. BigDecimal keeps fractional quantities exact.
        return finishedProductQuantity;
    }

    /**
     * 设置 成品产生数量
     *
     * @param finishedProductQuantity 成品产生数量
     */
    public void setFinishedProductQuantity(BigDecimal finishedProductQuantity) {
        this.finishedProductQuantity = finishedProductQuantity;
    }

    /**
     * 获取 最低生产数量
     */
    public BigDecimal getMinProduceQuantity() {
        // May be null, and no minimum value is checked here.
        return minProduceQuantity;
    }

    /**
     * 设置 最低生产数量
     *
     * @param minProduceQuantity 最低生产数量
     */
    public void setMinProduceQuantity(BigDecimal minProduceQuantity) {
        this.minProduceQuantity = minProduceQuantity;
    }

    /**
     * 获取 保质期限
     */
    public int getShelfLife() {
        // Primitive int that reads zero when unset; its unit is not fixed by this class.
        return shelfLife;
    }

    /**
     * 设置 保质期限
     *
     * @param shelfLife 保质期限
     */
    public void setShelfLife(int shelfLife) {
        this.shelfLife = shelfLife;
    }

    /**
     * 获取 保质期时长
     */
    public int getShelfLifeMinute() {
        // Kept apart from shelfLife. Both are stored as given and are not combined or converted
        // here.
        return shelfLifeMinute;
    }

    /**
     * 设置 保质期时长
     *
     * @param shelfLifeMinute 保质期时长
     */
    public void setShelfLifeMinute(int shelfLifeMinute) {
        this.shelfLifeMinute = shelfLifeMinute;
    }

    /**
     * 获取 过期提醒时间
     */
    public Integer getExpiredRemindTime() {
        // May be null, unlike both shelf life fields.
        return expiredRemindTime;
    }

    /**
     * 设置 过期提醒时间
     *
     * @param expiredRemindTime 过期提醒时间
     */
    public void setExpiredRemindTime(Integer expiredRemindTime) {
        this.expiredRemindTime = expiredRemindTime;
    }

    /**
     * 获取 烘焙时长
     */
    public Integer getBakeHour() {
        // Bake time is split into bakeHour and bakeMinute. For example, 1 and 30 stand for ninety
        // minutes, and each part may be null on its own.
        return bakeHour;
    }

    /**
     * 设置 烘焙时长
     *
     * @param bakeHour 烘焙时长
     */
    public void setBakeHour(Integer bakeHour) {
        this.bakeHour = bakeHour;
    }

    /**
     * 获取 烘焙时长
     */
    public Integer getBakeMinute() {
        // Minute part of the bake time, stored separately from bakeHour with no range check.
        return bakeMinute;
    }

    /**
     * 设置 烘焙时长
     *
     * @param bakeMinute 烘焙时长
     */
    public void setBakeMinute(Integer bakeMinute) {
        this.bakeMinute = bakeMinute;
    }
}
