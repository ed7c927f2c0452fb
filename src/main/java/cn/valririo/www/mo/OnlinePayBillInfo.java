/*
 * Bundles the identifiers tied to one online payment: ticket, order and customer uids, a serial
 * number string and an int order type. It offers plain getters and setters with no checks, so
 * unset ids read as 0 and sn reads as null.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class OnlinePayBillInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps already serialized instances readable across compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 4496038014110558608L;
    private long ticketUid;
    private String sn;
    private int orderType;
    private long orderUid;
    private long customerUid;

    public long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public long getOrderUid() {
        return orderUid;
    }

    public void setOrderUid(long orderUid) {
        this.orderUid = orderUid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public long getTicketUid() {
        return ticketUid;
    }

    public void setTicketUid(long ticketUid) {
        this.ticketUid = ticketUid;
    }
}
