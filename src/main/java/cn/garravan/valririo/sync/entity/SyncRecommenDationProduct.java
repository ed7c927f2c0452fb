package cn.garravan.valririo.sync.entity;

/**
 * Link row between a recommendation rule and a product. All ids are primitives, so a new instance
 * reads zero for each of them and never null.
 */
public class SyncRecommenDationProduct extends Entity {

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
     * 商品UID
     */
    private long productUid;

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
        // Returns the uid of the owning recommendation rule.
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
     * 获取 商品UID
     */
    public long getProductUid() {
        return productUid;
    }

    /**
     * 设置 商品UID
     *
     * @param productUid 商品UID
     */
    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }
}
