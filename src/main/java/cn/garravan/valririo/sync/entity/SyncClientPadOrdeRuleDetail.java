/*
 * Records one detail row that ties an entity to a rule. ruleUserId and ruleUid point at the owning
 * rule, entityType, entityUserId and entityKey identify the entity, and hideFromClientPad holds a
 * per-entity flag. All fields are primitives, so an unset field reads as 0 rather than null.
 */
package cn.garravan.valririo.sync.entity;

public class SyncClientPadOrdeRuleDetail extends Entity {
    private int id;

    private long ruleUserId;

    private long ruleUid;

    private int entityType;

    private long entityUserId;

    private long entityKey;

    /**
     * An int flag rather than a boolean; the class accepts any int value and gives no meaning to
     * values other than those its callers use.
     */
    private int hideFromClientPad;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getRuleUserId() {
        return ruleUserId;
    }

    public void setRuleUserId(long ruleUserId) {
        this.ruleUserId = ruleUserId;
    }

    public long getRuleUid() {
        return ruleUid;
    }

    public void setRuleUid(long ruleUid) {
        this.ruleUid = ruleUid;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public long getEntityUserId() {
        return entityUserId;
    }

    public void setEntityUserId(long entityUserId) {
        this.entityUserId = entityUserId;
    }

    public long getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(long entityKey) {
        this.entityKey = entityKey;
    }

    public int getHideFromClientPad() {
        return hideFromClientPad;
    }

    public void setHideFromClientPad(int hideFromClientPad) {
        this.hideFromClientPad = hideFromClientPad;
    }
}
