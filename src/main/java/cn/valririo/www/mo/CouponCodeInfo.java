/*
 * Describes one coupon code: its name, code, numeric state, prices, creation and use times, and an
 * invalidation reason. When no reason was stored, getReason builds one from the state and the use
 * time, using strings from the app's resources.
 */
package cn.valririo.www.mo;

import android.text.TextUtils;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.constant.R;

import java.math.BigDecimal;

public class CouponCodeInfo {
    //优惠券名
    private String couponName;
    //优惠券码
    private String couponCode;
    //状态（0=未开启,1=有效，2=已退款,3=已使用,4=撤回）
    private int couponCodeState;
    //原始售价
    private BigDecimal originalSellPrice;
    //售价
    private BigDecimal sellPrice;
    //优惠券码的创建时间
    private String createDateTime;
    //使用时间
    private String useDateTime;
    //失效原因
    private String reason;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public BigDecimal getOriginalSellPrice() {
        return originalSellPrice;
    }

    public void setOriginalSellPrice(BigDecimal originalSellPrice) {
        this.originalSellPrice = originalSellPrice;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    public int getCouponCodeState() {
        return couponCodeState;
    }

    public void setCouponCodeState(int couponCodeState) {
        this.couponCodeState = couponCodeState;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public String getUseDateTime() {
        return useDateTime;
    }

    public void setUseDateTime(String useDateTime) {
        this.useDateTime = useDateTime;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * An explicit non-empty reason is returned as it is. Otherwise the checks run in order and
     * later ones overwrite earlier ones. For example, state 2 with a non-empty useDateTime ends
     * with the coupon_use_on text. The derived text is written back into the field, so later calls
     * return it even after the state changes. When no check matches, the stored null or empty
     * value comes back.
     */
    public String getReason() {
        if (!TextUtils.isEmpty(reason)) {
            return reason;
        }

        // Reading the string needs ManagerApp.getInstance() to be available when this runs.
        if (this.couponCodeState == 0) {
            reason = ManagerApp.getInstance().getString(R.string.coupon_activation_off);
        }

        if (this.couponCodeState == 2) {
            reason = ManagerApp.getInstance().getString(R.string.coupon_refund_on);
        }

        // The use time is checked whatever the state is, so a filled useDateTime takes priority
        // over the state-based texts above.
        if (!TextUtils.isEmpty(this.useDateTime)) {
            reason = ManagerApp.getInstance().getString(R.string.coupon_use_on);
        }
        return reason;
    }
}
