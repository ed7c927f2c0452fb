/*
 * Extends the synced package-option record with a link to the full SdkProduct behind the option,
 * and adds value equality, a field copy and a bracketed remark text. equals and copy use only the
 * inherited fields. getRemarkStr reads the linked product, so setOptionProduct must be called
 * before a remark can be built.
 */
package cn.valririo.www.vo;

import cn.garravan.valririo.sync.entity.SyncProductPackageOption;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.WeightUtil;

import java.math.BigDecimal;

/**
 * 套餐项，如：主食，饮料等
 */
public class SdkProductPackageOption extends SyncProductPackageOption {
    private SdkProduct optionProduct;

    public SdkProduct getOptionProduct() {
        return optionProduct;
    }

    public void setOptionProduct(SdkProduct optionProduct) {
        this.optionProduct = optionProduct;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SdkProductPackageOption)) {
            return false;
        }

        SdkProductPackageOption other = (SdkProductPackageOption) o;

        // Two options match when package uid, option name and option product uid agree; order
        // index and timestamps are ignored. The name check calls equals on this object's name, so
        // that name must not be null.
        return this.getPackageUid() == other.getPackageUid()
                && this.getOptionName().equals(other.getOptionName())
                && this.getOptionProductUid() == other.getOptionProductUid();
    }

    /**
     * Copies the seven inherited fields into a new instance but not optionProduct. getRemarkStr on
     * the copy therefore returns an empty string until setOptionProduct is called.
     */
    public SdkProductPackageOption copy() {
        SdkProductPackageOption result = new SdkProductPackageOption();
        result.setPackageUserId(getPackageUserId());
        result.setPackageUid(getPackageUid());
        result.setOptionName(getOptionName());
        result.setOrderIndex(getOrderIndex());
        result.setOptionProductUid(getOptionProductUid());
        result.setCreatedDatetime(getCreatedDatetime());
        result.setUpdatedDatetime(getUpdatedDatetime());

        return result;
    }

    /**
     * Returns "" when no product is linked. Otherwise it builds "[", the localized remove_package
     * text, a full-width colon and the option name, then closes with "]".
     */
    public String getRemarkStr() {
        if (getOptionProduct() != null) {
            BigDecimal weight = getOptionProduct().getWeight();
            String unitName = WeightUtil.getWeightUnitLabel(getOptionProduct().getWeightUnit());
            StringBuilder builder = new StringBuilder();
            builder.append("[").append(ManagerApp.getInstance().getString(ResourceIds.string.remove_package)).append("：").append(getOptionName());

            // Weight and unit label are added only for a positive weight. A null or zero weight
            // gives just the name, as in "[label：Rice]".
            if (weight != null && weight.compareTo(BigDecimal.ZERO) > 0) {
                builder.append(DecimalUtil.format(weight)).append(unitName);
            }

            builder.append("]");
            return builder.toString();
        }

        return "";
    }
}
