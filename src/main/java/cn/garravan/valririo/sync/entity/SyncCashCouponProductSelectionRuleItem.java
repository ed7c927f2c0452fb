/*
 * Holds one entry of a cash coupon product selection rule. It gives the owning rule's user id and
 * uid, an entity named by a type string and a numeric key, and an includeType code. The accessors
 * store and return values unchanged.
 */
package cn.garravan.valririo.sync.entity;

/**
 * Deprecation only adds compiler warnings where the class is used; the class still compiles and
 * behaves like the other entities.
 */
@Deprecated
public class SyncCashCouponProductSelectionRuleItem extends Entity {

    private Integer id;
    private long uid;
    private int ruleUserId;
    private long ruleUid;
    private String entityType;
    private long entityKey;
    /**
     * A short, so only values from -32768 to 32767 fit. Passing an int needs an explicit cast,
     * which silently drops the high bits.
     */
    private short includeType;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getRuleUserId() {
        return ruleUserId;
    }

    public void setRuleUserId(int ruleUserId) {
        this.ruleUserId = ruleUserId;
    }

    public long getRuleUid() {
        return ruleUid;
    }

    public void setRuleUid(long ruleUid) {
        this.ruleUid = ruleUid;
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

    public short getIncludeType() {
        return includeType;
    }

    public void setIncludeType(short includeType) {
        this.includeType = includeType;
    }
}
