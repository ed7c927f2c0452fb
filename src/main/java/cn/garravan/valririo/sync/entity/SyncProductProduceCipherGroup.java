/*
 * Holds a cipher string with a sort number and an optional group uid, read and written through
 * plain accessors.
 */
package cn.garravan.valririo.sync.entity;

public class SyncProductProduceCipherGroup extends Entity {
    private long uid;
    private String cipher;
    private int sortNo;
    /**
     * Boxed Long, so a missing group reads as null, while uid defaults to 0.
     */
    private Long groupUid;

	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public String getCipher() {
		return cipher;
	}
	public void setCipher(String cipher) {
		this.cipher = cipher;
	}
	public int getSortNo() {
		return sortNo;
	}
	public void setSortNo(int sortNo) {
		this.sortNo = sortNo;
	}
	public Long getGroupUid() {
		return groupUid;
	}
	public void setGroupUid(Long groupUid) {
		this.groupUid = groupUid;
	}


}
