/*
 * Record tying an entity key to an entity type string and an include type.
 */
package cn.garravan.valririo.checkout.promotion;

public class SelectItem {
    /**
     * uid has a setter but no getter in this class.
     */
    private long uid;
    private String entityType;
    private long entityKey;
    private int includeType;    //包含和排除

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
}
