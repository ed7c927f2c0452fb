/*
 * Serializable record with only boxed fields and no explicit constructor, so a new item has null
 * ticketUid, cashierUid, reverTime and remark until the setters fill them.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class SdkReverTicketItem implements Serializable {
    private static final long serialVersionUID = -7483025668677587777L;

    /**
     * Long rather than long lets a missing id stay null instead of 0.
     */
    private Long ticketUid;
    private Long cashierUid;
    private String reverTime;
    private String remark;

    public Long getTicketUid() {
        return ticketUid;
    }

    public void setTicketUid(Long ticketUid) {
        this.ticketUid = ticketUid;
    }

    public Long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(Long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public String getReverTime() {
        return reverTime;
    }

    public void setReverTime(String reverTime) {
        this.reverTime = reverTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
