/*
 * Carries one item record that ties a rule, addressed by ruleUserId and ruleUid, to a customer
 * user, a customer category and a department, with plain getters and setters and no logic.
 */
package cn.garravan.valririo.sync.entity;

public class SyncSubsidyRuleItem extends Entity{

	/**
	 * Only id is boxed and can be null; every other field is a primitive that reads 0 until set,
	 * so a stored 0 cannot be told apart from a field that was never set.
	 */
	private Long id;//bigint
	
	private int ruleUserId;//int
	
	private long ruleUid;//bigint
	
	private int customerUserId;//int
	
	private long customerCategoryUid;//bigint
	
	private long departmentUid;//bigint

	public Long getId() {
	
		return id;
	}

	public void setId(Long id) {
	
		this.id = id;
	}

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

	public long getDepartmentUid() {
	
		return departmentUid;
	}

	public void setDepartmentUid(long departmentUid) {
	
		this.departmentUid = departmentUid;
	}
}
