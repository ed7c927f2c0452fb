/*
 * Mutable, serializable value object for one sales ticket, here called 小票. It holds the ticket's
 * id, its cashier, customer and delivery type, money amounts as BigDecimal, int flags,
 * point-exchange data, reminders and discount details. Objects are built either from the uid alone
 * or from the core sale fields, and everything else is filled through setters. Identity rests on
 * uid alone: equals and hashCode ignore every other field, so hash-based collections treat two
 * tickets with the same uid as one even when their amounts differ.
 */
package cn.valririo.www.vo;

import cn.valririo.www.mo.TicketDiscountDetailDto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 小票
 */
public class SdkTicket implements Serializable {
    /**
     * Ticket kind codes, in pairs: each refund code is its sale code plus one, so 0 pairs with 1
     * and 2 pairs with 3.
     */
    public static final int COMMOM_TICKET = 0;
    public static final int COMMOM_TICKET_REFUND = 1;
    public static final int WHOLESALE_TICKET = 2;
    public static final int WHOLESALE_TICKET_REFUND = 3;
    /**
     * Fixed stream id for Java serialization; changing it makes streams written with the old value
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -5501407313703930940L;

    /**
     * 小票Id
     */
    private long uid;
    /**
     * 收银员，小票记录时的收银员
     */
    private SdkCashier sdkCashier;
    /**
     * 关联顾客，小票交易所对应的顾客
     */
    private SdkCustomer sdkCustomer;
    /**
     * 外卖类型
     */
    private SdkTicketDeliveryType sdkTicketDeliveryType;
    /**
     * 小票编号
     */
    private String sn;
    /**
     * 小票时间
     */
    private String datetime;
    /**
     * 交易总额
     */
    private BigDecimal totalAmount;
    /**
     * 交易总利润
     */
    private BigDecimal totalProfit;
    /**
     * 交易优惠
     */
    private BigDecimal discount;
    /**
     * 交易零头
     */
    private BigDecimal rounding;
    /**
     * 支付方式
     */
    private String payMethod;
    /**
     * 是否为退货单
     */
    private int refund;
    /**
     * 是否被作废
     */
    private int reversed;
    /**
     * 是否锁定
     */
    private int locked;
    /**
     * 互联网订单号
     */
    private String webOrderNo;
    private String lakalaOrderNo;
    /**
     * 税费
     */
    private BigDecimal taxFee;
    /**
     * 服务费
     */
    private BigDecimal serviceFee;
    /**
     * 就餐人数
     */
    private Integer peopleNum;
    /**
     * 是否出库外带
     */
    private Integer spendOutStore;

    /**
     * 邮费
     */
    private BigDecimal shippingFee;
    /**
     * 打包费
     */
    private BigDecimal packageFee;
    /**
     * 小费
     */
    private BigDecimal gratuity;
    /**
     * 挂账
     */
    private BigDecimal creditAmount;
    /**
     * Points used on the ticket and their money value, both nullable; no code here derives one
     * from the other.
     */
    private BigDecimal usedPoint;
    private BigDecimal pointToMoney;
    /**
     * Gson reads and writes this field under the JSON key ticketNextConsumptionReminder rather
     * than its Java name, so payloads using that key fill it.
     */
    @SerializedName("ticketNextConsumptionReminder")
    private SdkTicketNextConsumptionReminder sdkTicketNextConsumptionReminder;
    /**
     * Kept apart from the single reminder above; nothing here keeps the two in step, so a caller
     * may set one and leave the other null.
     */
    private List<SdkTicketNextConsumptionReminder> ticketNextConsumptionReminders;
    private BigDecimal poiReceive;
    private BigDecimal activityFeeShopPart;
    private BigDecimal activityFeePlatF;
    /**
     * Getter and setter pass the same Date object through, so a caller who changes that Date also
     * changes this ticket's value.
     */
    private Date deliveryTime;
    /**
     * The three point-exchange fields are primitives, so a ticket that never had them set reads 0
     * rather than null.
     */
    private int pointExchangeRuleUserId;
    private long pointExchangeRuleUid;
    private int pointExchangeQuantity;
    private List<TicketDiscountDetailDto> discountDetails;

    /**
     * These original amounts are only stored; nothing in this class works them out from
     * totalAmount or shippingFee.
     */
    private BigDecimal originalTotalAmount;
    private BigDecimal shippingFeeOrign;
    private BigDecimal totalOriginalMoneyWithTax;

    /**
     * 跟订单挂钩ID
     */
    private long orderId;

    /**
     * Boxed Integer, unlike the int refund flag, so it can be null to mean not set; unboxing it
     * into an int would then throw NullPointerException.
     */
    private Integer isWholeTicketRefund;

