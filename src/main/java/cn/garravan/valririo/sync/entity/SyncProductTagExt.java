package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 producttagext
 */
public class SyncProductTagExt extends Entity {

    private int userId;
    private long productTagUid;
    /**
     * Null until set; getTaxPercent returns this same immutable instance.
     */
    private BigDecimal taxPercent;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Same long type as the uid in SyncProductTag.
     */
    public void setProductTagUid(long productTagUid) {
        this.productTagUid = productTagUid;
    }

    public BigDecimal getTaxPercent() {
        return taxPercent;
    }

    public void setTaxPercent(BigDecimal taxPercent) {
        this.taxPercent = taxPercent;
    }
}
