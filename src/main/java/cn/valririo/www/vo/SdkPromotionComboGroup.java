/*
 * Mutable data holder for a promotion combo group: its name, price and upper price, display and
 * image settings, a category and order, coupon-related pricing, and several switch values. It
 * keeps both a reference to the promotion rule object and a separate promotionRuleUid. The two
 * setters are independent, so whoever fills the object must keep them in step. Apart from
 * couponComboPrice, which starts at zero, every reference and boxed field starts as null.
 */
package cn.valririo.www.vo;

import java.math.BigDecimal;

public class SdkPromotionComboGroup {
    private long uid;
    private SdkPromotionRule sdkPromotionRule;
    private String comboName;
    /**
     * comboPrice and comboPriceMax are independent fields, and nothing here checks that the first
     * does not exceed the second.
     */
    private BigDecimal comboPrice;
    /**
     * Primitive int, so an unset value reads as 0 rather than null, unlike the Integer switch
     * fields below.
     */
    private int showInCategory;
    private BigDecimal comboPriceMax;
    private String defaultImagePath;
    /**
     * Set separately from sdkPromotionRule; setting one does not update the other.
     */
    private long promotionRuleUid;
    private String thirdPartySkuCode;
    private Integer couponUsageNum;
    private Long comboCategoryUid;
    private Integer comboOrder;
    /**
     * Stored as a nullable Integer, unlike the price beside it. Code reading it as a switch must
     * handle null as well as its set values.
     */
    private Integer openCouponComboPrice;
    /**
     * Starts at BigDecimal.ZERO, so arithmetic on an unset price does not hit null.
     * setCouponComboPrice(null) still replaces it with null.
     */
    private BigDecimal couponComboPrice = BigDecimal.ZERO;
    private Integer enableSuperEntire;
    private Integer allowPosChangePrice;
    private Integer notAutoMatchCombo;

    public String getComboName() {
        return comboName;
    }

    public void setComboName(String comboName) {
        this.comboName = comboName;
    }

    public BigDecimal getComboPrice() {
        return comboPrice;
    }

    public void setComboPrice(BigDecimal comboPrice) {
        this.comboPrice = comboPrice;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public SdkPromotionRule getSdkPromotionRule() {
        return sdkPromotionRule;
    }

    public void setSdkPromotionRule(SdkPromotionRule sdkPromotionRule) {
        this.sdkPromotionRule = sdkPromotionRule;
    }

    public int getShowInCategory() {
        return showInCategory;
    }

    public void setShowInCategory(int showInCategory) {
        this.showInCategory = showInCategory;
    }

    public BigDecimal getComboPriceMax() {
        return comboPriceMax;
    }

    public void setComboPriceMax(BigDecimal comboPriceMax) {
        this.comboPriceMax = comboPriceMax;
    }

    public String getDefaultImagePath() {
        return defaultImagePath;
    }

    public void setDefaultImagePath(String defaultImagePath) {
        this.defaultImagePath = defaultImagePath;
    }

    public long getPromotionRuleUid() {
        return promotionRuleUid;
    }

    public void setPromotionRuleUid(long promotionRuleUid) {
        this.promotionRuleUid = promotionRuleUid;
    }

    public String getThirdPartySkuCode() {
        return thirdPartySkuCode;
    }

    public void setThirdPartySkuCode(String thirdPartySkuCode) {
        this.thirdPartySkuCode = thirdPartySkuCode;
    }

    public Integer getCouponUsageNum() {
        return couponUsageNum;
    }

    public void setCouponUsageNum(Integer couponUsageNum) {
        this.couponUsageNum = couponUsageNum;
    }

    public Long getComboCategoryUid() {
        return comboCategoryUid;
    }

    public void setComboCategoryUid(Long comboCategoryUid) {
        this.comboCategoryUid = comboCategoryUid;
    }

    public Integer getComboOrder() {
        return comboOrder;
    }

    public void setComboOrder(Integer comboOrder) {
        this.comboOrder = comboOrder;
    }

    public Integer getOpenCouponComboPrice() {
        return openCouponComboPrice;
    }

    public void setOpenCouponComboPrice(Integer openCouponComboPrice) {
        this.openCouponComboPrice = openCouponComboPrice;
    }

    public BigDecimal getCouponComboPrice() {
        return couponComboPrice;
    }

    public void setCouponComboPrice(BigDecimal couponComboPrice) {
        this.couponComboPrice = couponComboPrice;
    }

    public Integer getEnableSuperEntire() {
        return enableSuperEntire;
    }

    public void setEnableSuperEntire(Integer enableSuperEntire) {
        this.enableSuperEntire = enableSuperEntire;
    }

    public Integer getAllowPosChangePrice() {
        return allowPosChangePrice;
    }

    public void setAllowPosChangePrice(Integer allowPosChangePrice) {
        this.allowPosChangePrice = allowPosChangePrice;
    }

    public Integer getNotAutoMatchCombo() {
        return notAutoMatchCombo;
    }

    public void setNotAutoMatchCombo(Integer notAutoMatchCombo) {
        this.notAutoMatchCombo = notAutoMatchCombo;
    }
}
