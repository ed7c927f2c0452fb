/*
 * Carries one next-consumption reminder: the new next consumption time, the pet it concerns, a
 * reminder type, a cycle length in days and two related ids, all read and written through plain
 * getters and setters with no logic.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

//下次消费提醒的model
public class SdkNextConsumptionReminder implements Serializable {


    private static final long serialVersionUID = 3475354708207402873L;
    //新的下次消费时间
    private String nextconsumptiontime;

    // 宠物名称
    private String petName;
    // 宠物id
    private Long petUid;
    //提醒类型
    private int remindType;

    //   周期天数
    private Integer cycleDays;
    /**
     * These two ids are boxed Long, as are petUid and cycleDays, so unset values read back as null
     * and throw NullPointerException when unboxed into long or int. remindType is a primitive and
     * reads 0 when unset.
     */
    private Long productReminderId;
    private Long syncProductReminderCycleId;

    public String getNextconsumptiontime() {
        return nextconsumptiontime;
    }

    public void setNextconsumptiontime(String nextconsumptiontime) {
        this.nextconsumptiontime = nextconsumptiontime;
    }

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public Long getPetUid() {
        return petUid;
    }

    public void setPetUid(Long petUid) {
        this.petUid = petUid;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public Integer getCycleDays() {
        return cycleDays;
    }

    public void setCycleDays(Integer cycleDays) {
        this.cycleDays = cycleDays;
    }

    public Long getProductReminderId() {
        return productReminderId;
    }

    public void setProductReminderId(Long productReminderId) {
        this.productReminderId = productReminderId;
    }

    public Long getSyncProductReminderCycleId() {
        return syncProductReminderCycleId;
    }

    public void setSyncProductReminderCycleId(Long syncProductReminderCycleId) {
        this.syncProductReminderCycleId = syncProductReminderCycleId;
    }
}
