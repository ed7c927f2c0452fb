/*
 * Wraps a list of promotion bundles together with the five include flags of the condition that
 * produced it. Because the flags are copied as booleans when the wrapper is made, the result still
 * reports what was asked for after the condition is reset or changed.
 */
package cn.garravan.valririo.checkout.cache;

import cn.garravan.valririo.checkout.promotion.PromotionBundle;

import java.util.List;

public class FilterResultWithFlags<T extends PromotionBundle> {

    private boolean includeProducts;
    private boolean includeCategories;
    private boolean includeShoppingCardRules;
    private boolean includePrivilegeRules;
    private boolean includePromotionRules;

    private List<T> items;

    /**
     * Reads each of the five include flags once. For example, a condition with only
     * includeProducts set yields a result where isIncludeProducts() is true and the other four are
     * false. The list itself is stored by reference, not copied, so a null condition throws a
     * NullPointerException before anything is set.
     */
    public static <T extends PromotionBundle> FilterResultWithFlags<T> of(QueryCondition condition, List<T> rs) {
        FilterResultWithFlags<T> res = new FilterResultWithFlags<>();
        res.setIncludeProducts(condition.isIncludeProducts());
        res.setIncludeCategories(condition.isIncludeCategories());
        res.setIncludeShoppingCardRules(condition.isIncludeShoppingCardRules());
        res.setIncludePrivilegeRules(condition.isIncludePrivilegeRules());
        res.setIncludePromotionRules(condition.isIncludePromotionRules());
        res.setItems(rs);
        return res;
    }

    public boolean isIncludeProducts() {
        return includeProducts;
    }

    public void setIncludeProducts(boolean includeProducts) {
        this.includeProducts = includeProducts;
    }

    public boolean isIncludeCategories() {
        return includeCategories;
    }

    public void setIncludeCategories(boolean includeCategories) {
        this.includeCategories = includeCategories;
    }

    public boolean isIncludeShoppingCardRules() {
        return includeShoppingCardRules;
    }

    public void setIncludeShoppingCardRules(boolean includeShoppingCardRules) {
        this.includeShoppingCardRules = includeShoppingCardRules;
    }

    public boolean isIncludePrivilegeRules() {
        return includePrivilegeRules;
    }

    public void setIncludePrivilegeRules(boolean includePrivilegeRules) {
        this.includePrivilegeRules = includePrivilegeRules;
    }

    public boolean isIncludePromotionRules() {
        return includePromotionRules;
    }

    public void setIncludePromotionRules(boolean includePromotionRules) {
        this.includePromotionRules = includePromotionRules;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
