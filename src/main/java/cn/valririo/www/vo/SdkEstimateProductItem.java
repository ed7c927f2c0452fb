/*
 * Holds a product uid, a BigDecimal takingStock amount and an optional unit uid, each behind a
 * plain getter and setter.
 */
package cn.valririo.www.vo;

import java.math.BigDecimal;

/**
 * This class does not implement Serializable, unlike most classes in this package.
 */
public class SdkEstimateProductItem {
    private long productUid;
    private BigDecimal takingStock;
    /**
     * takingStockUnitUid is a boxed Long, so it can be null where productUid would read 0.
     */
    private Long takingStockUnitUid;

    public long getProductUid() {
        return this.productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public BigDecimal getTakingStock() {
        return this.takingStock;
    }

    public void setTakingStock(BigDecimal takingStock) {
        this.takingStock = takingStock;
    }

    public Long getTakingStockUnitUid() {
        return this.takingStockUnitUid;
    }

    public void setTakingStockUnitUid(Long takingStockUnitUid) {
        this.takingStockUnitUid = takingStockUnitUid;
    }
}
