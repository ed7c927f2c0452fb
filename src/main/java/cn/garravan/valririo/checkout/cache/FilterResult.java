/*
 * Pairs a result list with one flag copied from a QueryCondition.
 */
package cn.garravan.valririo.checkout.cache;

import java.util.List;

public class FilterResult<T> {
    private boolean flag;
    private List<T> list;

    /**
     * The flag is taken only from condition.isIncludeCategories(). The list reference is stored as
     * given, so changes the caller later makes to it show through getItems().
     */
    public static <T> FilterResult<T> of(QueryCondition condition, List<T> rs) {
        FilterResult<T> res = new FilterResult<>();
        res.setFlag(condition.isIncludeCategories());
        res.setItems(rs);
        return res;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public List<T> getItems() {
        return list;
    }

    public void setItems(List<T> list) {
        this.list = list;
    }
}
