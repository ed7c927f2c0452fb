/*
 * One entry of a product selection rule. entityType and includeType decide which of the rule's key
 * lists the entityKey joins.
 */
package cn.garravan.valririo.checkout.vo;

public class ShoppingCardProductSelectionRuleItem {

    private long uid;

    private long productSelectionRuleUid;

    /**
     * The owning rule compares this against "product", "category", "categoryForVirtually",
     * "productTag" and "productBrand". Any other value is never read by those getters.
     */
    private String entityType;

    private long entityKey;

    /**
     * The rule's include getters select 1 and its except getters select 2.
     */
    private int includeType;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getProductSelectionRuleUid() {
        return productSelectionRuleUid;
    }

    public void setProductSelectionRuleUid(long productSelectionRuleUid) {
        this.productSelectionRuleUid = productSelectionRuleUid;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public long getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(long entityKey) {
        this.entityKey = entityKey;
    }

    public int getIncludeType() {
        return includeType;
    }

    public void setIncludeType(int includeType) {
        this.includeType = includeType;
    }
}
