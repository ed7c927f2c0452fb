/*
 * Describes a whole sales ticket as a serializable bean. It holds identifiers and sequence
 * numbers, times kept as strings, totals, rounding and fees, customer and cashier data, cash taken
 * and change, the pay channel, and lists of stored-value and prepaid-card deductions and
 * discounts. Three static nested classes hold the card-deduction rows and extra text, so these
 * serialize together with the ticket. Most fields are private and written through setters; the two
 * card-deduction lists also have getters, and locked and shippingFee are public, so they can be
 * read or assigned directly. No method computes or cross-checks any amount.
 */
package cn.valririo.www.ticket;

import cn.valririo.www.mo.TicketDiscountDetailDto;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkTicketNextConsumptionReminder;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 小票信息
 */
public class TicketOrder implements Serializable {

    /**
     * Fixes the serialized form's identity; altering it makes already-serialized tickets fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -5040652623277037996L;
    /**
     * Capitalised fields are assigned without this. because their setter parameters differ in
     * case; renaming one to match its parameter would make the setter assign the parameter to
     * itself.
     */
    private long UId;
    private String Sn;
    private String Datetime;
    private String tableNumber;
    private BigDecimal TotalAmount;
    private BigDecimal totalProfit;
    private BigDecimal Discount;
    private BigDecimal rounding;
    /**
     * Public, so direct assignment and setLocked both write the same field; the setter adds no
     * check.
     */
    public int locked;
    /**
     * An int flag accepted as any value; nothing here ties it to originalTicketUid or requires
     * either when the other is set.
     */
    private int refund;
    private long originalTicketUid;
    private BigDecimal customerPoint;
    private BigDecimal customerMoney;
    private String CustomerNumber;
    private String customerTel;
    private String Customer;
    /**
     * takeMoney and changeMoney are stored independently; nothing here derives change from money
     * taken minus TotalAmount, so the caller keeps them consistent.
     */
    private BigDecimal takeMoney;
    private BigDecimal changeMoney;
    private BigDecimal serviceFee;
    private BigDecimal taxFee;
    /**
     * Public like locked, so it can be read or replaced directly without setShippingFee.
     */
    public BigDecimal shippingFee;
    private long shippingUid;
    private String WebOrderNO;
    private String payChannel;
    private String payChannelCode;
    private String Remark;
    private int printCount;
    private long operatorUid;
    private long shopUid;
    private String daySeq;
    /**
     * Held as a String with no parsing, so any format is accepted.
     */
    private String reservationTime; // 预约日期
    private String orderSource; // 订单来源
    private BigDecimal ticketGainPoint; // 小票获得积分
    private TicketExtra ticketExtra; // 小票额外信息
    /**
     * long ids such as this default to 0 when never set, indistinguishable from an explicit 0.
     */
    private long ticketGroupUid; // 订单分组Uid
    private SdkCashier sdkCashier; // 收银员信息
    private SdkCustomer sdkCustomer; // 会员信息
    /**
     * The element types are the nested classes below, which must stay Serializable for a ticket
     * with non-empty lists to serialize.
     */
    private List<ShoppingCardCost2> shoppingCardCostList; // 储值详情
    private List<PrepaidCardCost2> prepaidCardCosts; // 预付卡扣款信息
    private SdkTicketNextConsumptionReminder nextConsumptionReminder; // 再次消费提醒信息
    private BigDecimal prepayAmount; // 预支付金额
    private long AppointmentUid; // 预约单
    private BigDecimal creditAmount; // 挂账金额
    private List<TicketDiscountDetailDto> discountDetails; // 折扣列表

    public void setUId(long uId) {
        UId = uId;
    }

    public void setSn(String sn) {
        Sn = sn;
    }

    public void setDatetime(String datetime) {
        Datetime = datetime;
    }

    public void setTableNumber(String tableNumber) {
        this.tableNumber = tableNumber;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        TotalAmount = totalAmount;
    }

    public void setTotalProfit(BigDecimal totalProfit) {
        this.totalProfit = totalProfit;
    }

    public void setDiscount(BigDecimal discount) {
        Discount = discount;
    }

