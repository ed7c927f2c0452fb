/*
 * Holds one pass product definition. It ties a product uid to a usage count and a price and
 * carries an enable value, a duration, time limits with begin and end timestamps, a commission,
 * shop visibility, usage limits, a type and a promotion rule reference. It is a mutable bean
 * extending Entity with getter and setter pairs. The exception is enable, which has an int getter
 * and two setter overloads over one Integer field.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class SyncPassProduct extends Entity {
	  /**
	   * Every field is boxed and null until set, including enable, even though its getter returns
	   * a primitive.
	   */
	  private Long uid;
	  private Integer userId; 
	  private String description;
	  private Long productUid;
	  /**
	   * times is an Integer with no range check, so zero, negative or null counts are stored as
	   * given.
	   */
	  private Integer times;
	  private BigDecimal price;

	  private Integer enable;

	  private Integer createUserId;
	  
	  /**
	   * durationInDays, timeLimitType, timeLimitable and the two limit timestamps are stored
	   * independently; no rule here decides which of them applies.
	   */
	  private Integer durationInDays;
	  
	  private Integer timeLimitType;
	  
	  /**
	   * java.sql.Timestamp values are stored by reference, not copied, and the class does not
	   * check that the begin precedes the end.
	   */
	  private Timestamp limitBeginDateTime;
	  
	  private Timestamp limitEndDateTime;

	  
	  /**
	   * commissionType and commissionValue are unrelated as far as this class goes; the value
	   * keeps whatever scale the caller passes.
	   */
	  private Integer commissionType;

	  
	  private BigDecimal commissionValue;

	  
	  private Integer showInEshop;
	  
	  /**
	   * usageLimitType, usageLimitTimes and usageLimitInCreated are separate nullable Integers
	   * with no cross-checks.
	   */
	  private Integer usageLimitType;

	  
	  private Integer usageLimitTimes;

	  
	  private Integer passProductType;
	  
	  /**
	   * promotionRuleUserId and promotionRuleUid may be null independently.
	   */
	  private Integer promotionRuleUserId;
	  
	  private Long promotionRuleUid;

	  
	  private Integer showInRShop;

	  private Integer usageLimitInCreated;

	  
	  private Integer timeLimitable;

	  public Long getUid() {
	    return this.uid;
	  }

	  public void setUid(Long uid) {
	    this.uid = uid;
	  }

	  public Integer getUserId() {
	    return this.userId;
	  }

	  public void setUserId(Integer userId) {
	    this.userId = userId;
	  }

	  public String getDescription() {
	    return this.description;
	  }

	  public void setDescription(String description) {
	    this.description = description;
	  }

	  public Long getProductUid() {
	    return this.productUid;
	  }

	  public void setProductUid(Long productUid) {
	    this.productUid = productUid;
	  }

	  public Integer getTimes() {
	    return this.times;
	  }

	  public void setTimes(Integer times) {
	    this.times = times;
	  }

	  public BigDecimal getPrice() {
	    return this.price;
	  }

	  public void setPrice(BigDecimal price) {
	    this.price = price;
	  }

	  /**
	   * Unboxes the Integer field into an int, so it throws NullPointerException when enable was
	   * never set or was set to null.
	   */
	  public int getEnable() {
	    return this.enable;
	  }

	  /**
	   * Autoboxes into the Integer field. A call with an int literal picks this overload, while
	   * setEnable(null) or an Integer argument picks the overload further down; both write the
	   * same field.
	   */
	  public void setEnable(int enable) {
	    this.enable = enable;
	  }

	  public Integer getCreateUserId() {
	    return this.createUserId;
	  }

	  public void setCreateUserId(Integer createUserId) {
	    this.createUserId = createUserId;
	  }

	  /**
	   * Integer overload that accepts null; after setEnable(null), getEnable throws
	   * NullPointerException.
	   */
	  public void setEnable(Integer enable) {
	    this.enable = enable;
	  }

	  public Integer getDurationInDays() {
	    return this.durationInDays;
	  }

	  public void setDurationInDays(Integer durationInDays) {
	    this.durationInDays = durationInDays;
	  }

	  public Integer getTimeLimitType() {
	    return this.timeLimitType;
	  }

	  public void setTimeLimitType(Integer timeLimitType) {
	    this.timeLimitType = timeLimitType;
	  }

	  public Timestamp getLimitBeginDateTime() {
	    return this.limitBeginDateTime;
	  }

	  public void setLimitBeginDateTime(Timestamp limitBeginDateTime) {
	    this.limitBeginDateTime = limitBeginDateTime;
	  }

	  public Timestamp getLimitEndDateTime() {
	    return this.limitEndDateTime;
	  }

	  public void setLimitEndDateTime(Timestamp limitEndDateTime) {
	    this.limitEndDateTime = limitEndDateTime;
	  }

	  public Integer getCommissionType() {
	    return this.commissionType;
	  }

	  public void setCommissionType(Integer commissionType) {
	    this.commissionType = commissionType;
	  }

	  public BigDecimal getCommissionValue() {
	    return this.commissionValue;
	  }

	  public void setCommissionValue(BigDecimal commissionValue) {
	    this.commissionValue = commissionValue;
	  }

	  public Integer getShowInEshop() {
	    return this.showInEshop;
	  }

	  public void setShowInEshop(Integer showInEshop) {
	    this.showInEshop = showInEshop;
	  }

	  public Integer getUsageLimitType() {
	    return this.usageLimitType;
	  }

	  public void setUsageLimitType(Integer usageLimitType) {
	    this.usageLimitType = usageLimitType;
	  }

	  public Integer getUsageLimitTimes() {
	    return this.usageLimitTimes;
	  }

	  public void setUsageLimitTimes(Integer usageLimitTimes) {
	    this.usageLimitTimes = usageLimitTimes;
	  }

	  public Integer getPassProductType() {
	    return this.passProductType;
	  }

	  public void setPassProductType(Integer passProductType) {
	    this.passProductType = passProductType;
	  }

	  public Integer getPromotionRuleUserId() {
	    return this.promotionRuleUserId;
	  }

	  public void setPromotionRuleUserId(Integer promotionRuleUserId) {
	    this.promotionRuleUserId = promotionRuleUserId;
	  }

	  public Long getPromotionRuleUid() {
	    return this.promotionRuleUid;
	  }

	  public void setPromotionRuleUid(Long promotionRuleUid) {
	    this.promotionRuleUid = promotionRuleUid;
	  }

	  public Integer getShowInRShop() {
	    return this.showInRShop;
	  }

	  public void setShowInRShop(Integer showInRShop) {
	    this.showInRShop = showInRShop;
	  }

	  public Integer getUsageLimitInCreated() {
	    return this.usageLimitInCreated;
	  }

	  public void setUsageLimitInCreated(Integer usageLimitInCreated) {
	    this.usageLimitInCreated = usageLimitInCreated;
	  }

	  public Integer getTimeLimitable() {
	    return this.timeLimitable;
	  }

	  public void setTimeLimitable(Integer timeLimitable) {
	    this.timeLimitable = timeLimitable;
	  }
	}
