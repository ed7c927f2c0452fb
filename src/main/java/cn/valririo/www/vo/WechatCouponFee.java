/*
 * Pairs a coupon discount total with the local order number it belongs to; both values are set
 * together through the constructor.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class WechatCouponFee implements Serializable {
    /**
     * 微信券优惠总金额
     */
    private BigDecimal couponFee;

    /**
     * 本地order no
     */
    private String localOrderNo;

    /**
     * Both values are stored as given, so couponFee may be null and gets no scale or rounding
     * here.
     */
    public WechatCouponFee(BigDecimal couponFee, String localOrderNo) {
        this.couponFee = couponFee;
        this.localOrderNo = localOrderNo;
    }

    public BigDecimal getCouponFee() {
        return couponFee;
    }

    public void setCouponFee(BigDecimal couponFee) {
        this.couponFee = couponFee;
    }

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }
}
