/*
 * One entry of a product selection rule. It points to its rule by uid and carries an entity type,
 * an entity key and an include type. Only those last three have getters.
 */
package cn.garravan.valririo.checkout.promotion;

public class ProductSelectionEntity {
    private long uid;
    private long promotionProductSelectionRuleUid;
    private String entityType;
    private long entityKey;
    private int includeType;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setPromotionProductSelectionRuleUid(long promotionProductSelectionRuleUid) {
        this.promotionProductSelectionRuleUid = promotionProductSelectionRuleUid;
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
