/*
 * Mutable data holder for one item in a promotion combo: the product and its quantity, the owning
 * rule and combo group, an option package from the sync entities, an extra charge, and two
 * ordering or limit values. It holds references only and performs no calculation. Whoever fills it
 * must keep the product, group and rule it points to consistent.
 */
package cn.valririo.www.vo;

import cn.garravan.valririo.sync.entity.SyncPromotionOptionPackage;

import java.math.BigDecimal;

public class SdkPromotionCombo {
    private long uid;
    private BigDecimal productQuantity;
    private SdkProduct sdkProduct;
    private SdkPromotionRule sdkPromotionRule;
    private SdkPromotionComboGroup sdkPromotionComboGroup;
    /**
     * The field is named sdkPromotionOptionPackage, but its accessors expose it as
     * syncPromotionOptionPackage. Bean-based mapping sees the accessor name, while field-based
     * reflection or serialization sees the field name.
     */
    private SyncPromotionOptionPackage sdkPromotionOptionPackage;
    private BigDecimal additionMoney;
    /**
     * Boxed Integer values are null until set, so callers unboxing sortValue or maxOptionQuantity
     * must check for null first.
     */
    private Integer sortValue;
    private Integer maxOptionQuantity;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public BigDecimal getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(BigDecimal productQuantity) {
        this.productQuantity = productQuantity;
    }

    public SdkProduct getSdkProduct() {
        return sdkProduct;
    }

    public void setSdkProduct(SdkProduct sdkProduct) {
        this.sdkProduct = sdkProduct;
    }

    public SdkPromotionRule getSdkPromotionRule() {
        return sdkPromotionRule;
    }

    public void setSdkPromotionRule(SdkPromotionRule sdkPromotionRule) {
        this.sdkPromotionRule = sdkPromotionRule;
    }

    public SdkPromotionComboGroup getSdkPromotionComboGroup() {
        return sdkPromotionComboGroup;
    }

    public void setSdkPromotionComboGroup(SdkPromotionComboGroup sdkPromotionComboGroup) {
        this.sdkPromotionComboGroup = sdkPromotionComboGroup;
    }

    public SyncPromotionOptionPackage getSyncPromotionOptionPackage() {
        return sdkPromotionOptionPackage;
    }

    public void setSyncPromotionOptionPackage(SyncPromotionOptionPackage sdkPromotionOptionPackage) {
        this.sdkPromotionOptionPackage = sdkPromotionOptionPackage;
    }

    public BigDecimal getAdditionMoney() {
        return additionMoney;
    }

    public void setAdditionMoney(BigDecimal additionMoney) {
        this.additionMoney = additionMoney;
    }

    public Integer getSortValue() {
        return sortValue;
    }

    public void setSortValue(Integer sortValue) {
        this.sortValue = sortValue;
    }

    public Integer getMaxOptionQuantity() {
        return maxOptionQuantity;
    }

    public void setMaxOptionQuantity(Integer maxOptionQuantity) {
        this.maxOptionQuantity = maxOptionQuantity;
    }
}
