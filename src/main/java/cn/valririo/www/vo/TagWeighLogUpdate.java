/*
 * Carries a change to an existing tag-weigh log entry: the uid naming the entry, the new state
 * code, and the device, cashier and time of the second operation. Like the full record it is a
 * plain serializable holder with no validation, and its state codes follow the same 0, 1, 50, 100
 * scheme.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class TagWeighLogUpdate implements Serializable {

    private static final long serialVersionUID = 5241333822433394155L;

    private long uid;
    /**
     * 0正常，1取消标签，50售出标签，100报废标签
     */
    private int state;

    /**
     * The secondDo* fields hold who did the follow-up operation, on which device and when (time as
     * a plain string), kept apart from the original operator fields of the full record.
     */
    private String secondDoDeviceName;
    private long secondDoCashierUid;
    private String secondDoCashierName;
    private String secondDoUpdateDateTime;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSecondDoDeviceName() {
        return secondDoDeviceName;
    }

    public void setSecondDoDeviceName(String secondDoDeviceName) {
        this.secondDoDeviceName = secondDoDeviceName;
    }

    public long getSecondDoCashierUid() {
        return secondDoCashierUid;
    }

    public void setSecondDoCashierUid(long secondDoCashierUid) {
        this.secondDoCashierUid = secondDoCashierUid;
    }

    public String getSecondDoCashierName() {
        return secondDoCashierName;
    }

    public void setSecondDoCashierName(String secondDoCashierName) {
        this.secondDoCashierName = secondDoCashierName;
    }

    public String getSecondDoUpdateDateTime() {
        return secondDoUpdateDateTime;
    }

    public void setSecondDoUpdateDateTime(String secondDoUpdateDateTime) {
        this.secondDoUpdateDateTime = secondDoUpdateDateTime;
    }
}
