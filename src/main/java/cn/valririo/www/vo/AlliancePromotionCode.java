/*
 * Serializable carrier for one marketing activity's coupon data. It holds a template string, a
 * flag for whether codes were already fetched automatically, and the list of coupon codes tied to
 * the activity, each with a plain getter and setter.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 营销活动对象
 *
 */
public class AlliancePromotionCode implements Serializable {

    /**
     * Kept as an opaque String; nothing in this class parses or checks it.
     */
    private String couponTemplate;
    /**
     * 是否已自动取码（微信提货码，百度兑换码等）
     */
    private boolean isCodeEmpty;
    /**
     * 营销对象对应的券码列表
     */
    private List<String> promotionCouponCodeList;

    public String getCouponTemplate() {
        return couponTemplate;
    }

    public void setCouponTemplate(String couponTemplate) {
        this.couponTemplate = couponTemplate;
    }

    /**
     * The accessor follows the JavaBean boolean convention, so the bean property is named
     * codeEmpty, not isCodeEmpty. The primitive field reads false until it is set.
     */
    public boolean isCodeEmpty() {
        return isCodeEmpty;
    }

    public void setCodeEmpty(boolean codeEmpty) {
        isCodeEmpty = codeEmpty;
    }

    public List<String> getPromotionCouponCodeList() {
        return promotionCouponCodeList;
    }

    public void setPromotionCouponCodeList(List<String> promotionCouponCodeList) {
        this.promotionCouponCodeList = promotionCouponCodeList;
    }

}
