package cn.garravan.valririo.sync.entity;

/**
 * Product attached to an open table rule. The user ids and dishType are boxed and may be null,
 * while both rule uids are primitives that default to zero.
 */
public class SyncRestaurantOpenTableProduct extends Entity {

	/**
	 * Fixed serialization id. Changing it breaks deserialization of instances written with the
	 * current value.
	 */
	private static final long serialVersionUID = -32526798316086897L;

	/**
	 * 开台规则用户ID
	 */
	private Integer ruleUserId;

	/**
	 * 开台规则UID
	 */
	private long ruleUid;

	/**
	 * 商品UID
	 */
	private long productUid;

	/**
	 * 菜品类型
	 */
	private Integer dishType;

	/**
	 * 促销规则用户ID
	 */
	private Integer promotionRuleUserId;

	/**
	 * 促销规则UID
	 */
	private long promotionRuleUid;

	/**
	 * 获取 开台规则用户ID
	 */
	public Integer getRuleUserId() {
		return ruleUserId;
	}

	/**
	 * 设置 开台规则用户ID
	 * 
	 * @param ruleUserId
	 *            开台规则用户ID
	 */
	public void setRuleUserId(Integer ruleUserId) {
		this.ruleUserId = ruleUserId;
	}

	/**
	 * 获取 开台规则UID
	 */
	public long getRuleUid() {
		return ruleUid;
	}

	/**
	 * 设置 开台规则UID
	 * 
	 * @param ruleUid
	 *            开台规则UID
	 */
	public void setRuleUid(long ruleUid) {
		this.ruleUid = ruleUid;
	}

	/**
	 * 获取 商品UID
	 */
	public long getProductUid() {
		return productUid;
	}

	/**
	 * 设置 商品UID
	 * 
	 * @param productUid
	 *            商品UID
	 */
	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}

	/**
	 * 获取 菜品类型
	 */
	public Integer getDishType() {
		return dishType;
	}

	/**
	 * 设置 菜品类型
	 * 
	 * @param dishType
	 *            菜品类型
	 */
	public void setDishType(Integer dishType) {
		this.dishType = dishType;
	}

	/**
	 * 获取 促销规则用户ID
	 */
	public Integer getPromotionRuleUserId() {
		// May be null even when promotionRuleUid holds a value, because only the uid is primitive.
		return promotionRuleUserId;
	}

	/**
	 * 设置 促销规则用户ID
	 * 
	 * @param promotionRuleUserId
	 *            促销规则用户ID
	 */
	public void setPromotionRuleUserId(Integer promotionRuleUserId) {
		this.promotionRuleUserId = promotionRuleUserId;
	}

	/**
	 * 获取 促销规则UID
	 */
	public long getPromotionRuleUid() {
		// Reads zero when no promotion rule uid was set; null cannot occur here.
		return promotionRuleUid;
	}

	/**
	 * 设置 促销规则UID
	 * 
	 * @param promotionRuleUid
	 *            促销规则UID
	 */
	public void setPromotionRuleUid(long promotionRuleUid) {
		this.promotionRuleUid = promotionRuleUid;
	}
}
