/*
 * Ties a cipher type to a product attribute package uid under its own uid, through plain getters
 * and setters.
 */
package cn.garravan.valririo.sync.entity;

public class SyncProductProduceCipherLimitRule extends Entity {
    private long uid;
    /**
     * Stored as a short; nothing here limits it to the TYPE constants of SyncProductProduceCipher.
     */
    private short cipherType;
    private long productAttributePackageUid;

	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public short getCipherType() {
		return cipherType;
	}
	public void setCipherType(short cipherType) {
		this.cipherType = cipherType;
	}
	public long getProductAttributePackageUid() {
		return productAttributePackageUid;
	}
	public void setProductAttributePackageUid(long productAttributePackageUid) {
		this.productAttributePackageUid = productAttributePackageUid;
	}


}
