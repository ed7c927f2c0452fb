/*
 * Links a product to one supplier for a user, with a source type, the last and current purchase
 * prices, a default-supplier flag and two time strings. It is a plain Serializable value object:
 * the constructor sets every field at once, and the accessors read or replace them one at a time.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 产品供应商范围对象
 */

public class SdkProductSupplierRange implements Serializable {
    /**
     * Pins the serialization version so Java serialization does not compute one from the class
     * shape.
     */
    private static final long serialVersionUID = 2179531793910211673L;

    private int userId;
    private long productUid;
    private long supplierUid;
    private int sourceType;
    // 最近一次采购价格
    private BigDecimal lastBuyPrice;
    // 采购单价
    private BigDecimal buyPrice;
    // 是否是默认供应商
    private int isDefault;
    /**
     * Both times are plain strings; the class neither parses nor checks their format.
     */
    private String dateTime;
    private String sysUpdateTime;

    /**
     * Takes all nine fields in declaration order. There is no no-argument constructor, so code
     * creating one must supply every value.
     */
    public SdkProductSupplierRange(int userId, long productUid, long supplierUid, int sourceType, BigDecimal lastBuyPrice, BigDecimal buyPrice, int isDefault, String dateTime, String sysUpdateTime) {
        this.userId = userId;
        this.productUid = productUid;
        this.supplierUid = supplierUid;
        this.sourceType = sourceType;
        this.lastBuyPrice = lastBuyPrice;
        this.buyPrice = buyPrice;
        this.isDefault = isDefault;
        this.dateTime = dateTime;
        this.sysUpdateTime = sysUpdateTime;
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

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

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
