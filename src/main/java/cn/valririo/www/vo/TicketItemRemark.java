package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * giveReason and remark are set independently, and either may be null.
 */
public class TicketItemRemark implements Serializable {
    private String giveReason;
    private String remark;

    public String getGiveReason() {
        return giveReason;
    }

    public void setGiveReason(String giveReason) {
        this.giveReason = giveReason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
