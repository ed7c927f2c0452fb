/*
 * Holds one coupon's selection data for sync: the coupon's identity, name and discount mode, the
 * owning user, a rule reference and a priority. Everything is exposed through plain getters and
 * setters, with no validation and no derived values.
 */
package cn.garravan.valririo.sync.entity;

public class SyncSettlementRuleSelect extends Entity{
	/*
	Uid Long 优惠券UID
	DiscountName String 优惠券名称
	DiscountType String 优惠券折扣方式
	UserId Integer 所属用户（企业）ID
	SettlementRuleUid Long 优惠规则Uid
	Priority Integer 优先级
	PromotionRuleName String 优惠规则名称
	PromotionRuleUid Long 优惠规则UID(新的优惠券规则id)
	 */
	
	private Long uid;
	private String discountName;
	private String discountType;
	private Integer userId;
	/**
	 * Stored independently of promotionRuleUid; neither setter touches the other, so a record may
	 * carry both references, one, or neither.
	 */
	private Long settlementRuleUid;
	/**
	 * Boxed Integer, so an unset priority reads back as null rather than 0, and any code comparing
	 * priorities has to handle that.
	 */
	private Integer priority;
	
	/**优惠规则名称*/
	private String promotionRuleName;
	/**新的优惠券规则id*/
	private Long promotionRuleUid;
	
	
	public Long getUid() {
		return uid;
	}
	public void setUid(Long uid) {
		this.uid = uid;
	}
	public String getDiscountName() {
		return discountName;
	}
	public void setDiscountName(String discountName) {
		this.discountName = discountName;
	}
	public String getDiscountType() {
		return discountType;
	}
	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}

	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public Long getSettlementRuleUid() {
		return settlementRuleUid;
	}
	public void setSettlementRuleUid(Long settlementRuleUid) {
		this.settlementRuleUid = settlementRuleUid;
	}
	public Integer getPriority() {
		return priority;
	}
	public void setPriority(Integer priority) {
		this.priority = priority;
	}
	public String getPromotionRuleName() {
		return promotionRuleName;
	}
	public void setPromotionRuleName(String promotionRuleName) {
		this.promotionRuleName = promotionRuleName;
	}
	public Long getPromotionRuleUid() {
		return promotionRuleUid;
	}
	public void setPromotionRuleUid(Long promotionRuleUid) {
		this.promotionRuleUid = promotionRuleUid;
	}
	
	
	
}
