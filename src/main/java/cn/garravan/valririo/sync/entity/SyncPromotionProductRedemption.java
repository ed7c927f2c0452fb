/*
 * Holds one redemption row: the promotion rule it belongs to, the order total it requires, the
 * redemption price, and the products on offer packed into one string. Getters and setters copy
 * values in and out unchanged, with uid and the BigDecimal and String fields null until set and
 * promotionRuleUid and userId 0.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

public class SyncPromotionProductRedemption extends Entity{
	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	private Long uid;
	private long promotionRuleUid;
	private BigDecimal requireTotalAmount;

	/**
	 * The products and their counts stay as one unparsed string, and nothing in this class splits
	 * it or checks its format.
	 */
	private String redemptionProductsAndCount;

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

	private BigDecimal redemptionPrice;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	private int userId;

	public String getRedemptionProductsAndCount() {
		return redemptionProductsAndCount;
	}

	public void setRedemptionProductsAndCount(String redemptionProductsAndCount) {
		this.redemptionProductsAndCount = redemptionProductsAndCount;
	}
}
