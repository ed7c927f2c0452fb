/*
 * Joins two records through paired keys: the owning rule, carried as ruleUserId plus ruleUid, and
 * a promotion rule, carried as promotionRuleUserId plus promotionRuleUid.
 */
package cn.garravan.valririo.sync.entity;

public class SyncProductAttributePackagePaticipateRuleItem extends Entity {

	/**
	 * Primitive int id, so it reads 0 before it is assigned.
	 */
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

  private int ruleUserId;

  public int getRuleUserId() {
    return ruleUserId;
  }

  public void setRuleUserId(int ruleUserId) {
    this.ruleUserId = ruleUserId;
  }

  private long ruleUid;

  public long getRuleUid() {
    return ruleUid;
  }

  public void setRuleUid(long ruleUid) {
    this.ruleUid = ruleUid;
  }

  private int promotionRuleUserId;

  public int getPromotionRuleUserId() {
    return promotionRuleUserId;
  }

  public void setPromotionRuleUserId(int promotionRuleUserId) {
    this.promotionRuleUserId = promotionRuleUserId;
  }


  private long promotionRuleUid;

	public long getPromotionRuleUid() {
		return promotionRuleUid;
	}

	public void setPromotionRuleUid(long promotionRuleUid) {
		this.promotionRuleUid = promotionRuleUid;
	}
}
