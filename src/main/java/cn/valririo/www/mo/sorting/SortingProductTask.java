package cn.valririo.www.mo.sorting;

import java.io.Serializable;
import java.math.BigDecimal;

public class SortingProductTask implements Serializable {
    private String productName;
    /**
     * qty stays null until setQty; no sign or scale check is made.
     */
    private BigDecimal qty;
    private String unitName;
    /**
     * productUid is a boxed Long, so null is allowed and differs from 0.
     */
    private Long productUid;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setProductUid(Long productUid) {
        this.productUid = productUid;
    }
}
