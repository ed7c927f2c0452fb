/*
 * Plain record with a getter and setter per field and no logic. The ids are primitive and read as
 * zero until set, while the three Timestamp fields can be null.
 */
package cn.garravan.valririo.sync.entity;

import java.sql.Timestamp;

/**
 * 分配收银员分组信息
 * 同步类型：32
 */
public class SyncAllocationCustomGroupRuleAssignment extends Entity {

    private long id;

    /**
     * 原来收银员id
     */
    private int ruleUserId;

    /**
     * 收银员分组id
     */
    private long ruleUid;

    /**
     * 指定分配的收银员id
     */
    private long assignCashierUid;

    /**
     * Separate from sysCreateTime below. The system timestamps here are named sysCreateTime and
     * sysUpdateTime, not sysUpdateDatetime as in the other synchronized records, so their getter
     * names differ too.
     */
    private Timestamp createDatetime;

    /**
     * 系统创建时间
     */
    private Timestamp sysCreateTime;

    /**
     * 系统更新时间
     */
    private Timestamp sysUpdateTime;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getRuleUserId() {
        return ruleUserId;
    }

    /**
     * ruleUserId is an int while ruleUid and assignCashierUid are longs.
     */
    public void setRuleUserId(int ruleUserId) {
        this.ruleUserId = ruleUserId;
    }

    public long getRuleUid() {
        return ruleUid;
    }

    public void setRuleUid(long ruleUid) {
        this.ruleUid = ruleUid;
    }

    public long getAssignCashierUid() {
        return assignCashierUid;
    }

    public void setAssignCashierUid(long assignCashierUid) {
        this.assignCashierUid = assignCashierUid;
    }

    public Timestamp getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(Timestamp createDatetime) {
        this.createDatetime = createDatetime;
    }

    public Timestamp getSysCreateTime() {
        return sysCreateTime;
    }

    public void setSysCreateTime(Timestamp sysCreateTime) {
        this.sysCreateTime = sysCreateTime;
    }

    public Timestamp getSysUpdateTime() {
        return sysUpdateTime;
    }

    public void setSysUpdateTime(Timestamp sysUpdateTime) {
        this.sysUpdateTime = sysUpdateTime;
    }
}
