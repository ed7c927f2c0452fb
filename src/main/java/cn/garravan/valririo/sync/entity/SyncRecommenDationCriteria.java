package cn.garravan.valririo.sync.entity;

/**
 * Recommendation rule criterion. entityType is a free string with no check here, and entityKey
 * holds a key whose meaning depends on that type.
 */
public class SyncRecommenDationCriteria extends Entity {
    
    /**
     * UID
     */
    private long uid;

    /**
     * 用户ID
     */
    private int userId;

    /**
     * 推荐规则UID
     */
    private long ruleUid;

    /**
     * 关联实体类型
     */
    private String entityType;

    /**
     * 关联实体标识
     */
    private long entityKey;

    /**
     * 包含类型
     */
    private int includeType;

    /**
     * 获取 UID
     */
    public long getUid() {
        return uid;
    }

    /**
     * 设置 UID
     *
     * @param uid UID
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * 获取 用户ID
     */
    public int getUserId() {
        return userId;
    }

    /**
     * 设置 用户ID
     *
     * @param userId 用户ID
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * 获取 推荐规则UID
     */
    public long getRuleUid() {
        return ruleUid;
    }

    /**
     * 设置 推荐规则UID
     *
     * @param ruleUid 推荐规则UID
     */
    public void setRuleUid(long ruleUid) {
        this.ruleUid = ruleUid;
    }

    /**
     * 获取 关联实体类型
     */
    public String getEntityType() {
        // Returns null until set, while entityKey reads zero by default.
        return entityType;
    }

    /**
     * 设置 关联实体类型
     *
     * @param entityType 关联实体类型
     */
    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    /**
     * 获取 关联实体标识
     */
    public long getEntityKey() {
        return entityKey;
    }

    /**
     * 设置 关联实体标识
     *
     * @param entityKey 关联实体标识
     */
    public void setEntityKey(long entityKey) {
        this.entityKey = entityKey;
    }

    /**
     * 获取 包含类型
     */
    public int getIncludeType() {
        return includeType;
    }

    /**
     * 设置 包含类型
     *
     * @param includeType 包含类型
     */
    public void setIncludeType(int includeType) {
        this.includeType = includeType;
    }
}
