/*
 * Describes one entry of a rule scope: an entity type and key, an include type, an optional group
 * and a pass product uid.
 */
package cn.garravan.valririo.checkout.promotion;

public class SelectionItem {
    private long uid;
    private String entityType;
    private long entityKey;
    //是否包含
    private int includeType;
    //分组ID
    private Integer group;
    //穿透商品
    private long passProductUid;

    public void setUid(long uid) {
        this.uid = uid;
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

    /**
     * Null means the item is in no group. RuleScope.hasGroupedInclude counts an item as grouped
     * only when this is non-null and includeType is 1.
     */
    public Integer getGroup() {
        return group;
    }

    public void setGroup(Integer group) {
        this.group = group;
    }

    public void setPassProductUid(long passProductUid) {
        this.passProductUid = passProductUid;
    }
}
