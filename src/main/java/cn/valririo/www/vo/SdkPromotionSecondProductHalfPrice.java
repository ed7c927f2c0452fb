/*
 * Ties one product to a second-item discount group and to the parent SdkPromotionRule.
 * SdkPromotionSecondProductHalfPriceGroup keeps no list of its entries, so the link runs one way,
 * from entry to group. Unlike the group, this class is not Serializable.
 */
package cn.valririo.www.vo;

public class SdkPromotionSecondProductHalfPrice {
    private long uid;
    private SdkPromotionRule sdkPromotionRule;
    private SdkProduct sdkProduct;
    private SdkPromotionSecondProductHalfPriceGroup sdkPromotionSecondProductHalfPriceGroup;

    /**
     * Builds an entry with only its uid; the rule, product and group stay null.
     */
    public SdkPromotionSecondProductHalfPrice(long uid) {
        this.uid = uid;
    }

    /**
     * Sets all four links; none of the referenced objects is updated to point back.
     */
    public SdkPromotionSecondProductHalfPrice(long uid, SdkPromotionRule sdkPromotionRule, SdkProduct sdkProduct, SdkPromotionSecondProductHalfPriceGroup sdkPromotionSecondProductHalfPriceGroup) {
        this.uid = uid;
        this.sdkPromotionRule = sdkPromotionRule;
        this.sdkProduct = sdkProduct;
        this.sdkPromotionSecondProductHalfPriceGroup = sdkPromotionSecondProductHalfPriceGroup;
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

    public SdkProduct getSdkProduct() {
        return sdkProduct;
    }

    public void setSdkProduct(SdkProduct sdkProduct) {
        this.sdkProduct = sdkProduct;
    }

    public SdkPromotionSecondProductHalfPriceGroup getSdkPromotionSecondProductHalfPriceGroup() {
        return sdkPromotionSecondProductHalfPriceGroup;
    }

    public void setSdkPromotionSecondProductHalfPriceGroup(SdkPromotionSecondProductHalfPriceGroup sdkPromotionSecondProductHalfPriceGroup) {
        this.sdkPromotionSecondProductHalfPriceGroup = sdkPromotionSecondProductHalfPriceGroup;
    }
}
