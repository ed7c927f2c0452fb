/*
 * Holds one custom processing setting for a category or a product. It carries a process type, two
 * over-time values and an order channel. It is a mutable bean extending Entity with plain getter
 * and setter pairs.
 */
package cn.garravan.valririo.sync.entity;

public class SyncKdsProcessCustomProduct extends Entity {
	/**
	 * userId and uid are boxed and are null until set.
	 */
	private Integer userId;

	private Long uid;

	private Integer processType;

	/**
	 * categoryUid and productUid are both nullable and are stored independently; nothing here
	 * requires exactly one of them.
	 */
	private Long categoryUid;

	private Long productUid;

	/**
	 * plateDishOverTime and cookDishOverTime are primitive longs, so they read 0 when unset and
	 * cannot be null.
	 */
	private long plateDishOverTime;

	private long cookDishOverTime;

	/**
	 * orderChannel is a free String that is not checked against any list of values.
	 */
	private String orderChannel;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public Integer getProcessType() {
		return processType;
	}

	public void setProcessType(Integer processType) {
		this.processType = processType;
	}

	public Long getCategoryUid() {
		return categoryUid;
	}

	public void setCategoryUid(Long categoryUid) {
		this.categoryUid = categoryUid;
	}

	public Long getProductUid() {
		return productUid;
	}

	public void setProductUid(Long productUid) {
		this.productUid = productUid;
	}

	public long getPlateDishOverTime() {
		return plateDishOverTime;
	}

	public void setPlateDishOverTime(long plateDishOverTime) {
		this.plateDishOverTime = plateDishOverTime;
	}

	public long getCookDishOverTime() {
		return cookDishOverTime;
	}

	public void setCookDishOverTime(long cookDishOverTime) {
		this.cookDishOverTime = cookDishOverTime;
	}

	public String getOrderChannel() {
		return orderChannel;
	}

	public void setOrderChannel(String orderChannel) {
		this.orderChannel = orderChannel;
	}
}
