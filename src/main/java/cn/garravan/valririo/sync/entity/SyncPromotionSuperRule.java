/*
 * Holds one super rule: the promotion types it covers as a single comma-separated string, a parent
 * promotion type, the promotion rule it belongs to, and integer codes for its level, bound kind
 * and whether all promotions are included. SyncPromotionSuperRuleItem rows refer to it through
 * their superRuleUid field. All fields are boxed or String, so each is null until set, and
 * accessors perform no checks.
 */
package cn.garravan.valririo.sync.entity;

/**
 * 券超级计算规则
 */
public class SyncPromotionSuperRule extends Entity {

    /**
     * 云端ID
     * */
    private Integer userId;

    /**
     * 主键UID
     * */
    private Long uid;

    /**
     * 促销类型 优惠券等，多个英文,分割
     * */
    private String promotionType;

    /**
     * 活动云端ID
     * */
    private Integer promotionRuleUserId;

    /**
     * 活动ID
     * promotion_rule.uid
     * */
    private Long promotionRuleUid;

    /**
     * 上级促销类型
     * */
    private String superPromotionType;

    /**
     * 层级类型 1：分子 2：分母
     * */
    private Integer levelType;

    /**
     * 使用票券上限规则：1,上限；2，下限；3，隐藏
     * */
    private Integer superType;

    /**
     * 是否包括所有促销
     * */
    private Integer includeAll;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    /**
     * Returns the type list as one string, and splitting it on commas is left to callers.
     */
    public String getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public Integer getPromotionRuleUserId() {
        return promotionRuleUserId;
    }

    public void setPromotionRuleUserId(Integer promotionRuleUserId) {
        this.promotionRuleUserId = promotionRuleUserId;
    }

    public Long getPromotionRuleUid() {
        return promotionRuleUid;
    }

    public void setPromotionRuleUid(Long promotionRuleUid) {
        this.promotionRuleUid = promotionRuleUid;
    }

    public String getSuperPromotionType() {
        return superPromotionType;
    }

    public void setSuperPromotionType(String superPromotionType) {
        this.superPromotionType = superPromotionType;
    }

    /**
     * levelType and superType are nullable codes kept as given, and no check limits them to the
     * documented values.
     */
    public Integer getLevelType() {
        return levelType;
    }

    public void setLevelType(Integer levelType) {
        this.levelType = levelType;
    }

    public Integer getSuperType() {
        return superType;
    }

    public void setSuperType(Integer superType) {
        this.superType = superType;
    }

    /**
     * includeAll is an Integer rather than a boolean, so null, 0 and any other value are all
     * possible.
     */
    public Integer getIncludeAll() {
        return includeAll;
    }

    public void setIncludeAll(Integer includeAll) {
        this.includeAll = includeAll;
    }
}
