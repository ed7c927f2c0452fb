/*
 * Holds one item of a settings plan. planUserId and planUid link the item to its plan,
 * optionValueJson carries option values as a JSON string, and two Date fields record creation and
 * update times. The Date getters return the stored mutable instance, so a caller that changes it
 * changes this record.
 */
package cn.garravan.valririo.sync.entity;

import java.util.Date;

public class SyncClientSystemSettingPlanItem extends Entity {
    private long id;

    private int planUserId;

    private long planUid;

    /**
     * Text only; no JSON parsing or checking happens here.
     */
    private String optionValueJson;

    private Date sysCreateTime;

    private Date sysUpdateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPlanUserId() {
        return planUserId;
    }

    public void setPlanUserId(int planUserId) {
        this.planUserId = planUserId;
    }

    public long getPlanUid() {
        return planUid;
    }

    public void setPlanUid(long planUid) {
        this.planUid = planUid;
    }

    public String getOptionValueJson() {
        return optionValueJson;
    }

    public void setOptionValueJson(String optionValueJson) {
        this.optionValueJson = optionValueJson;
    }

    public Date getSysCreateTime() {
        return sysCreateTime;
    }

    public void setSysCreateTime(Date sysCreateTime) {
        this.sysCreateTime = sysCreateTime;
    }

    public Date getSysUpdateTime() {
        return sysUpdateTime;
    }

    public void setSysUpdateTime(Date sysUpdateTime) {
        this.sysUpdateTime = sysUpdateTime;
    }
}
