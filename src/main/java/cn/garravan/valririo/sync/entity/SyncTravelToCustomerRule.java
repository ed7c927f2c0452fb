/*
 * Carries one rule record for a user: an enabled flag, a transfer rule code with its text
 * parameter, invite text and two timestamps. Each field is reachable only through a getter and
 * setter pair that copies nothing and checks nothing.
 */
package cn.garravan.valririo.sync.entity;

import java.sql.Timestamp;

public class SyncTravelToCustomerRule extends Entity{

	private long id;//bigint
	
	private int userId;//int
	
	/**
	 * enabled and pointTransferRule are boxed Integers, so null is possible and is distinct from
	 * 0; unboxing either one without a null check throws a NullPointerException.
	 */
	private Integer enabled;//int
	
	private Integer pointTransferRule;//int
	
	/**
	 * The rule parameter and the invite info are kept as raw strings, and nothing here parses or
	 * validates their contents.
	 */
	private String pointTransferRuleParam;//nvarchar
	
	private String ticketInviteInfo;//nvarchar
	
	/**
	 * Both timestamps are mutable objects that the accessors hand in and out by reference.
	 */
	private Timestamp createDatetime;//datetime
	
	private Timestamp sysUpdatedDatetime;//datetime

	public long getId() {
	
		return id;
	}

	public void setId(long id) {
	
		this.id = id;
	}

	public int getUserId() {
	
		return userId;
	}

	public void setUserId(int userId) {
	
		this.userId = userId;
	}

	public Integer getEnabled() {
	
		return enabled;
	}

	public void setEnabled(Integer enabled) {
	
		this.enabled = enabled;
	}

	public Integer getPointTransferRule() {
	
		return pointTransferRule;
	}

	public void setPointTransferRule(Integer pointTransferRule) {
	
		this.pointTransferRule = pointTransferRule;
	}

	public String getPointTransferRuleParam() {
	
		return pointTransferRuleParam;
	}

	public void setPointTransferRuleParam(String pointTransferRuleParam) {
	
		this.pointTransferRuleParam = pointTransferRuleParam;
	}

	public String getTicketInviteInfo() {
	
		return ticketInviteInfo;
	}

	public void setTicketInviteInfo(String ticketInviteInfo) {
	
		this.ticketInviteInfo = ticketInviteInfo;
	}

	public Timestamp getCreateDatetime() {
	
		return createDatetime;
	}

	public void setCreateDatetime(Timestamp createDatetime) {
	
		this.createDatetime = createDatetime;
	}

	public Timestamp getSysUpdatedDatetime() {
	
		return sysUpdatedDatetime;
	}

	public void setSysUpdatedDatetime(Timestamp sysUpdatedDatetime) {
	
		this.sysUpdatedDatetime = sysUpdatedDatetime;
	}
}
