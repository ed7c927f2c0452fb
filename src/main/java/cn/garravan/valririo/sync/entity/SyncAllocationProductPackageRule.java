/*
 * Holds one packing-quantity record that ties a product uid to a quantity for a user, with
 * creation and update timestamps. Each field is set and read through plain accessors, with no
 * checks and no derived values.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;
import java.util.Date;

public class SyncAllocationProductPackageRule extends Entity {

    private long id;
    private int userId;
    private long productUid;
    /**
     * Kept as a BigDecimal so a fractional quantity keeps its exact scale. It stays null until
     * set, while the primitive id, userId and productUid read 0 when unset.
     */
    private BigDecimal packingQuantity;
    private Date createDatetime;
    private Date sysUpdateDatetime;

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

    public BigDecimal getPackingQuantity() {
        return packingQuantity;
    }

    public void setPackingQuantity(BigDecimal packingQuantity) {
        this.packingQuantity = packingQuantity;
    }

    public Date getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(Date createDatetime) {
        this.createDatetime = createDatetime;
    }

    public Date getSysUpdateDatetime() {
        return sysUpdateDatetime;
    }

    public void setSysUpdateDatetime(Date sysUpdateDatetime) {
        this.sysUpdateDatetime = sysUpdateDatetime;
    }
}
