/*
 * Holds one gradient discount item as private fields behind plain accessors, created either empty
 * or by a constructor that fills the ids, the required quantity and the discount. That constructor
 * leaves deductAmount, specialAmount and overRequireQuantity null, so they must be set afterwards
 * if needed.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

public class SyncPromotionGradientDiscountItem extends Entity{
	private Integer id;
	private long uid;
	private int userId;
	/**
	 * The only link field, a primitive long, so an item that was never linked reports 0 rather
	 * than null.
	 */
	private long promotiongradientdiscountUid;
	/**
	 * Quantities and amounts are BigDecimal, so fractional values such as 1.5 are kept exactly;
	 * compare them with compareTo, since equals treats 2.0 and 2.00 as different.
	 */
	private BigDecimal requireQuantity;
	private BigDecimal discount;
	private BigDecimal deductAmount;
	private BigDecimal specialAmount;
	private Integer overRequireQuantity;
	
	public SyncPromotionGradientDiscountItem(){
	}
	
	public SyncPromotionGradientDiscountItem(long uid,int userId,long promotiongradientdiscountUid,BigDecimal requireQuantity,BigDecimal discount){
		this.uid=uid;
		this.userId=userId;
		this.promotiongradientdiscountUid=promotiongradientdiscountUid;
		this.requireQuantity=requireQuantity;
		this.discount=discount;
	}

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

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public long getPromotiongradientdiscountUid() {
		return promotiongradientdiscountUid;
	}

	public void setPromotiongradientdiscountUid(long promotiongradientdiscountUid) {
		this.promotiongradientdiscountUid = promotiongradientdiscountUid;
	}

	public BigDecimal getRequireQuantity() {
		return requireQuantity;
	}

	public void setRequireQuantity(BigDecimal requireQuantity) {
		this.requireQuantity = requireQuantity;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public BigDecimal getDeductAmount() {
		return deductAmount;
	}

	public void setDeductAmount(BigDecimal deductAmount) {
		this.deductAmount = deductAmount;
	}

	public BigDecimal getSpecialAmount() {
		return specialAmount;
	}

	public void setSpecialAmount(BigDecimal specialAmount) {
		this.specialAmount = specialAmount;
	}

	public Integer getOverRequireQuantity() {
		return overRequireQuantity;
	}

	public void setOverRequireQuantity(Integer overRequireQuantity) {
		this.overRequireQuantity = overRequireQuantity;
	}
}
