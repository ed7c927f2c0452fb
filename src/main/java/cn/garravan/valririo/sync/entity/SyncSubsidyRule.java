/*
 * Carries one rule record: user and uid keys, a name, several short codes and flags, an amount, a
 * day count and two dates, each behind a matching getter and setter. No method computes, checks or
 * converts anything. Each setter stores its argument as given, and each getter returns that same
 * value or reference.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;
import java.util.Date;

public class SyncSubsidyRule extends Entity{

	private Long id;//bigint
	
	private int userId;//int
	
	private long uid;//bigint
	
	private String ruleName;//varchar
	
	private short ruleType;//smallint
	
	/**
	 * BigDecimal keeps the amount exact in decimal; the setter stores the caller's instance, so
	 * scale and rounding are whatever the caller supplied.
	 */
	private BigDecimal subsidyAmount;//decimal
	
	/**
	 * subsidyDay and resetSubsidies are boxed and may be null, while ruleType, isWhole and enable
	 * are primitive shorts that read 0 when never set.
	 */
	private Integer subsidyDay;//int
	
	private Short resetSubsidies;//smallint
	
	private short isWhole;//smallint
	
	private short enable;//smallint
	
	/**
	 * Date objects are mutable and both accessors pass the same instance in and out, so changing a
	 * returned Date also changes this record.
	 */
	private Date createdDateTime;//datetime
	
	private Date sysUpdateDatetime;//datetime

	public Long getId() {
	
		return id;
	}

	public void setId(Long id) {
	
		this.id = id;
	}

	public int getUserId() {
	
		return userId;
	}

	public void setUserId(int userId) {
	
		this.userId = userId;
	}

	public long getUid() {
	
		return uid;
	}

	public void setUid(long uid) {
	
		this.uid = uid;
	}

	public String getRuleName() {
	
		return ruleName;
	}

	public void setRuleName(String ruleName) {
	
		this.ruleName = ruleName;
	}

	public short getRuleType() {
	
		return ruleType;
	}

	public void setRuleType(short ruleType) {
	
		this.ruleType = ruleType;
	}

	public BigDecimal getSubsidyAmount() {
	
		return subsidyAmount;
	}

	public void setSubsidyAmount(BigDecimal subsidyAmount) {
	
		this.subsidyAmount = subsidyAmount;
	}

	public Integer getSubsidyDay() {
	
		return subsidyDay;
	}

	public void setSubsidyDay(Integer subsidyDay) {
	
		this.subsidyDay = subsidyDay;
	}

	public Short getResetSubsidies() {
	
		return resetSubsidies;
	}

	public void setResetSubsidies(Short resetSubsidies) {
	
		this.resetSubsidies = resetSubsidies;
	}

	public short getIsWhole() {
	
		return isWhole;
	}

	public void setIsWhole(short isWhole) {
	
		this.isWhole = isWhole;
	}

	public short getEnable() {
	
		return enable;
	}

	public void setEnable(short enable) {
	
		this.enable = enable;
	}

	public Date getCreatedDateTime() {
	
		return createdDateTime;
	}

	public void setCreatedDateTime(Date createdDateTime) {
	
		this.createdDateTime = createdDateTime;
	}

	public Date getSysUpdateDatetime() {
	
		return sysUpdateDatetime;
	}

	public void setSysUpdateDatetime(Date sysUpdateDatetime) {
	
		this.sysUpdateDatetime = sysUpdateDatetime;
	}
}
