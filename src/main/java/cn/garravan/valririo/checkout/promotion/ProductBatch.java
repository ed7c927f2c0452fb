/*
 * Record for one batch of a product: batch number, price and expiry date. Only the price can be
 * read back.
 */
package cn.garravan.valririo.checkout.promotion;

import java.math.BigDecimal;
import java.util.Date;

public class ProductBatch {
    private long uid;
    private long productUid;
    private String batchNO;
    private BigDecimal batchPrice;
    private Date expiryDate;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public void setBatchNO(String batchNO) {
        this.batchNO = batchNO;
    }

    public BigDecimal getBatchPrice() {
        return batchPrice;
    }

    public void setBatchPrice(BigDecimal batchPrice) {
        this.batchPrice = batchPrice;
    }

    /**
     * The expiry date is stored but has no getter in this class.
     */
    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }
}
