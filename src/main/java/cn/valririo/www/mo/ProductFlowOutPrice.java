/*
 * Links a product uid to a buy price and an out price in a serializable bean of plain accessors.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductFlowOutPrice implements Serializable {

    /**
     * A fixed serialVersionUID lets Java serialization read streams written while the class
     * declared this same value; changing it makes those streams fail to deserialize.
     */
    private static final long serialVersionUID = 6625187032309515702L;
    private long productUid;
    private BigDecimal buyPrice;
    private BigDecimal outPrice;

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public BigDecimal getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        this.buyPrice = buyPrice;
    }

    public BigDecimal getOutPrice() {
        return outPrice;
    }

    public void setOutPrice(BigDecimal outPrice) {
        this.outPrice = outPrice;
    }
}
