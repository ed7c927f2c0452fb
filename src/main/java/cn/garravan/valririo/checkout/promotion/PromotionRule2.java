/*
 * Promotion rule tied to a package uid, with enabled, repeatable, exclusive and required flags and
 * include and except lists for products and tags. The lists are public fields and also returned by
 * getters, so both paths reach the same objects. copy and clone give a field-level copy.
 */
package cn.garravan.valririo.checkout.promotion;

import java.util.ArrayList;
import java.util.List;

public class PromotionRule2 implements Cloneable{
    private long packageUid;
    /**
     * Primitive, so a new rule starts disabled, and all other flags start false.
     */
    private boolean enabled;
    public boolean repeatable;
    public List<Long> includeProductUids = new ArrayList<>();
    public List<Long> exceptProductUids = new ArrayList<>();
    public List<Long> includeTagUids = new ArrayList<>();
    public List<Long> exceptTagUids = new ArrayList<>();
    public boolean exclusive;
    public boolean required;

    @Override
    public Object clone() {
        return copy();
    }

    public long getPackageUid() {
        return packageUid;
    }

    public void setPackageUid(long packageUid) {
        this.packageUid = packageUid;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isRepeatable() {
        return repeatable;
    }

    public void setRepeatable(boolean repeatable) {
        this.repeatable = repeatable;
    }

    public List<Long> getIncludeProductUids() {
        return includeProductUids;
    }

    public List<Long> getExceptProductUids() {
        return exceptProductUids;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public List<Long> getIncludeTagUids() {
        return includeTagUids;
    }

    public List<Long> getExceptTagUids() {
        return exceptTagUids;
    }

    //主要是浅拷贝
    public PromotionRule2 copy () {
        PromotionRule2 pr = null;
        try{
            pr = (PromotionRule2)super.clone();
        }catch(CloneNotSupportedException cnse) {
            cnse.printStackTrace();

        }
        return pr;
    }


}