    /**
     * Creates a ticket known only by id; all object fields stay null and all primitive fields stay
     * 0 until set.
     */
    public SdkTicket(long uid) {
        this.uid = uid;
    }

    /**
     * Sets the core sale fields. Tax, fees, points, reminders, discount details, orderId and the
     * other later fields keep their defaults, null or 0.
     */
    public SdkTicket(long uid, SdkCashier sdkCashier, SdkCustomer sdkCustomer,
                     SdkTicketDeliveryType sdkTicketDeliveryType, String sn,
                     String datetime, BigDecimal totalAmount, BigDecimal totalProfit,
                     BigDecimal discount, BigDecimal rounding,
                     String payMethod, int refund, int reversed, int locked,
                     String webOrderNo, String lakalaOrderNo) {
        this.uid = uid;
        this.sdkCashier = sdkCashier;
        this.sdkCustomer = sdkCustomer;
        this.sdkTicketDeliveryType = sdkTicketDeliveryType;
        this.sn = sn;
        this.datetime = datetime;
        this.totalAmount = totalAmount;
        this.totalProfit = totalProfit;
        this.discount = discount;
        this.rounding = rounding;
        this.payMethod = payMethod;
        this.refund = refund;
        this.reversed = reversed;
        this.locked = locked;
        this.webOrderNo = webOrderNo;
        // Goes through the setter rather than a plain assignment, so a subclass that overrides
        // setLakalaOrderNo runs its version during construction.
        this.setLakalaOrderNo(lakalaOrderNo);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // SdkTicket, even with the same uid.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SdkTicket sdkTicket = (SdkTicket) o;

        // Only uid is compared. Two tickets with uid 7 but different totals, cashiers or flags
        // count as equal.
        return uid == sdkTicket.uid;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32, the same way Long.hashCode does. For uid
        // 4294967297, uid >>> 32 is 1, uid ^ 1 is 4294967296, and the int cast gives 0. It agrees
        // with equals because both read only uid.
        return (int) (uid ^ (uid >>> 32));
    }

    public long getUid() {
        return uid;
    }

    /**
     * Changing uid changes equals and hashCode, so a ticket already stored in a HashSet or used as
     * a HashMap key can no longer be found under its new hash.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    public SdkCashier getSdkCashier() {
        return sdkCashier;
    }

    public void setSdkCashier(SdkCashier sdkCashier) {
        this.sdkCashier = sdkCashier;
    }

    public SdkCustomer getSdkCustomer() {
        return sdkCustomer;
    }

    public void setSdkCustomer(SdkCustomer sdkCustomer) {
        this.sdkCustomer = sdkCustomer;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(BigDecimal totalProfit) {
        this.totalProfit = totalProfit;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getRounding() {
        return rounding;
    }

    public void setRounding(BigDecimal rounding) {
        this.rounding = rounding;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    /**
     * refund, reversed and locked are plain ints with default 0; no code here checks their range
     * or ties them to the kind codes above.
     */
    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public int getReversed() {
        return reversed;
    }

    public void setReversed(int reversed) {
        this.reversed = reversed;
    }

    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public String getWebOrderNo() {
        return webOrderNo;
    }

    /**
     * The web order number and the second external order number are independent strings; setting
     * one leaves the other as it was.
     */
    public void setWebOrderNo(String webOrderNo) {
        this.webOrderNo = webOrderNo;
    }

    public SdkTicketDeliveryType getSdkTicketDeliveryType() {
        return sdkTicketDeliveryType;
    }

    public void setSdkTicketDeliveryType(SdkTicketDeliveryType sdkTicketDeliveryType) {
        this.sdkTicketDeliveryType = sdkTicketDeliveryType;
    }

    public String getLakalaOrderNo() {
        return lakalaOrderNo;
    }

    public void setLakalaOrderNo(String lakalaOrderNo) {
        this.lakalaOrderNo = lakalaOrderNo;
    }

    public BigDecimal getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(BigDecimal taxFee) {
        this.taxFee = taxFee;
    }

    public BigDecimal getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(BigDecimal serviceFee) {
        this.serviceFee = serviceFee;
    }


    /**
     * peopleNum and spendOutStore are boxed, so unlike the int flags they read null when unset.
     */
    public Integer getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(Integer peopleNum) {
        this.peopleNum = peopleNum;
    }

    public Integer getSpendOutStore() {
        return spendOutStore;
    }

    public void setSpendOutStore(Integer spendOutStore) {
        this.spendOutStore = spendOutStore;
    }

    public BigDecimal getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(BigDecimal shippingFee) {
        this.shippingFee = shippingFee;
    }

    public BigDecimal getPackageFee() {
        return packageFee;
    }

    public void setPackageFee(BigDecimal packageFee) {
        this.packageFee = packageFee;
    }

