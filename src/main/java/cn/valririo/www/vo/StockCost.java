/*
 * Records a product, a unit and a quantity in that unit, as a serializable value that can be
 * cloned into an independent copy.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class StockCost implements Serializable, Cloneable {
    private static final long serialVersionUID = 8577265526911257024L;

    /**
     * The ids are boxed Longs, so unlike primitive fields they can be null when unset.
     */
    private Long productUid;
    private Long productUnitUid;

    private BigDecimal productUnitQuantity;

    public Long getProductUid() {
        return productUid;
    }

    public void setProductUid(Long productUid) {
        this.productUid = productUid;
    }

    public Long getProductUnitUid() {
        return productUnitUid;
    }

    public void setProductUnitUid(Long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    public BigDecimal getProductUnitQuantity() {
        return productUnitQuantity;
    }

    public void setProductUnitQuantity(BigDecimal productUnitQuantity) {
        this.productUnitQuantity = productUnitQuantity;
    }

    /**
     * super.clone copies all three fields shallowly, which is enough for the immutable Long ids.
     * The quantity is then replaced with a separate BigDecimal. productUnitQuantity must be
     * non-null, or the add call throws NullPointerException.
     */
    @Override
    public StockCost clone() {
        try {
            StockCost clone = (StockCost) super.clone();
            // Adding BigDecimal.ZERO yields an equal value with the same scale, for example 2.50
            // stays 2.50.
            clone.setProductUnitQuantity(productUnitQuantity.add(BigDecimal.ZERO));
            return clone;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone cannot throw here and this branch
            // only guards the checked exception.
            throw new AssertionError();
        }
    }
}
