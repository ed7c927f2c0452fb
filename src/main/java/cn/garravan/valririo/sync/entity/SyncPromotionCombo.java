/*
 * Holds one product entry of a combo promotion. It records the rule and combo group it belongs to,
 * the product and its count, an optional option package, an additionMoney amount, an option cap
 * and a flag for whether the quantity may be changed. Values are only stored and returned; nothing
 * here checks them.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 *  组合促销同步实体
 *
 */
public class SyncPromotionCombo extends Entity {
	
	/**
	 * 编号
	 */
	private Long uid;
	
	/**
	 * 用户信息
	 */
	private int userId;
	
	private long promotionRuleUid;
	
	private long productUid;
	
	/**
	 * productQuantity is an int, so it cannot hold fractional quantities, and it reads 0 when
	 * unset.
	 */
	private int productQuantity;
	
	private long promotionComboGroupUid;
	
	/**
	 * promotionOptionPackageUid and maxOptionQuantity are wrappers and may be null, while
	 * promotionComboGroupUid is a primitive long that reads 0 when unset.
	 */
	private Long promotionOptionPackageUid;
	
	private BigDecimal additionMoney;
	
	private Integer maxOptionQuantity;
	
	/**
	 * A short flag rather than a boolean; any short is accepted, and an unset value reads as 0.
	 */
	private short isCanModifyQuantity;

	public Long getUid() {
		return uid;
	}

	public void setUid(final Long uid) {
		this.uid = uid;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(final int userId) {
		this.userId = userId;
	}

	public long getPromotionRuleUid() {
		return promotionRuleUid;
	}

	public void setPromotionRuleUid(final long promotionRuleUid) {
		this.promotionRuleUid = promotionRuleUid;
	}

	public long getProductUid() {
		return productUid;
	}

	public void setProductUid(final long productUid) {
		this.productUid = productUid;
	}

	public int getProductQuantity() {
		return productQuantity;
	}

	public void setProductQuantity(final int productQuantity) {
		this.productQuantity = productQuantity;
	}

	public long getPromotionComboGroupUid() {
		return promotionComboGroupUid;
	}

	public void setPromotionComboGroupUid(final long promotionComboGroupUid) {
		this.promotionComboGroupUid = promotionComboGroupUid;
	}

	public Long getPromotionOptionPackageUid() {
		return promotionOptionPackageUid;
	}

	public void setPromotionOptionPackageUid(final Long promotionOptionPackageUid) {
		this.promotionOptionPackageUid = promotionOptionPackageUid;
	}

	public BigDecimal getAdditionMoney() {
		return additionMoney;
	}

	public void setAdditionMoney(final BigDecimal additionMoney) {
		this.additionMoney = additionMoney;
	}

	public Integer getMaxOptionQuantity() {
		return maxOptionQuantity;
	}

	public void setMaxOptionQuantity(final Integer maxOptionQuantity) {
		this.maxOptionQuantity = maxOptionQuantity;
	}

	public short getIsCanModifyQuantity() {
		return isCanModifyQuantity;
	}

	public void setIsCanModifyQuantity(final short isCanModifyQuantity) {
		this.isCanModifyQuantity = isCanModifyQuantity;
	}
}
