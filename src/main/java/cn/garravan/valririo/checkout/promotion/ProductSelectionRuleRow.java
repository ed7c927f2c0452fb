package cn.garravan.valririo.checkout.promotion;

import java.util.ArrayList;
import java.util.List;

/**
 * A selection rule row read from productselectionrule with its items, before it becomes a
 * ProductScope. A uid of 0 means no row was read.
 */
public class ProductSelectionRuleRow {
    private long uid;
    private Integer isIncludeAll;
    /**
     * Starts empty and has no setter, so it is never null.
     */
    private List<SelectItem> items = new ArrayList<SelectItem>();

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public Integer getIsIncludeAll() {
        return isIncludeAll;
    }

    public void setIsIncludeAll(Integer isIncludeAll) {
        this.isIncludeAll = isIncludeAll;
    }

    /**
     * Returns the live list, and callers add items to it directly.
     */
    public List<SelectItem> getItems() {
        return items;
    }
}
