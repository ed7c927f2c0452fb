/*
 * Groups selection items under an include-all flag and reports whether any included item belongs
 * to a group.
 */
package cn.garravan.valririo.checkout.promotion;

import java.util.ArrayList;
import java.util.List;

public class RuleScope {
    private Integer isIncludeAll;
    private long uid;
    /**
     * No setter exists, so callers fill this list through getItems, and it is never null.
     */
    private List<SelectionItem> items =  new ArrayList<SelectionItem>();


    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<SelectionItem> getItems() {
        return items;
    }

    public Integer getIsIncludeAll() {
        return isIncludeAll;
    }

    public void setIsIncludeAll(Integer isIncludeAll) {
        this.isIncludeAll = isIncludeAll;
    }

    /**
     * Returns true at the first item with includeType 1 and a non-null group; an empty list
     * returns false.
     */
    public boolean hasGroupedInclude() {
        for (SelectionItem item : items) {
            if (item.getIncludeType() == 1 && item.getGroup() != null) {
                return true;
            }
        }
        return false;
    }
}
