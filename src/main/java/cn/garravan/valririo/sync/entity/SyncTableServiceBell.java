/*
 * Carries a uid, a table number, a sync time kept as text and a text block of service items, each
 * behind a plain getter and setter.
 */
package cn.garravan.valririo.sync.entity;

public class SyncTableServiceBell extends Entity{

	/**
	 * Pins the serialization version id so that it does not shift when the class is edited; this
	 * only matters if instances are serialized.
	 */
	private static final long serialVersionUID = -5945270010372255762L;
	
	private long uid;//bigint

	private String tableNo;//varchar
	
	/**
	 * syncTime is held as a String, so no date parsing or format check happens here.
	 */
	private String syncTime;//varchar
	
	private String serviceItems;//text

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getTableNo() {
		return tableNo;
	}

	public void setTableNo(String tableNo) {
		this.tableNo = tableNo;
	}

	public String getSyncTime() {
		return syncTime;
	}

	public void setSyncTime(String syncTime) {
		this.syncTime = syncTime;
	}

	public String getServiceItems() {
		return serviceItems;
	}

	public void setServiceItems(String serviceItems) {
		this.serviceItems = serviceItems;
	}
}
