/*
 * Pairs a product uid with its updated stock amount, both supplied together through the only
 * constructor.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class SdkStockFlowReturnItem implements Serializable {
    private static final long serialVersionUID = 6149218093023100463L;

    private long productUid;
    private BigDecimal updatedStock;


    /**
     * Because this constructor is declared, Java adds no no-argument constructor, so every
     * instance is created with both values; updatedStock is stored as given and may still be null.
     */
    public SdkStockFlowReturnItem(long productUid, BigDecimal updatedStock) {
        this.productUid = productUid;
        this.updatedStock = updatedStock;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public BigDecimal getUpdatedStock() {
        return updatedStock;
    }

    public void setUpdatedStock(BigDecimal updatedStock) {
        this.updatedStock = updatedStock;
    }
}
