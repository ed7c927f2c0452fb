/*
 * Links a product uid to a table uid for one user id, with a long id and creation and
 * system-update Dates, all through plain accessors.
 */
package cn.garravan.valririo.sync.entity;

import java.util.Date;

public class SyncProductRestaurantTable extends Entity {
    private long id;
    private int userId;
    private long productUid;
    private long tableUid;
    /**
     * Dates are stored and returned as the same mutable objects, so a caller that changes a
     * returned Date changes this entity too.
     */
    private Date createDatetime;
    private Date sysUpdateDatetime;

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

	public long getProductUid() {
		return productUid;
	}

	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}

	public long getTableUid() {
		return tableUid;
	}

	public void setTableUid(long tableUid) {
		this.tableUid = tableUid;
	}

	public Date getCreateDatetime() {
		return createDatetime;
	}

	public void setCreateDatetime(Date createDatetime) {
		this.createDatetime = createDatetime;
	}

	public Date getSysUpdateDatetime() {
		return sysUpdateDatetime;
	}

	public void setSysUpdateDatetime(Date sysUpdateDatetime) {
		this.sysUpdateDatetime = sysUpdateDatetime;
	}


}
