/*
 * Holds a single product uid, as listed by SecondProductDiscountBundle.
 */
package cn.garravan.valririo.checkout.promotion;

public class PromotionProduct {
    private long productUid;

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }
}
