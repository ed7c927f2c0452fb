/*
 * Records one gift line granted with a recharge, linked to it by rechargeUserId and rechargeUid
 * and to the rule by chargeRuleUserId and chargeRuleUid. The nested GiftType class lists the codes
 * that giftType is compared against. Gift-specific fields such as the amount, points, card, coupon
 * and pass product are all wrappers and stay null when a line does not use them.
 * RechargeResultDetailDto carries a list of these items.
 */
package cn.valririo.www.mo;

import cn.garravan.valririo.sync.entity.Entity;

import java.math.BigDecimal;

public class RechargeLogDetailGiftItem extends Entity {

    private Long id;
    private int rechargeUserId;
    private long rechargeUid;

    /**
     * Primitive here although RechargeLogDetail keeps the same rule ids as wrappers, so copying a
     * null rule id from there auto-unboxes and throws NullPointerException.
     */
    private int chargeRuleUserId;
    private long chargeRuleUid;
    /**
    *  充值规则赠送项id
    */
    private Long chargeRuleGiftItemId;
    /**
     * Cash gift as BigDecimal, while giftPoint is a Long count, so points carry no fractional part
     * in this class.
     */
    private BigDecimal giftAmount;
    private Long giftPoint;
    /**
     * A plain int with no check that it matches a GiftType constant; because it is primitive, an
     * item whose type was never set reads 0, which equals GiftType.balance.
     */
    private int giftType;

    /**
     * These three reward settings are Integer and read null until set.
     */
    private Integer rewardType;
    private Integer rewardTimes;
    private Integer rewardCycle;
    /**
    *  会员储值/折扣规则赠送的多张会员储值/折扣卡，这个字段代表本次赠送的会员储值/折扣卡Uid
    */
    private Long giftShoppingCardRuleUid;
    /**
     * Name stored beside giftShoppingCardRuleUid; nothing keeps the two in step.
     */
    private String giftShoppingCardName;
    /**
     * Coupon uid and name are set independently, in the same way as the card and pass product
     * pairs.
     */
    private Long giftCouponUid;
    private String giftCouponName;
    // 赠送次卡uid
    private Long giftPassProductUid;
    // 赠送次卡名称
    private String giftPassProductName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getRechargeUserId() {
        return rechargeUserId;
    }

    public void setRechargeUserId(int rechargeUserId) {
        this.rechargeUserId = rechargeUserId;
    }

    public long getRechargeUid() {
        return rechargeUid;
    }

    public void setRechargeUid(long rechargeUid) {
        this.rechargeUid = rechargeUid;
    }

    public int getChargeRuleUserId() {
        return chargeRuleUserId;
    }

    public void setChargeRuleUserId(int chargeRuleUserId) {
        this.chargeRuleUserId = chargeRuleUserId;
    }

    public long getChargeRuleUid() {
        return chargeRuleUid;
    }

    public void setChargeRuleUid(long chargeRuleUid) {
        this.chargeRuleUid = chargeRuleUid;
    }

    public Long getChargeRuleGiftItemId() {
        return chargeRuleGiftItemId;
    }

    public void setChargeRuleGiftItemId(Long chargeRuleGiftItemId) {
        this.chargeRuleGiftItemId = chargeRuleGiftItemId;
    }

    public BigDecimal getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(BigDecimal giftAmount) {
        this.giftAmount = giftAmount;
    }

    public Long getGiftPoint() {
        return giftPoint;
    }

    public void setGiftPoint(Long giftPoint) {
        this.giftPoint = giftPoint;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public Integer getRewardType() {
        return rewardType;
    }

    public void setRewardType(Integer rewardType) {
        this.rewardType = rewardType;
    }

    public Integer getRewardTimes() {
        return rewardTimes;
    }

    public void setRewardTimes(Integer rewardTimes) {
        this.rewardTimes = rewardTimes;
    }

    public Integer getRewardCycle() {
        return rewardCycle;
    }

    public void setRewardCycle(Integer rewardCycle) {
        this.rewardCycle = rewardCycle;
    }

    public Long getGiftShoppingCardRuleUid() {
        return giftShoppingCardRuleUid;
    }

    public void setGiftShoppingCardRuleUid(Long giftShoppingCardRuleUid) {
        this.giftShoppingCardRuleUid = giftShoppingCardRuleUid;
    }

    public String getGiftShoppingCardName() {
        return giftShoppingCardName;
    }

    public void setGiftShoppingCardName(String giftShoppingCardName) {
        this.giftShoppingCardName = giftShoppingCardName;
    }

    public Long getGiftCouponUid() {
        return giftCouponUid;
    }

    public void setGiftCouponUid(Long giftCouponUid) {
        this.giftCouponUid = giftCouponUid;
    }

    public String getGiftCouponName() {
        return giftCouponName;
    }

    public void setGiftCouponName(String giftCouponName) {
        this.giftCouponName = giftCouponName;
    }

    public Long getGiftPassProductUid() {
        return giftPassProductUid;
    }

    public void setGiftPassProductUid(Long giftPassProductUid) {
        this.giftPassProductUid = giftPassProductUid;
    }

    public String getGiftPassProductName() {
        return giftPassProductName;
    }

    public void setGiftPassProductName(String giftPassProductName) {
        this.giftPassProductName = giftPassProductName;
    }

    /**
     * The codes run 0 to 5 with no reverse lookup. They are static final compile-time constants,
     * so Java copies their values into calling classes, and changing a number requires recompiling
     * those callers.
     */
    public static class GiftType {

        public final static int balance = 0; // 充值返还现金、赠送现金
        public final static int shoppingCard = 1; // 赠送储值卡
        public final static int point = 2; // 赠送积分
        public final static int couponCode = 3; // 赠送优惠券
        /**
         * A single code for a combined gift, separate from the single-kind codes 0 to 3 and 5.
         */
        public final static int mixRechargeGift = 4; // 充值赠送组合
        public final static int passProduct = 5; // 充值赠送次卡
    }
}
