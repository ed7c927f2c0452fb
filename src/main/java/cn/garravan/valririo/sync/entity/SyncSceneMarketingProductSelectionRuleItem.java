package cn.garravan.valririo.sync.entity;

/**
 * Item of a product selection rule. The id is boxed and null until set, while uid, ruleUid and
 * entityKey are primitives defaulting to zero.
 */
public class SyncSceneMarketingProductSelectionRuleItem extends Entity {

    /**
     * ID
     */
    private Integer id;

    /**
     * UID
     */
    private long uid;

    /**
     * 用户ID
     */
    private int ruleUserId;

    /**
     * 商品选择规则UID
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
     * 获取 ID
     */
    public Integer getId() {
        return id;
    }

    /**
     * 设置 ID
     *
     * @param id
     *            ID
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 获取 UID
     */
    public long getUid() {
        return uid;
    }

    /**
     * 设置 UID
     *
     * @param uid
     *            UID
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * 获取 用户ID
     */
    public int getRuleUserId() {
        // Despite the 用户ID comment, this is the user id paired with ruleUid.
        return ruleUserId;
    }

    /**
     * 设置 用户ID
     *
     * @param ruleUserId
     *            用户ID
     */
    public void setRuleUserId(int ruleUserId) {
        this.ruleUserId = ruleUserId;
    }

    /**
     * 获取 商品选择规则UID
     */
    public long getRuleUid() {
        return ruleUid;
    }

    /**
     * 设置 商品选择规则UID
     *
     * @param ruleUid
     *            商品选择规则UID
     */
    public void setRuleUid(long ruleUid) {
        this.ruleUid = ruleUid;
    }

    /**
     * 获取 关联实体类型
     */
    public String getEntityType() {
        // Returns null until set; entityKey is read together with this type.
        return entityType;
    }

    /**
     * 设置 关联实体类型
     *
     * @param entityType
     *            关联实体类型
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
     * @param entityKey
     *            关联实体标识
     */
    public void setEntityKey(long entityKey) {
        this.entityKey = entityKey;
    }

    /**
     * 获取 包含类型
     */
    public int getIncludeType() {
        // Reads zero when unset, and no range is enforced here.
        return includeType;
    }

    /**
     * 设置 包含类型
     *
     * @param includeType
     *            包含类型
     */
    public void setIncludeType(int includeType) {
        this.includeType = includeType;
    }
}
