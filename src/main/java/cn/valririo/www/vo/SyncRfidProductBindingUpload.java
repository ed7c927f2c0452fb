/*
 * Pairs a product uid with an RFID card id for uploading one binding.
 */
package cn.valririo.www.vo;

public class SyncRfidProductBindingUpload {
    private long productUid;

    private String rfidCardId;

    /**
     * The only constructor takes both values, so every instance starts with both set; rfidCardId
     * is not checked for null or empty, and the setters can still change either value later.
     */
    public SyncRfidProductBindingUpload(long productUid, String rfidCardId) {
        this.productUid = productUid;
        this.rfidCardId = rfidCardId;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public String getRfidCardId() {
        return rfidCardId;
    }

    public void setRfidCardId(String rfidCardId) {
        this.rfidCardId = rfidCardId;
    }
}
