/*
 * Holds one entry of a prepaid-card product selection rule: it points back to its rule through
 * ruleUserId and ruleUid and names an entity through entityType and entityKey, with includeType as
 * a plain int whose values are not defined here.
 */
package cn.garravan.valririo.sync.entity;

public class SyncPrepaidCardProductSelectionRuleItem extends Entity {

	/**
	 * Integer id reads null until assigned, whereas the primitive uid, ruleUid and entityKey read
	 * 0.
	 */
	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	private long uid;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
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

	/**
	 * Kept as a String, so entityType values match only by exact text.
	 */
	private String entityType;

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	private long entityKey;

	public long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(long entityKey) {
		this.entityKey = entityKey;
	}

	private int includeType;

	public int getIncludeType() {
		return includeType;
	}

	public void setIncludeType(int includeType) {
		this.includeType = includeType;
	}

}
