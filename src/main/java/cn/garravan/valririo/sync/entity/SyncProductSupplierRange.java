/*
 * Holds one product–supplier link as mutable fields, each with a getter and setter: two prices, a
 * source type, a default flag and two timestamp strings. No method checks or converts a value, so
 * whatever a caller sets is read back unchanged.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 商品供应商上下架实体
 * <p/>
 *
 */
public class SyncProductSupplierRange extends Entity {
    /**
     * Java serialization compares this value when reading back a stored instance, so changing it
     * makes instances written earlier unreadable.
     */
    private static final long serialVersionUID = 9147621377403259290L;
    /**
     * A primitive int, so a project id that was never set reads as 0 rather than null.
     */
    private int userId;
    //商品编号
    private long productUid;
    //供应商编号
    private long supplierUid;
    //供应商来源类别: 0:系统维护; 1:用户自定义
    private int sourceType;
    //最后一次采购价格
    private BigDecimal lastBuyPrice;
    //建议采购价格
    private BigDecimal buyPrice;
    //是否默认供应商
    private int isDefault;
    //时间戳
    private String dateTime;
    // 更新时间
    private String sysUpdateTime;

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

    public long getSupplierUid() {
        return supplierUid;
    }

    public void setSupplierUid(long supplierUid) {
        this.supplierUid = supplierUid;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Both prices are BigDecimal and stay null until set; equals also compares scale, so 1.0 and
     * 1.00 differ and values should be compared with compareTo.
     */
    public BigDecimal getLastBuyPrice() {
        return lastBuyPrice;
    }

    public void setLastBuyPrice(BigDecimal lastBuyPrice) {
        this.lastBuyPrice = lastBuyPrice;
    }

    public BigDecimal getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        this.buyPrice = buyPrice;
    }

    /**
     * The setter accepts any int, with no check that the flag is 0 or 1.
     */
    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * dateTime and sysUpdateTime are plain strings that are never parsed, so their format is
     * whatever the producer supplied.
     */
    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getSysUpdateTime() {
        return sysUpdateTime;
    }

    public void setSysUpdateTime(String sysUpdateTime) {
        this.sysUpdateTime = sysUpdateTime;
    }
}
