/*
 * One item under a super rule. It ties a promotion rule, given by merchant id and uid, to the
 * super rule named by superRuleUid, repeats the level and bound-kind codes, and adds an
 * includeType. Like SyncPromotionSuperRule it stores only boxed values, so every field is null
 * until set, and its accessors copy values in and out without validation.
 */
package cn.garravan.valririo.sync.entity;

public class SyncPromotionSuperRuleItem extends Entity {

    /**
     * 云端ID
     * */
    private Integer userId;

    /**
     * 主键UID
     * */
    private Long uid;

    /**
     * 上限（下限规则）
     * promotion_super_rule 主键UID
     * */
    private Long superRuleUid;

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
     * 层级类型 1：分子 2：分母
     * */
    private Integer levelType;

    /**
     * 使用票券上限规则：1,上限；2，下限；3，隐藏
     * */
    private Integer superType;

    /**
     * 适用类型
     * */
    private Integer includeType;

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
     * Holds the super rule's uid, and no lookup or existence check happens in this class.
     */
    public Long getSuperRuleUid() {
        return superRuleUid;
    }

    public void setSuperRuleUid(Long superRuleUid) {
        this.superRuleUid = superRuleUid;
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

    /**
     * levelType and superType are stored on the item separately from the super rule's own fields,
     * so the two can differ unless callers keep them aligned.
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
     * includeType has no documented values in this class, and it is passed through unchanged.
     */
    public Integer getIncludeType() {
        return includeType;
    }

    public void setIncludeType(Integer includeType) {
        this.includeType = includeType;
    }
}
