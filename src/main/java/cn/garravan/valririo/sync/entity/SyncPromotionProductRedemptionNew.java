/*
 * One product row inside a redemption group, linking a product and a product option package to the
 * group through promotionProductRedemptionGroupUid and to the promotion rule. Every id field is a
 * primitive, so each one reads 0 until set and none can hold null. Accessors pass values straight
 * through.
 */
package cn.garravan.valririo.sync.entity;

/**
 * @Description：商品促销加购商品信息表
 */
public class SyncPromotionProductRedemptionNew extends Entity{

	/**
	 * 主键
	 */
	private long uid;
	/**
	 * 云端用户ID
	 */
	private int userId;
	/**
	 * 促销规则id
	 */
	private long promotionRuleUid;
	/**
	 * 阶梯组的id
	 */
	private long promotionProductRedemptionGroupUid;
	/**
	 * 商品id
	 */
	private long productUid;
	/**
	 * 行业版加购商品规格
	 */
	private long promotionOptionPackageUid;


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

	/**
	 * Holds the group's id as a plain long, and no lookup or consistency check happens in this
	 * class.
	 */
	public long getPromotionProductRedemptionGroupUid() {
		return promotionProductRedemptionGroupUid;
	}

	public void setPromotionProductRedemptionGroupUid(long promotionProductRedemptionGroupUid) {
		this.promotionProductRedemptionGroupUid = promotionProductRedemptionGroupUid;
	}

	public long getProductUid() {
		return productUid;
	}

	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * Reads 0 when no option package was set, as the primitive field has no null state.
	 */
	public long getPromotionOptionPackageUid() {
		return promotionOptionPackageUid;
	}

	public void setPromotionOptionPackageUid(long promotionOptionPackageUid) {
		this.promotionOptionPackageUid = promotionOptionPackageUid;
	}

}
