/*
 * Describes which products a promotion applies to, through paired include and except lists of
 * category, tag, brand and product uids. It adds includeAll, exceptAll and sameProductOnly flags.
 * It holds the criteria only and contains no matching logic.
 */
package cn.garravan.valririo.checkout.promotion;

import java.util.ArrayList;
import java.util.List;

public class SelectionRule {
    private long uid;
    /**
     * Both flags are primitive and stay false until set.
     */
    private boolean includeAll;
    private boolean exceptAll;
    /**
     * Each list starts empty and has no setter. Callers add uids through the getters, which return
     * these same lists, so the lists are never null.
     */
    private List<Long> includeCategoryUids =  new ArrayList<Long>();
    private List<Long> exceptCategoryUids =  new ArrayList<Long>();
    private List<Long> includeTagUids =  new ArrayList<Long>();
    private List<Long> exceptTagUids =  new ArrayList<Long>();
    private List<Long> includeBrandUids =  new ArrayList<Long>();
    private List<Long> exceptBrandUids =  new ArrayList<Long>();
    private List<Long> includeProductUids =  new ArrayList<Long>();
    private List<Long> exceptProductUids =  new ArrayList<Long>();
    /**
     * Starts false, so matching is not limited to a single product unless this is set.
     */
    private boolean sameProductOnly = false;

    public boolean isSameProductOnly() {
        return sameProductOnly;
    }

    public void setSameProductOnly(boolean sameProductOnly) {
        this.sameProductOnly = sameProductOnly;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public boolean isIncludeAll() {
        return includeAll;
    }

    public void setIncludeAll(boolean includeAll) {
        this.includeAll = includeAll;
    }

    public List<Long> getIncludeProductUids() {
        return includeProductUids;
    }

    public List<Long> getExceptProductUids() {
        return exceptProductUids;
    }

    public List<Long> getIncludeCategoryUids() {
        return includeCategoryUids;
    }

    public List<Long> getExceptCategoryUids() {
        return exceptCategoryUids;
    }

    public List<Long> getIncludeTagUids() {
        return includeTagUids;
    }

    public List<Long> getExceptTagUids() {
        return exceptTagUids;
    }

    public List<Long> getIncludeBrandUids() {
        return includeBrandUids;
    }

    public List<Long> getExceptBrandUids() {
        return exceptBrandUids;
    }

    public boolean isExceptAll() {
        return exceptAll;
    }

    public void setExceptAll(boolean exceptAll) {
        this.exceptAll = exceptAll;
    }
}
