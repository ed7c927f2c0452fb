/*
 * Couples one synced promotion coupon with an array of CustomerCoupon codes; the array stays null
 * until setCodes runs.
 */
package cn.valririo.www.mo;

import cn.garravan.valririo.sync.entity.SyncPromotionCoupon;

import java.io.Serializable;

public class PointExchangeCoupon implements Serializable {
    private static final long serialVersionUID = -3657032492534456111L;

    private SyncPromotionCoupon coupon;
    private CustomerCoupon[] codes;

    public SyncPromotionCoupon getCoupon() {
        return coupon;
    }

    public void setCoupon(SyncPromotionCoupon coupon) {
        this.coupon = coupon;
    }

    /**
     * Returns the stored array itself, so changes made through it also change this object.
     */
    public CustomerCoupon[] getCodes() {
        return codes;
    }

    public void setCodes(CustomerCoupon[] codes) {
        this.codes = codes;
    }
}
