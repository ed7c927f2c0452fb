/*
 * Holds one redemption group: the condition an order must meet (an amount, or another kind chosen
 * by requireType) and the redemption price then offered. It is tied to a promotion rule, an
 * optional coupon and a product selection rule, and it also carries limits on times and on the
 * same product. Accessors store and return fields unchanged, with no validation. Unlike
 * SyncPromotionProductRedemption, uid here is a primitive long, so it reads 0 rather than null
 * before assignment.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * @Description：满减加购组（实体类）
 */
public class SyncPromotionProductRedemptionGroup extends Entity {

	/**
	 * 主键
	 */
	private long uid;
	/**
	 * 云端商家ID
	 */
	private int userId;
	/**
	 * 促销规则表主键
	 */
	private long promotionRuleUid;
	/**
	 * 最低订单金额
	 */
	private BigDecimal requireTotalAmount;
	/**
	 * 加购价
	 */
	private BigDecimal redemptionPrice;
	/**
	 * 适用优惠券
	 */
	private Long promotionCouponUid;

	/**
	 * 是否适用折扣 0：不适用，1：适用
	 */
	private boolean enjoyCustomerDiscount;
	/**
	 * 促销商品选择规则表主键
	 */
	private Long promotionProductSelectionRuleUid;
	/**
	 * 加购次数限制
	 */
	private Integer limitTimes;
	/**
	 * 满最小金额，是否叠加（1.是， 0.否）
	 */
	private Integer isWholeMulti;
	/**
	 * 加购同款限制
	 */
	private Integer limitSameProduct;

	/***
	 * 条件类型，0，金额，1，数量，2，加购商品是或者否叠加，3，规格对应数量
	 */
	private Integer requireType;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getPromotionRuleUid() {
		return promotionRuleUid;
	}

	public void setPromotionRuleUid(long promotionRuleUid) {
		this.promotionRuleUid = promotionRuleUid;
	}

	public BigDecimal getRequireTotalAmount() {
		return requireTotalAmount;
	}

	public void setRequireTotalAmount(BigDecimal requireTotalAmount) {
		this.requireTotalAmount = requireTotalAmount;
	}

	public BigDecimal getRedemptionPrice() {
		return redemptionPrice;
	}

	public void setRedemptionPrice(BigDecimal redemptionPrice) {
		this.redemptionPrice = redemptionPrice;
	}

	/**
	 * Returns null when no coupon is linked, because the field is a boxed Long.
	 */
	public Long getPromotionCouponUid() {
		return promotionCouponUid;
	}

	public void setPromotionCouponUid(Long promotionCouponUid) {
		this.promotionCouponUid = promotionCouponUid;
	}

	/**
	 * A primitive boolean, so it reads false when unset. SyncPromotionRule keeps the same-named
	 * flag as a nullable Integer, so callers must convert between the two forms themselves.
	 */
	public boolean isEnjoyCustomerDiscount() {
		return enjoyCustomerDiscount;
	}

	public void setEnjoyCustomerDiscount(boolean enjoyCustomerDiscount) {
		this.enjoyCustomerDiscount = enjoyCustomerDiscount;
	}

	public Long getPromotionProductSelectionRuleUid() {
		return promotionProductSelectionRuleUid;
	}

	public void setPromotionProductSelectionRuleUid(Long promotionProductSelectionRuleUid) {
		this.promotionProductSelectionRuleUid = promotionProductSelectionRuleUid;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * limitTimes, isWholeMulti, limitSameProduct and requireType are boxed Integers. Each returns
	 * null when absent and throws NullPointerException if auto-unboxed to an int.
	 */
	public Integer getLimitTimes() {
		return limitTimes;
	}

	public void setLimitTimes(Integer limitTimes) {
		this.limitTimes = limitTimes;
	}

	public Integer getIsWholeMulti() {
		return isWholeMulti;
	}

	public void setIsWholeMulti(Integer isWholeMulti) {
		this.isWholeMulti = isWholeMulti;
	}

	public Integer getLimitSameProduct() {
		return limitSameProduct;
	}

	public void setLimitSameProduct(Integer limitSameProduct) {
		this.limitSameProduct = limitSameProduct;
	}

	/**
	 * requireType is kept as given, and no check here limits it to the codes listed in its field
	 * comment.
	 */
	public Integer getRequireType() {
		return requireType;
	}

	public void setRequireType(Integer requireType) {
		this.requireType = requireType;
	}
}
