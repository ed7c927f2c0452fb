/*
 * Carries one point-exchange record between sync layers: which product and how much of it can be
 * exchanged, the points and money each exchange needs, the time window, and an optional customer
 * or customer-category target. Every accessor only reads or writes its field, so nothing here
 * checks that beginDateTime precedes endDateTime or that exchangedQuantity stays at or below
 * maxExchangeQuantity; callers must enforce those. Primitive ids read 0 when never set, while the
 * boxed customer ids read null.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;
import java.util.Date;

public class SyncPointExchangeRule extends Entity {

	private long uid;

  private int userId;

	private long productUid;
	
	/**
	 * All BigDecimal amounts start as null; compare them with compareTo rather than equals, since
	 * equals also compares scale and treats 5.0 and 5.00 as different.
	 */
	private BigDecimal quantity;

	private BigDecimal maxExchangeQuantity;

	private BigDecimal exchangedQuantity;

	private BigDecimal exchangeQuantityForCustromer;

	private BigDecimal requirePoint;
	
	private BigDecimal requireMoney;
	
	private String remarks;

	/**
	 * The setters store the caller's Date object itself, so a later change to that object also
	 * changes this record's window.
	 */
	private Date beginDateTime;
	
	private Date endDateTime;
	
	/**
	 * Boxed Long, so null can mark an absent customer or category target, which the primitive uid
	 * and productUid cannot express.
	 */
	private Long customerUserId;
	
	private Long customerCategoryUid;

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

  public Long getCustomerUserId() {
    return customerUserId;
  }

  public void setCustomerUserId(Long customerUserId) {
    this.customerUserId = customerUserId;
  }

  public Long getCustomerCategoryUid() {
    return customerCategoryUid;
  }

  public void setCustomerCategoryUid(Long customerCategoryUid) {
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
