/*
 * Carries a product count as an int together with a total quantity as a BigDecimal, in a
 * serializable form.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class SdkSyncProductQuantity implements Serializable {
    private static final long serialVersionUID = -1608145815627123672L;
    private int productQuantity;
    /**
     * Unlike the int count, which defaults to 0, this has no default and stays null until it is
     * set.
     */
    private BigDecimal totalProductQuantity;

    public int getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(int productQuantity) {
        this.productQuantity = productQuantity;
    }

    public BigDecimal getTotalProductQuantity() {
        return totalProductQuantity;
    }

    public void setTotalProductQuantity(BigDecimal totalProductQuantity) {
        this.totalProductQuantity = totalProductQuantity;
    }
}
