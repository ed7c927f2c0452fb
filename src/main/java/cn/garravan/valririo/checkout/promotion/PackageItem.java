/*
 * Record linking a package and a promotion type to a list of entity keys, with an include type.
 */
package cn.garravan.valririo.checkout.promotion;

import java.util.ArrayList;
import java.util.List;

public class PackageItem {
    private long uid;
    private long packageUid;
    private int promotionType;
    private int includeType;
    /**
     * Has no setter; callers fill it by adding to the list that getEntityKeys returns.
     */
    private List<Long> entityKeys = new ArrayList<>();

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getPackageUid() {
        return packageUid;
    }

    public void setPackageUid(long packageUid) {
        this.packageUid = packageUid;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    public int getIncludeType() {
        return includeType;
    }

    public void setIncludeType(int includeType) {
        this.includeType = includeType;
    }

    public List<Long> getEntityKeys() {
        return entityKeys;
    }
}
