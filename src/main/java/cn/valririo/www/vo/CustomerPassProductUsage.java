/*
 * Records one use of a customer pass product: the ticket item it was used on, a use time count,
 * the cost date as a string, the cashier uid and the guider uids.
 */
package cn.valririo.www.vo;

import java.util.List;

public class CustomerPassProductUsage {

    private long ticketItemId;

    /**
     * An int, so it reads 0 until set.
     */
    private int useTime;

    private String costDate;

    private long cashierUid;

    /**
     * The list reference is stored and returned as given, so changes a caller makes through it
     * show up here.
     */
    private List<Long> guiderUids;

    public long getTicketItemId() {
        return ticketItemId;
    }

    public void setTicketItemId(long ticketItemId) {
        this.ticketItemId = ticketItemId;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public String getCostDate() {
        return costDate;
    }

    public void setCostDate(String costDate) {
        this.costDate = costDate;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public List<Long> getGuiderUids() {
        return guiderUids;
    }

    public void setGuiderUids(List<Long> guiderUids) {
        this.guiderUids = guiderUids;
    }
}