    public void setRounding(BigDecimal rounding) {
        this.rounding = rounding;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public void setOriginalTicketUid(long originalTicketUid) {
        this.originalTicketUid = originalTicketUid;
    }

    public void setCustomerPoint(BigDecimal customerPoint) {
        this.customerPoint = customerPoint;
    }

    public void setCustomerMoney(BigDecimal customerMoney) {
        this.customerMoney = customerMoney;
    }

    public void setCustomerNumber(String customerNumber) {
        CustomerNumber = customerNumber;
    }

    public void setCustomerTel(String customerTel) {
        this.customerTel = customerTel;
    }

    public void setCustomer(String customer) {
        Customer = customer;
    }

    public void setTakeMoney(BigDecimal takeMoney) {
        this.takeMoney = takeMoney;
    }

    public void setChangeMoney(BigDecimal changeMoney) {
        this.changeMoney = changeMoney;
    }

    public void setTaxFee(BigDecimal taxFee) {
        this.taxFee = taxFee;
    }

    public void setServiceFee(BigDecimal serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setShippingFee(BigDecimal shippingFee) {
        this.shippingFee = shippingFee;
    }

    public void setShippingUid(long shippingUid) {
        this.shippingUid = shippingUid;
    }

    public void setWebOrderNO(String webOrderNO) {
        WebOrderNO = webOrderNO;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    public void setOperatorUid(long operatorUid) {
        this.operatorUid = operatorUid;
    }

    public void setShopUid(long shopUid) {
        this.shopUid = shopUid;
    }

    public void setDaySeq(String daySeq) {
        this.daySeq = daySeq;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    /**
     * Writes ticketGainPoint although the method name spells it ticketGaintPoint, so
     * JavaBeans-style naming derives the property ticketGaintPoint from this setter, and searching
     * by one spelling misses the other.
     */
    public void setTicketGaintPoint(BigDecimal ticketGaintPoint) {
        this.ticketGainPoint = ticketGaintPoint;
    }

    public void setTicketGroupUid(long ticketGroupUid) {
        this.ticketGroupUid = ticketGroupUid;
    }

    public void setTicketExtra(TicketExtra ticketExtra) {
        this.ticketExtra = ticketExtra;
    }

    public void setSdkCashier(SdkCashier sdkCashier) {
        this.sdkCashier = sdkCashier;
    }

    public void setSdkCustomer(SdkCustomer sdkCustomer) {
        this.sdkCustomer = sdkCustomer;
    }

    /**
     * Returns the stored list itself rather than a copy, so callers can add or remove entries and
     * change the ticket's contents; it is null if never set.
     */
    public List<ShoppingCardCost2> getShoppingCardCostList() {
        return shoppingCardCostList;
    }

    public void setShoppingCardCostList(List<ShoppingCardCost2> shoppingCardCostList) {
        this.shoppingCardCostList = shoppingCardCostList;
    }

    /**
     * Like getShoppingCardCostList, this exposes the live list or null.
     */
    public List<PrepaidCardCost2> getPrepaidCardCosts() {
        return prepaidCardCosts;
    }

    public void setPrepaidCardCosts(List<PrepaidCardCost2> prepaidCardCosts) {
        this.prepaidCardCosts = prepaidCardCosts;
    }

    public void setNextConsumptionReminder(SdkTicketNextConsumptionReminder nextConsumptionReminder) {
        this.nextConsumptionReminder = nextConsumptionReminder;
    }

    public void setPrepayAmount(BigDecimal prepayAmount) {
        this.prepayAmount = prepayAmount;
    }

    public void setAppointmentUid(long appointmentUid) {
        AppointmentUid = appointmentUid;
    }

    public void setCreditAmount(BigDecimal creditAmount) {
        this.creditAmount = creditAmount;
    }

    public void setDiscountDetails(List<TicketDiscountDetailDto> discountDetails) {
        this.discountDetails = discountDetails;
    }

    /**
     * One stored-value card deduction row; amount and canUseAmount are stored as given, with no
     * check relating one to the other.
     */
    public static class ShoppingCardCost2 implements Serializable {
        private static final long serialVersionUID = -468395470479287127L;
        private long cardUid;
        private long uid;
        private BigDecimal amount;
        private BigDecimal canUseAmount;

        public void setCardUid(long cardUid) {
            this.cardUid = cardUid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setAmount(BigDecimal amount) {
            this.amount = amount;
        }

        public void setCanUseAmount(BigDecimal canUseAmount) {
            this.canUseAmount = canUseAmount;
        }
    }

    /**
     * One prepaid-card deduction row. Its ticketUid is not filled from the enclosing ticket's UId,
     * so the caller must set it to match.
     */
    public static class PrepaidCardCost2 implements Serializable {
        private static final long serialVersionUID = 6474500465080169647L;
        private long cardUid;
        private String cardNo;
        private BigDecimal amount;
        private BigDecimal canUseAmount;
        /**
         * Stored as supplied; it is not recalculated from amount or canUseAmount.
         */
        private BigDecimal balance;
        private long ticketUid;

        public void setCardUid(long cardUid) {
            this.cardUid = cardUid;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setAmount(BigDecimal amount) {
            this.amount = amount;
        }

        public void setCanUseAmount(BigDecimal canUseAmount) {
            this.canUseAmount = canUseAmount;
        }

        public void setBalance(BigDecimal balance) {
            this.balance = balance;
        }

        public void setTicketUid(long ticketUid) {
            this.ticketUid = ticketUid;
        }
    }

    /**
     * Wraps a single free-form string in its own Serializable class so it serializes with the
     * ticket.
     */
    public static class TicketExtra implements Serializable {
        private static final long serialVersionUID = 1673649304146432656L;
        private String extraInfo;

        public void setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
        }
    }
}
