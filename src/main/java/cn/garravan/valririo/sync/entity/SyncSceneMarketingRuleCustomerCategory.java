package cn.garravan.valririo.sync.entity;

/**
 * Link between a scene marketing rule and a customer category. Each side carries its own user id,
 * ruleUserId for the rule and customerUserId for the category.
 */
public class SyncSceneMarketingRuleCustomerCategory extends Entity {

    /**
     * ID
     */
    private Long id;

    /**
     * UID
     */
    private long uid;

    /**
     * 用户ID
     */
    private int ruleUserId;

    /**
     * 营销场景规则UID
     */
    private long ruleUid;

    /**
     * 顾客分组用户ID
     */
    private int customerUserId;

    /**
     * 顾客分组UID
     */
    private long customerCategoryUid;

    /**
     * 获取 ID
     *
     * @return id ID
     */
    public Long getId() {
        // Long id, unlike the Integer id used by the sibling scene marketing entities; it is null
        // until set.
        return id;
    }

    /**
     * 设置 ID
     *
     * @param id
     *            ID
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 获取 UID
     *
     * @return uid UID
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
     *
     * @return ruleUserId 用户ID
     */
    public int getRuleUserId() {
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
     * 获取 营销场景规则UID
     *
     * @return ruleUid 营销场景规则UID
     */
    public long getRuleUid() {
        return ruleUid;
    }

    /**
     * 设置 营销场景规则UID
     *
     * @param ruleUid
     *            营销场景规则UID
     */
    public void setRuleUid(long ruleUid) {
        this.ruleUid = ruleUid;
    }

    /**
     * 获取 顾客分组用户ID
     *
     * @return customerUserId 顾客分组用户ID
     */
    public int getCustomerUserId() {
        // User id that owns the customer category, stored apart from ruleUserId.
        return customerUserId;
    }

    /**
     * 设置 顾客分组用户ID
     *
     * @param customerUserId
     *            顾客分组用户ID
     */
    public void setCustomerUserId(int customerUserId) {
        this.customerUserId = customerUserId;
    }

    /**
     * 获取 顾客分组UID
     *
     * @return customerCategoryUid 顾客分组UID
     */
    public long getCustomerCategoryUid() {
        // Read together with customerUserId to identify the category.
        return customerCategoryUid;
    }

    /**
     * 设置 顾客分组UID
     *
     * @param customerCategoryUid
     *            顾客分组UID
     */
    public void setCustomerCategoryUid(long customerCategoryUid) {
        this.customerCategoryUid = customerCategoryUid;
    }
}
