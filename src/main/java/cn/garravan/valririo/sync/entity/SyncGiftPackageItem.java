/*
 * Holds one gift entry inside a gift package, giving the gift type, an optional gift reference and
 * a quantity. It is a mutable bean extending Entity whose getters and setters store and return
 * values with no checks.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

public class SyncGiftPackageItem extends Entity {
	private Integer id;

	private int userId;

	/**
	 * Primitive long, so an unset giftPackageUid reads as 0 rather than null.
	 */
	private long giftPackageUid;

	private int giftType;

	/**
	 * giftUserId and giftUid are boxed and can be null together or separately, and giftType is
	 * stored alongside them with no link enforced.
	 */
	private Integer giftUserId;

	private Long giftUid;

	/**
	 * quantity may be null, zero or negative; it is stored exactly as given.
	 */
	private BigDecimal quantity;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public long getGiftPackageUid() {
		return giftPackageUid;
	}

	public void setGiftPackageUid(long giftPackageUid) {
		this.giftPackageUid = giftPackageUid;
	}

	public int getGiftType() {
		return giftType;
	}

	public void setGiftType(int giftType) {
		this.giftType = giftType;
	}

	public Integer getGiftUserId() {
		return giftUserId;
	}

	public void setGiftUserId(Integer giftUserId) {
		this.giftUserId = giftUserId;
	}

	public Long getGiftUid() {
		return giftUid;
	}

	public void setGiftUid(Long giftUid) {
		this.giftUid = giftUid;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}
}
