/*
 * Pairs a sale ticket with the list of refund tickets tied to it, all as SdkTicketAdd; unlike the
 * classes around it, it does not implement Serializable.
 */
package cn.valririo.www.vo;

import java.util.List;

public class TicketsBySellTicket {

    private SdkTicketAdd ticket;

    private List<SdkTicketAdd>  refundTickets;

    public SdkTicketAdd getTicket() {
        return ticket;
    }

    public void setTicket(SdkTicketAdd ticket) {
        this.ticket = ticket;
    }

    public List<SdkTicketAdd> getRefundTickets() {
        return refundTickets;
    }

    public void setRefundTickets(List<SdkTicketAdd> refundTickets) {
        this.refundTickets = refundTickets;
    }

    @Override
    public String toString() {
        // The refund list prints through List.toString, so each refund ticket appears through its
        // own toString, and a null list prints as null.
        return "TicketsBySellTicket{" +
                "ticket=" + ticket +
                ", refundTickets=" + refundTickets +
                '}';
    }
}
