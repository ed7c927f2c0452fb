/*
 * Associates a product or product attribute with a cipher group, with type telling which of the
 * three constant kinds the row is.
 */
package cn.garravan.valririo.sync.entity;

public class SyncProductProduceCipher extends Entity {
    /**
     * The constants are ints while type is a short, so comparing getType() to them widens the
     * short; setType does not restrict values to these three.
     */
    public static final int TYPE_PRODUCT = 1;
    public static final int TYPE_TAG = 2;
    public static final int TYPE_PRODUCT_TAG = 3;
    private long uid;
    private long productUid;
    private long productAttributeUid;
    private short type;
    private long cipherGroupUid;

	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public long getProductUid() {
		return productUid;
	}
	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}
	public long getProductAttributeUid() {
		return productAttributeUid;
	}
	public void setProductAttributeUid(long productAttributeUid) {
		this.productAttributeUid = productAttributeUid;
	}
	public short getType() {
		return type;
	}
	public void setType(short type) {
		this.type = type;
	}
	public long getCipherGroupUid() {
		return cipherGroupUid;
	}
	public void setCipherGroupUid(long cipherGroupUid) {
		this.cipherGroupUid = cipherGroupUid;
	}


}
