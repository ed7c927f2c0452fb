/*
 * Represents one option group of a bundle and is the element type of BundleRule's bundle items. It
 * has a selectable quantity that defaults to zero and two item lists that start empty.
 */
package cn.garravan.valririo.checkout.promotion;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PromotionOption implements Cloneable {
    private long uid;
    //可选数量
    private BigDecimal optionQuantity = BigDecimal.ZERO;
    private List<ComboProduct> optionItems = new ArrayList<>();
    private List<OptionProduct> packageItems = new ArrayList<>();

    @Override
    public Object clone() {
        return copy();
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public BigDecimal getOptionQuantity() {
        return optionQuantity;
    }

    public void setOptionQuantity(BigDecimal optionQuantity) {
        this.optionQuantity = optionQuantity;
    }

    public List<ComboProduct> getOptionItems() {
        return optionItems;
    }

    public void setOptionItems(List<ComboProduct> optionItems) {
        this.optionItems = optionItems;
    }

    public List<OptionProduct> getPackageItems() {
        return packageItems;
    }

    public void setPackageItems(List<OptionProduct> packageItems) {
        this.packageItems = packageItems;
    }


    /**
     * Object.clone copies the field values only, so the copy shares optionItems and packageItems
     * with the original, and a list change made through either object shows in both. If cloning
     * failed, the stack trace is printed and null is returned.
     */
    public PromotionOption copy(){
        PromotionOption obj = null;
        try {
            obj = (PromotionOption) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

}
