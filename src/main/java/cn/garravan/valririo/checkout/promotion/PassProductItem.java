/*
 * Records one product inside a customer's pass: which product, its source uid, its total, used and
 * available counts, and the product price. It is a plain holder; sourceUid and usedTimes can be
 * set but are not read back in this class.
 */
package cn.garravan.valririo.checkout.promotion;

import java.io.Serializable;
import java.math.BigDecimal;

public class PassProductItem implements Serializable, Cloneable{
    private long customerPassProductUid;

    private long sourceUid;

    private long productUid;
    private int times;
    private int usedTimes;
    /**
     * availableTimes is set on its own; this class does not derive it from times and usedTimes.
     */
    private int availableTimes;
    private java.math.BigDecimal productPrice;

    public long getCustomerPassProductUid() {
        return customerPassProductUid;
    }

    public void setCustomerPassProductUid(long customerPassProductUid) {
        this.customerPassProductUid = customerPassProductUid;
    }

    public void setSourceUid(long sourceUid) {
        this.sourceUid = sourceUid;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setUsedTimes(int usedTimes) {
        this.usedTimes = usedTimes;
    }

    public int getAvailableTimes() {
        return availableTimes;
    }

    public void setAvailableTimes(int availableTimes) {
        this.availableTimes = availableTimes;
    }

    public BigDecimal getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(BigDecimal productPrice) {
        this.productPrice = productPrice;
    }
}
