/*
 * Holds one point exchange rule that ties a product to a customer user or customer category. It
 * carries the quantities, the required points and money, remarks and a begin and end time. It is a
 * mutable bean extending Entity whose getters and setters do no checks or calculations.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;
import java.util.Date;

public class SyncKOIPointExchangeRule extends Entity {
	/**
	 * uid, userId, productUid, customerUserId and customerCategoryUid are primitives, so none of
	 * them can be null and each reads 0 when unset.
	 */
	private long uid;

	private int userId;

	private long productUid;

	/**
	 * customerUserId is a long, while userId is an int.
	 */
	private long customerUserId;

	private long customerCategoryUid;

	/**
	 * The four quantity fields are independent BigDecimals. Nothing here keeps exchangedQuantity
	 * at or below maxExchangeQuantity, so a maximum of 10 and an exchanged count of 12 are both
	 * stored as given.
	 */
	private BigDecimal quantity;

	private BigDecimal maxExchangeQuantity;

	private BigDecimal exchangedQuantity;

	private BigDecimal exchangeQuantityForCustromer;

	/**
	 * requirePoint and requireMoney are separate and may both be null; neither is derived from the
	 * other.
	 */
	private BigDecimal requirePoint;

	private BigDecimal requireMoney;

	private String remarks;

	/**
	 * The Dates are stored by reference, not copied, and the class does not check that
	 * beginDateTime precedes endDateTime.
	 */
	private Date beginDateTime;

	private Date endDateTime;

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

	public long getProductUid() {
		return productUid;
	}

	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}

	public long getCustomerUserId() {
		return customerUserId;
	}

	public void setCustomerUserId(long customerUserId) {
		this.customerUserId = customerUserId;
	}

	public long getCustomerCategoryUid() {
		return customerCategoryUid;
	}

	public void setCustomerCategoryUid(long customerCategoryUid) {
		this.customerCategoryUid = customerCategoryUid;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getMaxExchangeQuantity() {
		return maxExchangeQuantity;
	}

	public void setMaxExchangeQuantity(BigDecimal maxExchangeQuantity) {
		this.maxExchangeQuantity = maxExchangeQuantity;
	}

	public BigDecimal getExchangedQuantity() {
		return exchangedQuantity;
	}

	public void setExchangedQuantity(BigDecimal exchangedQuantity) {
		this.exchangedQuantity = exchangedQuantity;
	}

	public BigDecimal getExchangeQuantityForCustromer() {
		return exchangeQuantityForCustromer;
	}

	public void setExchangeQuantityForCustromer(BigDecimal exchangeQuantityForCustromer) {
		this.exchangeQuantityForCustromer = exchangeQuantityForCustromer;
	}

	public BigDecimal getRequirePoint() {
		return requirePoint;
	}

	public void setRequirePoint(BigDecimal requirePoint) {
		this.requirePoint = requirePoint;
	}

	public BigDecimal getRequireMoney() {
		return requireMoney;
	}

	public void setRequireMoney(BigDecimal requireMoney) {
		this.requireMoney = requireMoney;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public Date getBeginDateTime() {
		return beginDateTime;
	}

	public void setBeginDateTime(Date beginDateTime) {
		this.beginDateTime = beginDateTime;
	}

	public Date getEndDateTime() {
		return endDateTime;
	}

	public void setEndDateTime(Date endDateTime) {
		this.endDateTime = endDateTime;
	}
}
