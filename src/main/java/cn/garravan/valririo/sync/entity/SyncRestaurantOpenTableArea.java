package cn.garravan.valririo.sync.entity;

/**
 * Link between an open table rule and an area. ruleUserId is a boxed Integer and may be null,
 * while ruleUid and tableUid default to zero.
 */
public class SyncRestaurantOpenTableArea extends Entity {
	
	/**
     * 开台规则用户ID
     */
    private Integer ruleUserId;

    /**
     * 开台规则UID
     */
    private long ruleUid;

    /**
     * 区域UID
     */
    private long tableUid;

    /**
     * 获取 开台规则用户ID
     */
    public Integer getRuleUserId() {
        return ruleUserId;
    }

    /**
     * 设置 开台规则用户ID
     *
     * @param ruleUserId 开台规则用户ID
     */
    public void setRuleUserId(Integer ruleUserId) {
        this.ruleUserId = ruleUserId;
    }

    /**
     * 获取 开台规则UID
     */
    public long getRuleUid() {
        return ruleUid;
    }

    /**
     * 设置 开台规则UID
     *
     * @param ruleUid 开台规则UID
     */
    public void setRuleUid(long ruleUid) {
        this.ruleUid = ruleUid;
    }

    /**
     * 获取 区域UID
     */
    public long getTableUid() {
        // The field comment calls this an area UID even though the field is named tableUid.
        return tableUid;
    }

    /**
     * 设置 区域UID
     *
     * @param tableUid 区域UID
     */
    public void setTableUid(long tableUid) {
        this.tableUid = tableUid;
    }
}
