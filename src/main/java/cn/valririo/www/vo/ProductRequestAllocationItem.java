/*
 * Describes one line of a stock allocation. It points at a product request and at one item within
 * it, and holds the quantity to allocate, its unit, a creation time and a remark. Instances sit in
 * the allocationItems list of ProductRequestAllocation.
 */
package cn.valririo.www.vo;

import java.math.BigDecimal;
import java.util.Date;

public class ProductRequestAllocationItem {

    // 商品申请cmmdity_request_商品申请id
    private long productRequestId;

    private Date createdDateTime;

    // 商品申请Item主键id
    private long productRequestItemId;

    // 调拨数量
    private BigDecimal allocationQuantity;

    // 调拨单位id
    private Long allocationProductUnitUid;

    private String remark;

    public Date getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(Date createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public long getProductRequestId() {
        return productRequestId;
    }

    public void setProductRequestId(long productRequestId) {
        this.productRequestId = productRequestId;
    }

    public long getProductRequestItemId() {
        return productRequestItemId;
    }

    public void setProductRequestItemId(long productRequestItemId) {
        this.productRequestItemId = productRequestItemId;
    }

    public BigDecimal getAllocationQuantity() {
        return allocationQuantity;
    }

    /**
     * The BigDecimal keeps fractional quantities exact, and null is stored as is.
     */
    public void setAllocationQuantity(BigDecimal allocationQuantity) {
        this.allocationQuantity = allocationQuantity;
    }

    /**
     * Returns a boxed Long, so it is null when no unit was set, whereas the primitive ids read 0
     * when unset.
     */
    public Long getAllocationProductUnitUid() {
        return allocationProductUnitUid;
    }

    public void setAllocationProductUnitUid(Long allocationProductUnitUid) {
        this.allocationProductUnitUid = allocationProductUnitUid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
