/*
 * Links a charge rule, named by ruleUserId and ruleUid, to one customerCategoryUid, with a long id
 * of its own; the accessors only read and write these fields.
 */
package cn.garravan.valririo.sync.entity;

public class SyncChargeRuleCustomerCategory extends Entity {
    /**
     * Every field is a primitive, so an unset value reads 0 rather than null.
     */
    private long id;
    private int ruleUserId;
    private long ruleUid;
    private long customerCategoryUid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getRuleUserId() {
        return ruleUserId;
    }

    public void setRuleUserId(int ruleUserId) {
        this.ruleUserId = ruleUserId;
    }

    public long getRuleUid() {
        return ruleUid;
    }

    public void setRuleUid(long ruleUid) {
        this.ruleUid = ruleUid;
    }

    public long getCustomerCategoryUid() {
        return customerCategoryUid;
    }

    public void setCustomerCategoryUid(long customerCategoryUid) {
        this.customerCategoryUid = customerCategoryUid;
    }
}
