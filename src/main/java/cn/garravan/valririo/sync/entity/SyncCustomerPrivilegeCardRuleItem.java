/*
 * Holds one item attached to a card rule. The item is keyed by cardRuleUserId and cardRuleUid and
 * carries an optional target rule, a type, an enable value, an availability window and price, a
 * discount, an entity reference and usage limits. The class is a mutable bean extending Entity.
 * Every field is read and written only through its own getter and setter, with no validation,
 * defaults or derived values. Primitive fields always hold a number, while boxed fields are null
 * until set, so only the boxed ones can express "not given".
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;
import java.util.Date;

public class SyncCustomerPrivilegeCardRuleItem extends Entity {
	/**
	 * Boxed, so id stays null until assigned, unlike the primitive card rule keys below.
	 */
	private Long id;

	/**
	 * Primitive int, so an unset cardRuleUserId reads as 0, never null; the same holds for
	 * cardRuleUid as 0L.
	 */
	private int cardRuleUserId;

	private long cardRuleUid;

	/**
	 * targetRuleUserId and targetRuleUid are both boxed and can be null independently; nothing
	 * here keeps them consistent with each other or with targetRuleName.
	 */
	private Integer targetRuleUserId;

	private Long targetRuleUid;

	private String targetRuleName;

	/**
	 * type and enable are plain ints, so any integer is accepted and an unset value reads as 0.
	 */
	private int type;

	private int enable;

	/**
	 * avaliableDays and the begin and end times are kept side by side with no check of which
	 * applies or that the end follows the begin.
	 */
	private Integer avaliableDays;

	private Date avaliableBeginTime;

	private Date avaliableEndTime;

	/**
	 * BigDecimal values keep the scale the caller passes, so 5.0 and 5.00 are stored as distinct
	 * values; no rounding happens here.
	 */
	private BigDecimal avaliablePrice;

	private Integer discountType;

	private BigDecimal discountPrice;

	private String entityType;

	private Long entityKey;

	private Long promotionProductSelectionRuleUid;
	
	/**
	 * usageLimitType and usageLimitTimes are nullable and unchecked, so a negative or zero count
	 * is stored exactly as given.
	 */
	private Integer usageLimitType;

	private Integer usageLimitTimes;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getCardRuleUserId() {
		return cardRuleUserId;
	}

	public void setCardRuleUserId(int cardRuleUserId) {
		this.cardRuleUserId = cardRuleUserId;
	}

	public long getCardRuleUid() {
		return cardRuleUid;
	}

	public void setCardRuleUid(long cardRuleUid) {
		this.cardRuleUid = cardRuleUid;
	}

	public Integer getTargetRuleUserId() {
		return targetRuleUserId;
	}

	public void setTargetRuleUserId(Integer targetRuleUserId) {
		this.targetRuleUserId = targetRuleUserId;
	}

	public Long getTargetRuleUid() {
		return targetRuleUid;
	}

	public void setTargetRuleUid(Long targetRuleUid) {
		this.targetRuleUid = targetRuleUid;
	}

	public String getTargetRuleName() {
		return targetRuleName;
	}

	public void setTargetRuleName(String targetRuleName) {
		this.targetRuleName = targetRuleName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public Integer getAvaliableDays() {
		return avaliableDays;
	}

	public void setAvaliableDays(Integer avaliableDays) {
		this.avaliableDays = avaliableDays;
	}

	public Date getAvaliableBeginTime() {
		return avaliableBeginTime;
	}

	/**
	 * Stores the caller's Date object itself, not a copy, so later changes to that object show
	 * through getAvaliableBeginTime; setAvaliableEndTime behaves the same way.
	 */
	public void setAvaliableBeginTime(Date avaliableBeginTime) {
		this.avaliableBeginTime = avaliableBeginTime;
	}

	public Date getAvaliableEndTime() {
		return avaliableEndTime;
	}

	public void setAvaliableEndTime(Date avaliableEndTime) {
		this.avaliableEndTime = avaliableEndTime;
	}

	public BigDecimal getAvaliablePrice() {
		return avaliablePrice;
	}

	public void setAvaliablePrice(BigDecimal avaliablePrice) {
		this.avaliablePrice = avaliablePrice;
	}

	public Integer getDiscountType() {
		return discountType;
	}

	public void setDiscountType(Integer discountType) {
		this.discountType = discountType;
	}

	public BigDecimal getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(BigDecimal discountPrice) {
		this.discountPrice = discountPrice;
	}

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public Long getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(Long entityKey) {
		this.entityKey = entityKey;
	}

	public Long getPromotionProductSelectionRuleUid() {
		return promotionProductSelectionRuleUid;
	}

	public void setPromotionProductSelectionRuleUid(Long promotionProductSelectionRuleUid) {
		this.promotionProductSelectionRuleUid = promotionProductSelectionRuleUid;
	}

	public Integer getUsageLimitType() {
		return usageLimitType;
	}

	public void setUsageLimitType(Integer usageLimitType) {
		this.usageLimitType = usageLimitType;
	}

	public Integer getUsageLimitTimes() {
		return usageLimitTimes;
	}

	public void setUsageLimitTimes(Integer usageLimitTimes) {
		this.usageLimitTimes = usageLimitTimes;
	}
}
