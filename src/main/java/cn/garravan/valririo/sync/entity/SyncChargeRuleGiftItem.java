/*
 * Holds one gift item of a charge rule as a plain mutable record. userId and chargeRuleUid link
 * the item to its rule. The other fields carry what is given (balance, points, coupon,
 * stored-value card rule, pass product) and how it is given: fixed or rate based, with reward
 * type, cycle and times. Every field is private and is read and written only through paired
 * getters and setters that do no checks, so any value is stored as given, including null for the
 * wrapper fields.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

public class SyncChargeRuleGiftItem extends Entity {
    /**
     * This is a wrapper type, so it is null until set, and unboxing a null getId() result into an
     * int throws NullPointerException.
     */
    private Integer id;

    /**
     * 数据所属商户
     */
    private int userId;

    /**
     * 充值规则UID
     */
    private long chargeRuleUid;

    /**
     * 赠送余额
     */
    private BigDecimal giftAmount;

    /**
     * 赠送积分
     */
    private BigDecimal giftPoint;

    /**
     * 赠送优惠券
     */
    private Long giftCouponUid;

    /**
     * 赠送类型 0或空=固定值给予 1=按比例给予
     */
    private Integer giftType;

    /**
     * 消费返还比例类型。0或空 = 返还余额 1 = 返还积分 2 = 返还余额或积分（取高） 3 = 返还余额和积分
     */
    private Integer rewardType;

    /**
     * 消费返还周期(月)
     */
    private Integer rewardCycle;

    /**
     * 消费返还次数，0为无限次
     */
    private Integer rewardTimes;

    /**
     * 赠送电子储值卡规则UID
     */
    private Long giftShoppingCardRuleUid;

    /**
     * 充值赠送UID
     */
    private Long uid;

    /**
     * 赠送产品计次UID
     */
    private Long giftPassProductUid;

    /**
     * 余额赠送比例
     */
    private BigDecimal giftAmountRate;

    /**
     * 积分赠送比例
     */
    private BigDecimal giftPointRate;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getChargeRuleUid() {
        return chargeRuleUid;
    }

    public void setChargeRuleUid(long chargeRuleUid) {
        this.chargeRuleUid = chargeRuleUid;
    }

    public BigDecimal getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(BigDecimal giftAmount) {
        this.giftAmount = giftAmount;
    }

    public BigDecimal getGiftPoint() {
        return giftPoint;
    }

    public void setGiftPoint(BigDecimal giftPoint) {
        this.giftPoint = giftPoint;
    }

    public Long getGiftCouponUid() {
        return giftCouponUid;
    }

    public void setGiftCouponUid(Long giftCouponUid) {
        this.giftCouponUid = giftCouponUid;
    }

    public Integer getGiftType() {
        return giftType;
    }

    public void setGiftType(Integer giftType) {
        this.giftType = giftType;
    }

    public Integer getRewardType() {
        return rewardType;
    }

    public void setRewardType(Integer rewardType) {
        this.rewardType = rewardType;
    }

    public Integer getRewardCycle() {
        return rewardCycle;
    }

    public void setRewardCycle(Integer rewardCycle) {
        this.rewardCycle = rewardCycle;
    }

    public Integer getRewardTimes() {
        return rewardTimes;
    }

    public void setRewardTimes(Integer rewardTimes) {
        this.rewardTimes = rewardTimes;
    }

    public Long getGiftShoppingCardRuleUid() {
        return giftShoppingCardRuleUid;
    }

    public void setGiftShoppingCardRuleUid(Long giftShoppingCardRuleUid) {
        this.giftShoppingCardRuleUid = giftShoppingCardRuleUid;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getGiftPassProductUid() {
        return giftPassProductUid;
    }

    public void setGiftPassProductUid(Long giftPassProductUid) {
        this.giftPassProductUid = giftPassProductUid;
    }

    public BigDecimal getGiftAmountRate() {
        return giftAmountRate;
    }

    public void setGiftAmountRate(BigDecimal giftAmountRate) {
        this.giftAmountRate = giftAmountRate;
    }

    public BigDecimal getGiftPointRate() {
        return giftPointRate;
    }

    public void setGiftPointRate(BigDecimal giftPointRate) {
        this.giftPointRate = giftPointRate;
    }
}
