/*
 * Describes one item listed under a rule. ruleUserId and ruleUid link the item to the rule,
 * entityType with entityUserId and entityKey identify the entity, and isCover, path and orderIndex
 * hold display data. Unlike the detail row class, every field here is a wrapper or a String, so
 * each is null until set and unboxing an unset numeric field throws NullPointerException.
 */
package cn.garravan.valririo.sync.entity;

public class SyncClientPadOrdeRuleItem extends Entity {
    private Integer ruleUserId;

    private Long ruleUid;

    /**
     * 点餐端实体类型，0: 产品，1：分类，2：产品推荐
     */
    private Integer entityType;

    private Integer entityUserId;

    private Long entityKey;

    private Integer isCover;

    private String path;

    /**
     * This is a nullable Integer, so sorting items by it needs a rule for null values;
     * Comparator.nullsFirst or Comparator.nullsLast can supply one.
     */
    private Integer orderIndex;

    public Integer getRuleUserId() {
        return ruleUserId;
    }

    public void setRuleUserId(Integer ruleUserId) {
        this.ruleUserId = ruleUserId;
    }

    public Long getRuleUid() {
        return ruleUid;
    }

    public void setRuleUid(Long ruleUid) {
        this.ruleUid = ruleUid;
    }

    public Integer getEntityType() {
        return entityType;
    }

    public void setEntityType(Integer entityType) {
        this.entityType = entityType;
    }

    public Integer getEntityUserId() {
        return entityUserId;
    }

    public void setEntityUserId(Integer entityUserId) {
        this.entityUserId = entityUserId;
    }

    public Long getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(Long entityKey) {
        this.entityKey = entityKey;
    }

    public Integer getIsCover() {
        return isCover;
    }

    public void setIsCover(Integer isCover) {
        this.isCover = isCover;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
    }
}
