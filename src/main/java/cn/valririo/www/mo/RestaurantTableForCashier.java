/*
 * Links a cashier to a restaurant table and region by uid, with all four fields primitive and
 * reading 0 until set.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class RestaurantTableForCashier implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized forms readable after changes that stay compatible,
	 * instead of relying on a JVM-computed value.
	 */
	private static final long serialVersionUID = 3014162595528796295L;
	private long uid;
	private long tableUid;
	private long regionUid;
	private long cashierUid;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getTableUid() {
		return tableUid;
	}

	public void setTableUid(long tableUid) {
		this.tableUid = tableUid;
	}

	public long getRegionUid() {
		return regionUid;
	}

	public void setRegionUid(long regionUid) {
		this.regionUid = regionUid;
	}

	public long getCashierUid() {
		return cashierUid;
	}

	public void setCashierUid(long cashierUid) {
		this.cashierUid = cashierUid;
	}
}
