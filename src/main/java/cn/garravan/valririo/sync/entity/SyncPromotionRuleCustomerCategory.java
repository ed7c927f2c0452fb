/*
 * Links a promotion rule to a customer category, with each side identified by its own merchant id
 * and uid, so the two sides may carry different merchant ids. The row has two identifiers, a
 * nullable Integer id and a primitive long uid. Accessors store values without checks.
 */
package cn.garravan.valririo.sync.entity;

/**
 * @Description： 促销规则适用会员分类表
 */
public class SyncPromotionRuleCustomerCategory extends Entity {

	/**
	 * 主键
	 */
	private Integer id;

	/**
	 * id is boxed and returns null until set, while uid reads 0 until set.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	/**
	 * 唯一标识
	 */
	private long uid;
	/**
	 * 促销规则云端商家ID
	 */
	private int ruleUserId;
	/**
	 * 促销规则表主键
	 */
	private long ruleUid;
	/**
	 * 会员云端商家ID
	 */
	private int customerUserId;
	/**
	 * 会员分类主键
	 */
	private long customerCategoryUid;

	public int getRuleUserId() {
		return ruleUserId;
	}

	public void setRuleUserId(int ruleUserId) {
		this.ruleUserId = ruleUserId;
	}

	public long getRuleUid() {
		return ruleUid;
	}

	public void setRuleUid(long ruleUid) {
		this.ruleUid = ruleUid;
	}

	public int getCustomerUserId() {
		return customerUserId;
	}

	public void setCustomerUserId(int customerUserId) {
		this.customerUserId = customerUserId;
	}

	public long getCustomerCategoryUid() {
		return customerCategoryUid;
	}

	public void setCustomerCategoryUid(long customerCategoryUid) {
		this.customerCategoryUid = customerCategoryUid;
	}
}
