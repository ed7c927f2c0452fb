/*
 * Records one promotion rule's place in a stackable-rule set: the set's id, the rule's merchant id
 * and uid, and an orderIndex giving its priority. Every field is a boxed type, so each reads null
 * until set, and unboxing a missing value into a primitive throws NullPointerException.
 */
package cn.garravan.valririo.sync.entity;

/**
 * 券可叠加
 */
public class SyncPromotionStackableRuleItem extends Entity {

    /**
     * 云端ID
     * */
    private Integer userId;

    /**
     * 券信息表ID
     * */
    private Long stackableRuleUid;

    /**
     * 活动云端ID
     * */
    private Integer promotionRuleUserId;

    /**活动ID
     * promotion_rule.uid
     * */
    private Long promotionRuleUid;

    /**
     * 优先级（权重顺序：0,1,2...）
     * */
    private Integer orderIndex;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Long getStackableRuleUid() {
        return stackableRuleUid;
    }

    public void setStackableRuleUid(Long stackableRuleUid) {
        this.stackableRuleUid = stackableRuleUid;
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
     * orderIndex is only stored here. Sorting items by it is left to callers, and duplicate
     * indexes are not prevented.
     */
    public Integer getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
    }
}
