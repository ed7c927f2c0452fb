/*
 * Records per-product weight monitoring settings: a nullable needWeightMonitor value, a minimum
 * and maximum weight, and system create and update timestamps, keyed by id, userId, uid and
 * productUid. The accessors only move values in and out, so nothing enforces weightMinValue <=
 * weightMaxValue or that both bounds are set when needWeightMonitor is.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class SyncProductAIQualityControl extends Entity {

    private long id;

    private int userId;

    private long uid;

    private long productUid;

    /**
     * Boxed Short: null is distinct from 0, and unboxing a null into a short throws
     * NullPointerException.
     */
    private Short needWeightMonitor;

    private BigDecimal weightMinValue;

    private BigDecimal weightMaxValue;

    /**
     * Timestamp references are stored as given, not copied; Timestamp keeps nanoseconds, and
     * mixing it with java.util.Date in equals is not symmetric.
     */
    private Timestamp sysCreateTime;

    private Timestamp sysUpdateTime;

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

    public Short getNeedWeightMonitor() {
        return needWeightMonitor;
    }

    public void setNeedWeightMonitor(Short needWeightMonitor) {
        this.needWeightMonitor = needWeightMonitor;
    }

    public BigDecimal getWeightMinValue() {
        return weightMinValue;
    }

    public void setWeightMinValue(BigDecimal weightMinValue) {
        this.weightMinValue = weightMinValue;
    }

    public BigDecimal getWeightMaxValue() {
        return weightMaxValue;
    }

    public void setWeightMaxValue(BigDecimal weightMaxValue) {
        this.weightMaxValue = weightMaxValue;
    }

    public Timestamp getSysCreateTime() {
        return sysCreateTime;
    }

    public void setSysCreateTime(Timestamp sysCreateTime) {
        this.sysCreateTime = sysCreateTime;
    }

    public Timestamp getSysUpdateTime() {
        return sysUpdateTime;
    }

    public void setSysUpdateTime(Timestamp sysUpdateTime) {
        this.sysUpdateTime = sysUpdateTime;
    }
}
