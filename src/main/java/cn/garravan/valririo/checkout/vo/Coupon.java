package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.promotion.Coupon2;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 已使用的Coupon
 */
public class Coupon {
    private String code;
    /**
     * Starts as an empty Coupon2 rather than null, so getPromotionCoupon() returns an
     * object even before a setter runs. promotionCouponUid is held separately and is not read from
     * this object.
     */
    private Coupon2 promotionCoupon = new Coupon2();
    private long promotionCouponUid;
    private Date expiredDate;
    private BigDecimal buyPrice;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Coupon2 getPromotionCoupon() {
        return promotionCoupon;
    }

    public void setPromotionCoupon(Coupon2 promotionCoupon) {
        this.promotionCoupon = promotionCoupon;
    }

    public long getPromotionCouponUid() {
        return promotionCouponUid;
    }

    public void setPromotionCouponUid(long promotionCouponUid) {
        this.promotionCouponUid = promotionCouponUid;
    }

    public Date getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(Date expiredDate) {
        this.expiredDate = expiredDate;
    }

    public BigDecimal getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        this.buyPrice = buyPrice;
    }
}
