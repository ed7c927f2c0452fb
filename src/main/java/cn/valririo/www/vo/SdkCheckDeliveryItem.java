/*
 * Holds one check-delivery line as plain mutable state: a product reference, a unit reference and
 * a checked quantity. Each value is read and written through a getter and setter with no
 * validation. Numeric ids default to 0, and the quantity and timestamp stay null until set.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class SdkCheckDeliveryItem implements Serializable {
    private int id;
    private int checkDeliveryUserId;
    private long checkDeliveryUid;
    private long productUid;
    private long productUnitUid;
    /**
     * BigDecimal keeps a fractional quantity at its exact decimal value, for example 2.50 rather
     * than a rounded double. It is null until set, and the setter accepts a negative value or any
     * scale unchanged.
     */
    private BigDecimal checkQuantity;
    /**
     * Kept as a raw String, so no date format is enforced.
     */
    private String createdDateTime;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCheckDeliveryUserId() {
        return this.checkDeliveryUserId;
    }

    public void setCheckDeliveryUserId(int checkDeliveryUserId) {
        this.checkDeliveryUserId = checkDeliveryUserId;
    }

    public long getCheckDeliveryUid() {
        return this.checkDeliveryUid;
    }

    public void setCheckDeliveryUid(long checkDeliveryUid) {
        this.checkDeliveryUid = checkDeliveryUid;
    }

    public long getProductUid() {
        return this.productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public long getProductUnitUid() {
        return this.productUnitUid;
    }

    public void setProductUnitUid(long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    public BigDecimal getCheckQuantity() {
        return this.checkQuantity;
    }

    public void setCheckQuantity(BigDecimal checkQuantity) {
        this.checkQuantity = checkQuantity;
    }

    public String getCreatedDateTime() {
        return this.createdDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }
}
