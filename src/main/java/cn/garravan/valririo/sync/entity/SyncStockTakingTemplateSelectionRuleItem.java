/*
 * Carries one record made of template keys, an entity type and key, an include code and two
 * optional values. The state is plain and mutable: each private field is read and written only
 * through its own getter and setter pair. No method validates, defaults or links the fields.
 */
package cn.garravan.valririo.sync.entity;

public class SyncStockTakingTemplateSelectionRuleItem  extends Entity{

	/**
	 * id is boxed so it can stay null until a value is assigned, while the primitive fields below
	 * start at 0 and cannot show that they were never set.
	 */
	private Long id;//bigint
	
	private int templateUserId;//int
	
	private long templateUid;//bigint
	
	private String entityType;//varchar
	
	private long entityKey;//bigint
	
	private int includeType;//int
	
	/**
	 * additional and productUnitUid are boxed and may be null, so code that unboxes them into
	 * short or long must check first or it will get a NullPointerException.
	 */
	private Short additional;//smallint
	
	private Long productUnitUid;

	public Long getId() {
	
		return id;
	}

	public void setId(Long id) {
	
		this.id = id;
	}

	public int getTemplateUserId() {
	
		return templateUserId;
	}

	public void setTemplateUserId(int templateUserId) {
	
		this.templateUserId = templateUserId;
	}

	public long getTemplateUid() {
	
		return templateUid;
	}

	public void setTemplateUid(long templateUid) {
	
		this.templateUid = templateUid;
	}

	public String getEntityType() {
	
		return entityType;
	}

	public void setEntityType(String entityType) {
	
		this.entityType = entityType;
	}

	public long getEntityKey() {
	
		return entityKey;
	}

	public void setEntityKey(long entityKey) {
	
		this.entityKey = entityKey;
	}

	public int getIncludeType() {
	
		return includeType;
	}

	public void setIncludeType(int includeType) {
	
		this.includeType = includeType;
	}

	public Short getAdditional() {
	
		return additional;
	}

	public void setAdditional(Short additional) {
	
		this.additional = additional;
	}

	public Long getProductUnitUid() {

		return productUnitUid;
	}

	public void setProductUnitUid(Long productUnitUid) {

		this.productUnitUid = productUnitUid;
	}
}
