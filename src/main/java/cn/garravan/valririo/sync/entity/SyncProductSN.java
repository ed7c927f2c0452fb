package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 productSn
 */
public class SyncProductSN extends Entity {

    /**
     * Numeric fields here are wrappers, so unset values stay null rather than 0.
     */
    private Integer userId;
    private Long productUid;
    private String sn;
    private Integer state;
    /**
     * Timestamps are kept as plain strings; no format is checked here.
     */
    private String createDateTime;
    private String sysUpdateTime;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setProductUid(Long productUid) {
        this.productUid = productUid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setSysUpdateTime(String sysUpdateTime) {
        this.sysUpdateTime = sysUpdateTime;
    }
}
