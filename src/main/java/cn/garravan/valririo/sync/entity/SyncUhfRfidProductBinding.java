package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 uhfrfidproductbinding
 */
public class SyncUhfRfidProductBinding extends Entity {

    private long id;
    private int userId;
    private long productUid;
    /**
     * Identified by an EPC string, whereas SyncRfidProductBinding stores rfidCardId.
     */
    private String rfidCardEpc;
    /**
     * Primitive int; reads 0 until setRfidCardStatus runs.
     */
    private int rfidCardStatus;
    /**
     * Timestamps are strings here, while SyncRfidProductBinding uses Date.
     */
    private String createDatetime;
    private String updateDateTime;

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

    public String getRfidCardEpc() {
        return rfidCardEpc;
    }

    public void setRfidCardEpc(String rfidCardEpc) {
        this.rfidCardEpc = rfidCardEpc;
    }

    public int getRfidCardStatus() {
        return rfidCardStatus;
    }

    public void setRfidCardStatus(int rfidCardStatus) {
        this.rfidCardStatus = rfidCardStatus;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }
}