    /**
     * The stored BigDecimal is returned as is; since BigDecimal is immutable, callers cannot
     * change the ticket through it.
     */
    public BigDecimal getUsedPoint() {
        return usedPoint;
    }

    public void setUsedPoint(BigDecimal usedPoint) {
        this.usedPoint = usedPoint;
    }

    public BigDecimal getPointToMoney() {
        return pointToMoney;
    }

    public void setPointToMoney(BigDecimal pointToMoney) {
        this.pointToMoney = pointToMoney;
    }

    public BigDecimal getPoiReceive() {
        return poiReceive;
    }

    public void setPoiReceive(BigDecimal poiReceive) {
        this.poiReceive = poiReceive;
    }

    public BigDecimal getActivityFeeShopPart() {
        return activityFeeShopPart;
    }

    public void setActivityFeeShopPart(BigDecimal activityFeeShopPart) {
        this.activityFeeShopPart = activityFeeShopPart;
    }

    public BigDecimal getActivityFeePlatF() {
        return activityFeePlatF;
    }

    public void setActivityFeePlatF(BigDecimal activityFeePlatF) {
        this.activityFeePlatF = activityFeePlatF;
    }

    public Date getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(Date deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public BigDecimal getGratuity() {
        return gratuity;
    }

    public void setGratuity(BigDecimal gratuity) {
        this.gratuity = gratuity;
    }

    public BigDecimal getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(BigDecimal creditAmount) {
        this.creditAmount = creditAmount;
    }

    public SdkTicketNextConsumptionReminder getSdkTicketNextConsumptionReminder() {
        return sdkTicketNextConsumptionReminder;
    }

    public void setSdkTicketNextConsumptionReminder(SdkTicketNextConsumptionReminder sdkTicketNextConsumptionReminder) {
        this.sdkTicketNextConsumptionReminder = sdkTicketNextConsumptionReminder;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this ticket's
     * reminders.
     */
    public List<SdkTicketNextConsumptionReminder> getTicketNextConsumptionReminders() {
        return ticketNextConsumptionReminders;
    }

    /**
     * Keeps the given list reference, so later changes the caller makes to that list show up here;
     * null is accepted.
     */
    public void setTicketNextConsumptionReminders(List<SdkTicketNextConsumptionReminder> ticketNextConsumptionReminders) {
        this.ticketNextConsumptionReminders = ticketNextConsumptionReminders;
    }

    public int getPointExchangeRuleUserId() {
        return pointExchangeRuleUserId;
    }

    public void setPointExchangeRuleUserId(int pointExchangeRuleUserId) {
        this.pointExchangeRuleUserId = pointExchangeRuleUserId;
    }

    public long getPointExchangeRuleUid() {
        return pointExchangeRuleUid;
    }

    public void setPointExchangeRuleUid(long pointExchangeRuleUid) {
        this.pointExchangeRuleUid = pointExchangeRuleUid;
    }

    public int getPointExchangeQuantity() {
        return pointExchangeQuantity;
    }

    public void setPointExchangeQuantity(int pointExchangeQuantity) {
        this.pointExchangeQuantity = pointExchangeQuantity;
    }

    /**
     * Same sharing as the reminder list: the returned list is the ticket's own.
     */
    public List<TicketDiscountDetailDto> getDiscountDetails() {
        return discountDetails;
    }

    public void setDiscountDetails(List<TicketDiscountDetailDto> discountDetails) {
        this.discountDetails = discountDetails;
    }

    public BigDecimal getOriginalTotalAmount() {
        return originalTotalAmount;
    }

    public void setOriginalTotalAmount(BigDecimal originalTotalAmount) {
        this.originalTotalAmount = originalTotalAmount;
    }

    public BigDecimal getTotalOriginalMoneyWithTax() {
        return totalOriginalMoneyWithTax;
    }

    public void setTotalOriginalMoneyWithTax(BigDecimal totalOriginalMoneyWithTax) {
        this.totalOriginalMoneyWithTax = totalOriginalMoneyWithTax;
    }

    public BigDecimal getShippingFeeOrign() {
        return shippingFeeOrign;
    }

    public void setShippingFeeOrign(BigDecimal shippingFeeOrign) {
        this.shippingFeeOrign = shippingFeeOrign;
    }

    /**
     * orderId is a primitive long, so a ticket never tied to an order reads 0 rather than null.
     */
    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * Accepts null, which the boxed field keeps as the not-set state.
     */
    public void setIsWholeTicketRefund(Integer isWholeTicketRefund) {
        this.isWholeTicketRefund = isWholeTicketRefund;
    }

    public Integer getIsWholeTicketRefund() {
        return isWholeTicketRefund;
    }
}
