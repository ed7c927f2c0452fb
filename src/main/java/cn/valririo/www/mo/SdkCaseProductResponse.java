/*
 * Serializable response bean holding a product uid, its stock and an average cost price. Both
 * BigDecimal fields stay null until set, so readers must handle null.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;

public class SdkCaseProductResponse implements Serializable {
    private static final long serialVersionUID = 3554709673372073427L;

    private long productUid;
    private BigDecimal stock;
    private BigDecimal buyPrice; //均成本价

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public BigDecimal getStock() {
        return stock;
    }

    public void setStock(BigDecimal stock) {
        this.stock = stock;
    }

    public BigDecimal getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        this.buyPrice = buyPrice;
    }
}
