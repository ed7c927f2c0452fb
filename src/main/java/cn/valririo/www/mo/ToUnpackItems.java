/*
 * Pairs a product uid with the quantity of it to unpack, both set together by the constructor. The
 * quantity is a BigDecimal, so fractional amounts are kept exactly, and it is null if null is
 * passed.
 */
package cn.valririo.www.mo;

import java.math.BigDecimal;

public class ToUnpackItems {
    private long productUid;
    private BigDecimal unpackQuantity;

    public ToUnpackItems(long productUid, BigDecimal unpackQuantity) {
        this.productUid = productUid;
        this.unpackQuantity = unpackQuantity;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public BigDecimal getUnpackQuantity() {
        return unpackQuantity;
    }

    public void setUnpackQuantity(BigDecimal unpackQuantity) {
        this.unpackQuantity = unpackQuantity;
    }
}
