/*
 * Carries one next-consumption reminder as a time string, a remark and an int remindType, with
 * plain accessors and Java serialization support.
 */
package cn.valririo.www.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SdkTicketNextConsumptionReminder implements Serializable {
    private static final long serialVersionUID = -4261773512991441185L;

    /**
     * Gson maps this field to the lowercase JSON key "nextconsumptiontime", so payloads must use
     * that key; a payload without remindType leaves it at zero.
     */
    @SerializedName("nextconsumptiontime")
    private String nextConsumptionTime;

    private String remark;

    private int remindType;

    public String getNextConsumptionTime() {
        return nextConsumptionTime;
    }

    public void setNextConsumptionTime(String nextConsumptionTime) {
        this.nextConsumptionTime = nextConsumptionTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }
}
