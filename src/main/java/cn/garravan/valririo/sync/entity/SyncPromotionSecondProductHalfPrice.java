/*
 * Names one product covered by a second-product promotion, tied to its promotion rule and to a
 * group row through promotionSecondProductHalfPriceGroupUid. Only uid is boxed and is null until
 * set. productUid, userId, promotionRuleUid and the group id are primitives that read 0 until set.
 * Accessors pass values through unchanged.
 */
package cn.garravan.valririo.sync.entity;

/**
 * @Description： 第二件商品半价规则商品
 */
public class SyncPromotionSecondProductHalfPrice extends Entity {

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	/**
	 * 主键
	 */
	private Long uid;
	/**
	 * @Field productUid
	 * 商品主键
	 */
	private long productUid;
	/**
	 * @Field userId
	 * 云端用户ID
	 */
	private int userId;

	/**
	 * @Field promotionRuleUid
	 * 促销规则表主键
	 */
	private long promotionRuleUid;
	/**
	 * Holds the group row's id as a plain long, so it reads 0 when unset.
	 */
	private long promotionSecondProductHalfPriceGroupUid;

	public long getPromotionSecondProductHalfPriceGroupUid() {
		return promotionSecondProductHalfPriceGroupUid;
	}

	public void setPromotionSecondProductHalfPriceGroupUid(long promotionSecondProductHalfPriceGroupUid) {
		this.promotionSecondProductHalfPriceGroupUid = promotionSecondProductHalfPriceGroupUid;
	}

	/**
	 * All state comes from the setters called after construction.
	 */
	public SyncPromotionSecondProductHalfPrice(){}


	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public long getPromotionRuleUid() {
		return promotionRuleUid;
	}

	public void setPromotionRuleUid(long promotionRuleUid) {
		this.promotionRuleUid = promotionRuleUid;
	}

	public long getProductUid() {
		return productUid;
	}

	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}
}
