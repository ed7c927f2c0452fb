/*
 * Mutable bean for one product line of an allocation plan. It holds the product, the requested
 * quantity with its unit, the quantity and unit as first requested, and an auxiliary quantity with
 * its own unit. It has no logic: each getter returns the field as last set. The boxed Long and
 * BigDecimal fields stay null until set, while productUid defaults to zero.
 */
package cn.valririo.www.mo.sorting;

import java.math.BigDecimal;

public class AllocationPlanItem {

    private long productUid;

    private BigDecimal requestQuantity;

    /**
     * Boxed, unlike productUid, so it is null until a unit is set.
     */
    private Long productUnitUid;

    private BigDecimal originalRequestQuantity;

    /**
     * The original request quantity and unit are kept beside requestQuantity and productUnitUid;
     * nothing here converts one pair into the other.
     */
    private Long originalRequestProductUnitUid;

    /**
     * The auxiliary quantity and unit are a third, independent pair with no conversion logic here.
     */
    private BigDecimal allocationAuxiliaryQuantity;

    private Long allocationAuxiliaryProductUnitUid;

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public BigDecimal getRequestQuantity() {
        return requestQuantity;
    }

    public void setRequestQuantity(BigDecimal requestQuantity) {
        this.requestQuantity = requestQuantity;
    }

    public Long getProductUnitUid() {
        return productUnitUid;
    }

    public void setProductUnitUid(Long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    public BigDecimal getOriginalRequestQuantity() {
        return originalRequestQuantity;
    }

    public void setOriginalRequestQuantity(BigDecimal originalRequestQuantity) {
        this.originalRequestQuantity = originalRequestQuantity;
    }

    public Long getOriginalRequestProductUnitUid() {
        return originalRequestProductUnitUid;
    }

    public void setOriginalRequestProductUnitUid(Long originalRequestProductUnitUid) {
        this.originalRequestProductUnitUid = originalRequestProductUnitUid;
    }

    public BigDecimal getAllocationAuxiliaryQuantity() {
        return allocationAuxiliaryQuantity;
    }

    public void setAllocationAuxiliaryQuantity(BigDecimal allocationAuxiliaryQuantity) {
        this.allocationAuxiliaryQuantity = allocationAuxiliaryQuantity;
    }

    public Long getAllocationAuxiliaryProductUnitUid() {
        return allocationAuxiliaryProductUnitUid;
    }

    public void setAllocationAuxiliaryProductUnitUid(Long allocationAuxiliaryProductUnitUid) {
        this.allocationAuxiliaryProductUnitUid = allocationAuxiliaryProductUnitUid;
    }

}
