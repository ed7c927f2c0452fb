/*
 * Carries one query's inputs: five include flags, a date, a user id, and five uid sets for the
 * current request, alongside five cumulative sets. mergeUids() folds each current set into its
 * cumulative counterpart. reset() clears only the date and the flags, so the uid sets and userId
 * outlast a reset. Getters hand out the live sets, so callers fill and read them in place.
 */
package cn.garravan.valririo.checkout.cache;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class QueryCondition {

    private boolean includeProducts;
    private boolean includeCategories;

    private boolean includeShoppingCardRules;
    private boolean includePrivilegeRules;
    private boolean includePromotionRules;

    private Date date;
    private Integer userId;

    /**
     * The setter replaces this reference, so a set handed to setProductUids is the one mergeUids
     * later reads.
     */
    private Set<Long> productUids = new HashSet<>();

    /**
     * privilegeCardRuleUids and privilegeCardPromotionRuleUids have getters only, so callers fill
     * them through the returned live set.
     */
    private Set<Long> memberRuleUids = new HashSet<>();
    private Set<Long> shoppingCardRuleUids = new HashSet<>();
    private Set<Long> privilegeCardRuleUids = new HashSet<>();
    private Set<Long> privilegeCardPromotionRuleUids = new HashSet<>();

    /**
     * mergeUids() 累积的所有uid; reset() 不会清空
     */
    private Set<Long> allProductUids = new HashSet<>();
    /**
     * These four cumulative sets, like allProductUids, are only ever added to.
     */
    private Set<Long> allMemberRuleUids = new HashSet<>();
    private Set<Long> allShoppingCardRuleUids = new HashSet<>();
    private Set<Long> allPrivilegeRuleUids = new HashSet<>();
    private Set<Long> allPromotionRuleUids = new HashSet<>();

    /**
     * Each add is a set union, so duplicates collapse. For example, current {1,2} merged into
     * cumulative {2,3} gives {1,2,3}. The pairing runs privilegeCardRuleUids into
     * allPrivilegeRuleUids and privilegeCardPromotionRuleUids into allPromotionRuleUids, and the
     * current sets themselves are left unchanged.
     */
    public void mergeUids() {
        allProductUids.addAll(productUids);
        allMemberRuleUids.addAll(memberRuleUids);
        allShoppingCardRuleUids.addAll(shoppingCardRuleUids);
        allPrivilegeRuleUids.addAll(privilegeCardRuleUids);
        allPromotionRuleUids.addAll(privilegeCardPromotionRuleUids);
    }

    /**
     * userId and all ten sets survive a reset. hasPrivilegeRules() can therefore still return true
     * afterwards if privilegeCardPromotionRuleUids is non-empty.
     */
    public void reset() {
        date = null;
        includeProducts = false;
        includeCategories = false;
        includeShoppingCardRules = false;
        includePrivilegeRules = false;
        includePromotionRules = false;
    }

    /**
     * True if includePromotionRules is set or the privilege-card promotion uid set has any entry.
     * It does not read includePrivilegeRules.
     */
    public boolean hasPrivilegeRules() {
        return includePromotionRules || !privilegeCardPromotionRuleUids.isEmpty();
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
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

    /**
     * Returns the live set, so elements added here are what mergeUids copies.
     */
    public Set<Long> getPrivilegeCardRuleUids() {
        return privilegeCardRuleUids;
    }

    public Set<Long> getMemberRuleUids() {
        return memberRuleUids;
    }

    public void setMemberRuleUids(Set<Long> memberRuleUids) {
        this.memberRuleUids = memberRuleUids;
    }

    public boolean isIncludePrivilegeRules() {
        return includePrivilegeRules;
    }

    public void setIncludePrivilegeRules(boolean includePrivilegeRules) {
        this.includePrivilegeRules = includePrivilegeRules;
    }

    public Set<Long> getShoppingCardRuleUids() {
        return shoppingCardRuleUids;
    }

    public void setShoppingCardRuleUids(Set<Long> shoppingCardRuleUids) {
        this.shoppingCardRuleUids = shoppingCardRuleUids;
    }

    public boolean isIncludePromotionRules() {
        return includePromotionRules;
    }

    public void setIncludePromotionRules(boolean includePromotionRules) {
        this.includePromotionRules = includePromotionRules;
    }

    public Set<Long> getPrivilegeCardPromotionRuleUids() {
        return privilegeCardPromotionRuleUids;
    }

    public Set<Long> getAllMemberRuleUids() {
        return allMemberRuleUids;
    }

    public Set<Long> getAllShoppingCardRuleUids() {
        return allShoppingCardRuleUids;
    }

    public Set<Long> getAllPrivilegeRuleUids() {
        return allPrivilegeRuleUids;
    }

    public Set<Long> getAllPromotionRuleUids() {
        return allPromotionRuleUids;
    }

    public Set<Long> getProductUids() {
        return productUids;
    }

    public void setProductUids(Set<Long> productUids) {
        this.productUids = productUids;
    }

    public Set<Long> getAllProductUids() {
        return allProductUids;
    }
}
