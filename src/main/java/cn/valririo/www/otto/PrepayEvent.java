/*
 * Carries the outcome of a prepay step. The int type holds ERROR (-1), PREPAY_SUCCESS (0) or
 * TICKET_ADD_SUCCESS (1). The rest of the object holds what was settled: the ticket and customer
 * uids, external and local order numbers, ticket payments, products, used coupons, a ticket
 * extension, the real amount and prepaid card costs. No constructor is declared, so a new event
 * has type 0 and reads as PREPAY_SUCCESS until setType is called. Its reference fields stay null
 * until their setters run.
 */
package cn.valririo.www.otto;

import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.TicketExt;
import cn.valririo.www.mo.TicketUsedCoupon;
import cn.valririo.www.vo.PrepaidCardCost;
import cn.valririo.www.vo.SdkTicketPayment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PrepayEvent {
    /**
     * ERROR is negative, so a check such as type >= 0 separates failures from the two success
     * codes.
     */
    public static final int ERROR = -1;
    public static final int PREPAY_SUCCESS = 0;
    public static final int TICKET_ADD_SUCCESS = 1;
    private long TicketUid;
    private long customerUid;
    private String externalOrderNo;
    private String localOrderNo;
    private List<PrepaidCardCost> prepaidCardCosts;
    /**
     * products and ticketUsedCoupons are declared as ArrayList, not List, so their setters accept
     * only ArrayList instances.
     */
    private ArrayList<Product> products;
    /**
     * realAmount is a BigDecimal that stays null until set, so a reader must check for null before
     * doing arithmetic on it.
     */
    private BigDecimal realAmount;
    private List<SdkTicketPayment> sdkTicketPayments;
    private TicketExt ticketExt;
    private ArrayList<TicketUsedCoupon> ticketUsedCoupons;
    private int type;

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<SdkTicketPayment> getSdkTicketPayments() {
        return this.sdkTicketPayments;
    }

    /**
     * Each collection setter stores the caller's list reference directly, so later edits by the
     * caller show through the getters.
     */
    public void setSdkTicketPayments(List<SdkTicketPayment> sdkTicketPayments) {
        this.sdkTicketPayments = sdkTicketPayments;
    }

    public long getTicketUid() {
        return this.TicketUid;
    }

    public void setTicketUid(long ticketUid) {
        this.TicketUid = ticketUid;
    }

    public long getCustomerUid() {
        return this.customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public String getExternalOrderNo() {
        return this.externalOrderNo;
    }

    public void setExternalOrderNo(String externalOrderNo) {
        this.externalOrderNo = externalOrderNo;
    }

    public String getLocalOrderNo() {
        return this.localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public ArrayList<TicketUsedCoupon> getTicketUsedCoupons() {
        return this.ticketUsedCoupons;
    }

    public void setTicketUsedCoupons(ArrayList<TicketUsedCoupon> ticketUsedCoupons) {
        this.ticketUsedCoupons = ticketUsedCoupons;
    }

    public ArrayList<Product> getProducts() {
        return this.products;
    }

    public void setProducts(ArrayList<Product> products) {
        this.products = products;
    }

    public TicketExt getTicketExt() {
        return this.ticketExt;
    }

    public void setTicketExt(TicketExt ticketExt) {
        this.ticketExt = ticketExt;
    }

    public BigDecimal getRealAmount() {
        return this.realAmount;
    }

    public void setRealAmount(BigDecimal realAmount) {
        this.realAmount = realAmount;
    }

    public List<PrepaidCardCost> getPrepaidCardCosts() {
        return this.prepaidCardCosts;
    }

    public void setPrepaidCardCosts(List<PrepaidCardCost> prepaidCardCosts) {
        this.prepaidCardCosts = prepaidCardCosts;
    }
}
