/*
 * Per-code result of checking several promotion coupons at once. It holds the requested code, a
 * 0/1 usable flag, an error message for the unusable case, and the coupon template details.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 校验多张营销券整体可用性类
 *
 */
public class BatchValidPromotionCouponResponse implements Serializable {
    /**
     * The fixed serial version keeps serialized responses readable after compatible changes.
     */
    private static final long serialVersionUID = -395212166232851129L;

    /**
     * 请求券码
     */
    private String code;

    /**
     * 是否可用 0-不可用 1可用
     */
    private int canUse;

    /**
     * 不可用错误信息
     */
    private String validateErrorMsg;

    /**
     * 营销券模板信息
     */
    private SdkPromotionCoupon sdkPromotionCoupon;


    /**
     * canUse is an int rather than a boolean, with 1 meaning usable and 0 meaning not usable. As a
     * primitive, it reads 0 (not usable) when never set.
     */
    public int getCanUse() {
        return canUse;
    }

    public void setCanUse(int canUse) {
        this.canUse = canUse;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    /**
     * The template details are null unless a caller sets them.
     */
    public SdkPromotionCoupon getSdkPromotionCoupon() {
        return sdkPromotionCoupon;
    }

    public void setSdkPromotionCoupon(SdkPromotionCoupon sdkPromotionCoupon) {
        this.sdkPromotionCoupon = sdkPromotionCoupon;
    }

    public String getValidateErrorMsg() {
        return validateErrorMsg;
    }

    public void setValidateErrorMsg(String validateErrorMsg) {
        this.validateErrorMsg = validateErrorMsg;
    }
}
