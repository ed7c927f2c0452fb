/*
 * Holds the outcome of applying one coupon: the coupon itself, the promotion bundle with its
 * discount rules, and two money subtotals. The constructor sets only the coupon, so the
 * configuration stays null until setConfiguration is called. Both subtotals start at
 * BigDecimal.ZERO, and their setters replace the stored value rather than adding to it.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.promotion.PromotionBundle;

import java.math.BigDecimal;

/**
 * 优惠券折扣结果类
 */
public class CouponResult {

	/**
	 * The configuration is not set here, so getConfiguration returns null until a caller supplies
	 * it.
	 */
	public CouponResult(Coupon coupon) {
		this.coupon = coupon;
	}
	
	/**
	 * 优惠券
	 */
	private Coupon coupon;
	/**
	 * 优惠券折扣规则信息
	 */
	private PromotionBundle configuration;
	
	/**
	 * 具体商品折扣，折扣小计金额
	 */
	private BigDecimal totalMoney = BigDecimal.ZERO;
	/**
	 * 满足折扣规则情况下折扣金额，使用超价，折扣小计金额
	 */
	private BigDecimal totalAmountAfterDiscountAppliedWithAdditionalPrice = BigDecimal.ZERO;

	public PromotionBundle getConfiguration() {
		return configuration;
	}

	public void setConfiguration(PromotionBundle configuration) {
		this.configuration = configuration;
	}

	public Coupon getCoupon() {
		return coupon;
	}

	public void setCoupon(Coupon coupon) {
		this.coupon = coupon;
	}

	public BigDecimal getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(BigDecimal totalMoney) {
		this.totalMoney = totalMoney;
	}

	public BigDecimal getTotalAmountAfterDiscountAppliedWithAdditionalPrice() {
		return totalAmountAfterDiscountAppliedWithAdditionalPrice;
	}

	public void setTotalAmountAfterDiscountAppliedWithAdditionalPrice(BigDecimal totalAmountAfterDiscountAppliedWithAdditionalPrice) {
		this.totalAmountAfterDiscountAppliedWithAdditionalPrice = totalAmountAfterDiscountAppliedWithAdditionalPrice;
	}
}
