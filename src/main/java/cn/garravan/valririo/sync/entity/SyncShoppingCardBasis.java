/*
 * Links a shopping-card rule, identified by its owner's user ID and rule UID, to a category UID,
 * as a record keyed by its own uid.
 */
package cn.garravan.valririo.sync.entity;

public class SyncShoppingCardBasis extends Entity{
	/**
	 * All four fields are primitives, so an object built with the no-argument constructor reads
	 * back 0 for each rather than null.
	 */
	private long uid;
	private int shoppingCardRuleUserId;
	private long shoppingCardRuleUid;
	private long categoryUid;
	
	public SyncShoppingCardBasis(){}
	public SyncShoppingCardBasis(long uid, int shoppingCardRuleUserId, long shoppingCardRuleUid, long categoryUid){
		this.uid = uid;
		this.shoppingCardRuleUserId = shoppingCardRuleUserId;
		this.shoppingCardRuleUid = shoppingCardRuleUid;
		this.categoryUid = categoryUid;
	}
	
	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public int getShoppingCardRuleUserId() {
		return shoppingCardRuleUserId;
	}
	public void setShoppingCardRuleUserId(int shoppingCardRuleUserId) {
		this.shoppingCardRuleUserId = shoppingCardRuleUserId;
	}
	public long getShoppingCardRuleUid() {
		return shoppingCardRuleUid;
	}
	public void setShoppingCardRuleUid(long shoppingCardRuleUid) {
		this.shoppingCardRuleUid = shoppingCardRuleUid;
	}
	public long getCategoryUid() {
		return categoryUid;
	}
	public void setCategoryUid(long categoryUid) {
		this.categoryUid = categoryUid;
	}	
}
