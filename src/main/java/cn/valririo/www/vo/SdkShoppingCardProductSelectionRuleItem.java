package cn.valririo.www.vo;

import java.io.Serializable;

public class SdkShoppingCardProductSelectionRuleItem implements Serializable {
    private long entityKey;
    private String entityType;
    private int includeType;
    /**
     * Setting this does not add the item to any rule's items list, and no check ties it to an
     * existing rule.
     */
    private long productSelectionRuleUid;
    private long uid;
    private int userId;

    public long getEntityKey() {
        return entityKey;
    }

    /**
     * entityKey and entityType are set independently, so change them together to keep them
     * consistent.
     */
    public void setEntityKey(long entityKey) {
        this.entityKey = entityKey;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public int getIncludeType() {
        return includeType;
    }

    public void setIncludeType(int includeType) {
        this.includeType = includeType;
    }

    public long getProductSelectionRuleUid() {
        return productSelectionRuleUid;
    }

    public void setProductSelectionRuleUid(long productSelectionRuleUid) {
        this.productSelectionRuleUid = productSelectionRuleUid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
