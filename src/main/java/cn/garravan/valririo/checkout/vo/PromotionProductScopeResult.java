/*
 * Reports the outcome of checking a product scope for a promotion. The result is an int code taken
 * from the constants below, together with the scope that was checked. No method here sets the code
 * by itself, so callers must pick it.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.promotion.PromotionProductScope;

/**
 * 优惠活动可用范围验证结果
 */
public class PromotionProductScopeResult {

    /**
     * 有效
     */
    public final static int CODE_VALID = 0;
    /**
     * 用户不满足
     */
    public final static int CODE_CUSTOMER_REQUIRED = 1;
    /**
     * 新用户不满足
     */
    public final static int CODE_NEW_CUSTOMER_REQUIRED = 2;
    /**
     * 日期不满足
     */
    public final static int CODE_DATE_INVALID = 3;
    /**
     * 不满足其他条件
     */
    public final static int CODE_OTHER_INVALID = 4;

    /**
     * Defaults to CODE_VALID, so a result whose code is never set reads as valid.
     */
    private int resultCode = CODE_VALID;
    private PromotionProductScope promotionProductScope;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public PromotionProductScope getPromotionProductScope() {
        return promotionProductScope;
    }

    public void setPromotionProductScope(PromotionProductScope promotionProductScope) {
        this.promotionProductScope = promotionProductScope;
    }

}
