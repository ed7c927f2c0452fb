/*
 * Carries one device record: its ids, name, device id string, point keys, type and gate codes, an
 * enable flag, creator ids and a creation timestamp, all as mutable fields behind getter and
 * setter pairs. The accessors store and return values unchanged, so any meaning given to the
 * codes, and any check across fields, lives outside this class.
 */
package cn.garravan.valririo.sync.entity;

import java.sql.Timestamp;

public class SyncTicketingDevice extends Entity {

	/**
	 * Unlike several sibling entities, id here is a primitive long, so an unassigned record
	 * reports 0 rather than null.
	 */
	private long id;//bigint
	
	private int userId;//int
	
	private long uid;//bigint
	
	private String name;//varchar
	
	private String deviceId;//varchar
	
	private int pointUserId;//int
	
	private long pointUid;//bigint
	
	private short deviceType;//smallint
	
	/**
	 * gateType is boxed and may be null, unlike deviceType and enable, which default to 0.
	 */
	private Short gateType;//smallint
	
	private short enable;//smallint
	
	private int createUserId;//int
	
	/**
	 * createCashierUid is a nullable Long while createUserId is an int, so a record can name a
	 * creating user and still have no cashier uid.
	 */
	private Long createCashierUid;
	
	/**
	 * Timestamp is mutable, and both accessors pass it through by reference without copying.
	 */
	private Timestamp createdDatetime;//datetime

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

	public long getUid() {
	
		return uid;
	}

	public void setUid(long uid) {
	
		this.uid = uid;
	}

	public String getName() {
	
		return name;
	}

	public void setName(String name) {
	
		this.name = name;
	}

	public String getDeviceId() {
	
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
	
		this.deviceId = deviceId;
	}

	public int getPointUserId() {
	
		return pointUserId;
	}

	public void setPointUserId(int pointUserId) {
	
		this.pointUserId = pointUserId;
	}

	public long getPointUid() {
	
		return pointUid;
	}

	public void setPointUid(long pointUid) {
	
		this.pointUid = pointUid;
	}

	public short getDeviceType() {
	
		return deviceType;
	}

	public void setDeviceType(short deviceType) {
	
		this.deviceType = deviceType;
	}

	public Short getGateType() {
	
		return gateType;
	}

	public void setGateType(Short gateType) {
	
		this.gateType = gateType;
	}

	public short getEnable() {
	
		return enable;
	}

	public void setEnable(short enable) {
	
		this.enable = enable;
	}

	public int getCreateUserId() {
	
		return createUserId;
	}

	public void setCreateUserId(int createUserId) {
	
		this.createUserId = createUserId;
	}

	public Long getCreateCashierUid() {
	
		return createCashierUid;
	}

	public void setCreateCashierUid(Long createCashierUid) {
	
		this.createCashierUid = createCashierUid;
	}

	public Timestamp getCreatedDatetime() {
	
		return createdDatetime;
	}

	public void setCreatedDatetime(Timestamp createdDatetime) {
	
		this.createdDatetime = createdDatetime;
	}
}
