/*
 * Carries one serializable condition row of a recommendation rule: ruleUid links it to its rule,
 * and entityType and entityKey together name the entity the condition refers to. includeType holds
 * the include type code for that entity. Instances are either built empty and filled through
 * setters, or filled at once by the six-argument constructor. toString prints every field for
 * logs.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 推荐条件
 */
public class SdkRecommenDationCriteria implements Serializable {
    /**
     * Fixed serial version; changing it makes Java serialization reject objects written with the
     * old value.
     */
    private static final long serialVersionUID = 110268680519398735L;

    /**
     * 推荐条件id
     */
    private long uid;
    /**
     * int
     * 所属租户id
     */
    private int userId;
    /**
     * uid
     * 推荐规则id
     */
    private long ruleUid;
    /**
     * 条件类型
     */
    private String entityType;
    /**
     * uid
     * 对应的条件实体id
     */
    private long entityKey;
    /**
     * 包含类型
     */
    private int includeType;

    /**
     * Leaves the numeric fields at 0 and entityType null until the setters run.
     */
    public SdkRecommenDationCriteria() {
    }

    public SdkRecommenDationCriteria(long uid, int userId, long ruleUid, String entityType, long entityKey, int includeType) {
        this.uid = uid;
        this.userId = userId;
        this.ruleUid = ruleUid;
        this.entityType = entityType;
        this.entityKey = entityKey;
        this.includeType = includeType;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public int getIncludeType() {
        return includeType;
    }

    public void setIncludeType(int includeType) {
        this.includeType = includeType;
    }

    @Override
    public String toString() {
        // Wraps entityType in single quotes so an empty or space-only value stays visible; a null
        // type prints as 'null'.
        return "SdkRecommenDationCriteria{" +
                "uid=" + uid +
                ", userId=" + userId +
                ", ruleUid=" + ruleUid +
                ", entityType='" + entityType + '\'' +
                ", entityKey=" + entityKey +
                ", includeType=" + includeType +
                '}';
    }
}
