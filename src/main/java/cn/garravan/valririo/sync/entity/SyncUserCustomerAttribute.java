package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 UserCustomerAttribute
 */
public class SyncUserCustomerAttribute extends Entity {

    private long uid;
    private int userId;
    private String attributeKey;
    private String attributeValue;
    /**
     * The three flags are kept as plain short numbers, read as 0 when never set; nothing here
     * checks their values.
     */
    private short isRequire;
    private short isEditable;
    private short groupType;

    /**
     * Only the key and value can be read back; the other fields are written through setters alone.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAttributeKey() {
        return attributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    public void setIsRequire(short isRequire) {
        this.isRequire = isRequire;
    }

    public void setIsEditable(short isEditable) {
        this.isEditable = isEditable;
    }

    public void setGroupType(short groupType) {
        this.groupType = groupType;
    }
}
