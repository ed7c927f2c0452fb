/*
 * Links a product uid to a promotion option package uid under its own uid, and is the element type
 * of PromotionOption's package item list; only productUid has a getter.
 */
package cn.garravan.valririo.checkout.promotion;

public class OptionProduct extends PromotionBundle {
    private long uid;
    private long promotionOptionPackageUid;
    private long productUid;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public void setPromotionOptionPackageUid(long promotionOptionPackageUid) {
        this.promotionOptionPackageUid = promotionOptionPackageUid;
    }
}
