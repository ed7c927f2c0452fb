/*
 * Describes one named option inside a package: the package's user id and uid, the product the
 * option points to, a display order index and created and updated timestamps, all exposed through
 * plain accessors.
 */
package cn.garravan.valririo.sync.entity;

public class SyncProductPackageOption extends Entity {
	private int packageUserId;
    private long packageUid;
    private String optionName;
    private long optionProductUid;
    /**
     * Primitive int defaulting to 0; nothing here keeps indexes unique within a package.
     */
    private int orderIndex;
    /**
     * Both timestamps are held as Strings, with no parsing or format check.
     */
    private String createdDatetime;
    private String updatedDatetime;

	public int getPackageUserId() {
		return packageUserId;
	}

	public void setPackageUserId(int packageUserId) {
		this.packageUserId = packageUserId;
	}

	public long getPackageUid() {
		return packageUid;
	}

	public void setPackageUid(long packageUid) {
		this.packageUid = packageUid;
	}

	public String getOptionName() {
		return optionName;
	}

	public void setOptionName(String optionName) {
		this.optionName = optionName;
	}

	public int getOrderIndex() {
		return orderIndex;
	}

	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;
	}

	public long getOptionProductUid() {
		return optionProductUid;
	}

	public void setOptionProductUid(long optionProductUid) {
		this.optionProductUid = optionProductUid;
	}

	public String getCreatedDatetime() {
		return createdDatetime;
	}

	public void setCreatedDatetime(String createdDatetime) {
		this.createdDatetime = createdDatetime;
	}

	public String getUpdatedDatetime() {
		return updatedDatetime;
	}

	public void setUpdatedDatetime(String updatedDatetime) {
		this.updatedDatetime = updatedDatetime;
	}
}
