/*
 * Holds one ticket in memory together with the data gathered around it at checkout: the wrapped
 * SdkTicket, tendered and change money, customer balance and points, tables, payments, coupons,
 * card costs, guiders and order-source details. The constructor fills seven core values. Every
 * other value keeps its field default until its setter runs, and setters store the given reference
 * as is, so a list handed in stays shared with the caller. Integer constants name outcome codes
 * for sending, reversal, updating and printing, and the nested PayMothor enum ties payment method
 * names to fixed indexes. Equality is decided by the wrapped SdkTicket alone.
 */
package cn.valririo.www.mo;

import cn.valririo.www.db.SignKeyPair;
import cn.valririo.www.mo.couponPaySwitch.UsePrepareCoupon;
import cn.valririo.www.vo.CashCouponPaySummary;
import cn.valririo.www.vo.PrepaidCardCost;
import cn.valririo.www.vo.SdkGuider;
import cn.valririo.www.vo.SdkProductOrderPackage;
import cn.valririo.www.vo.SdkRestaurantTable;
import cn.valririo.www.vo.SdkTicket;
import cn.valririo.www.vo.SdkTicketPayment;
import cn.valririo.www.vo.ShoppingCardCost;
import cn.valririo.www.vo.SubsidyAmount;
import cn.valririo.www.vo.TicketCustomerPassProductCostPrint;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Serializable, so default serialization writes every non-static, non-transient field, including
 * the nested lists and objects; each object reachable from those fields must itself be
 * serializable, or writing throws NotSerializableException.
 */
public class Ticket implements Serializable {

    /**
     * 下单成功
     */
    public final static transient int SEND_NORMAL_OK = 0;
    /**
     * 下单失败
     */
    public final static transient int SEND_NORMAL_ERROR = 1;
    /**
     * 下单重试
     */
    public final static transient int SEND_NORMAL_RETRY = 6;
    /**
     * Reversal outcomes use 2, 3 and 7. The three retry codes 6, 7 and 8 come after the 0 to 5
     * block, so no OK/ERROR/RETRY group is a contiguous run of numbers.
     */
    public final static transient int SEND_REVERSED_OK = 2;
    /**
     * 反审核失败
     */
    public final static transient int SEND_REVERSED_ERROR = 3;
    public final static transient int SEND_REVERSED_RETRY = 7;
    /**
     * 更新订单付款状态反审核
     */
    public final static transient int UPDATE_REVERSED_OK = 4;
    /**
     * 更新订单付款状态失败
     */
    public final static transient int UPDATE_REVERSED_ERROR = 5;
    /**
     * Codes 0 to 8 are all distinct, so one int can hold any send, reversal or update outcome
     * without ambiguity.
     */
    public final static transient int UPDATE_REVERSED_RETRY = 8;
    /**
     * 厨打成功
     */
    public final static transient int PRINTED_OK = 0;
    /**
     * Print codes reuse 0 and 1 from the send codes. A print code therefore only has its meaning
     * when read from printedState; compared against sentState, it would read as SEND_NORMAL_OK or
     * SEND_NORMAL_ERROR.
     */
    public final static transient int PRINTED_ERROR = 1;
    /**
     * Negative and far below every other code here (0 to 15), so it cannot collide with any of
     * them.
     */
    public final static transient int PRINTED_NO_PRINTER = -999;
    /**
     * 顾客小票丢弃
     */
    public final static transient int CUSTOMER_TICKET_DISCARD = 9;
    /**
     * 条码支付未确认
     */
    public final static transient int TICKET_PAY_UNCONFIRM = 10;
    /**
     * Codes 9 to 15 continue after the highest update code 8, keeping them distinct from every
     * send, reversal and update code.
     */
    public final static transient int TICKET_PAY_FAIL = 11;
    public static final transient int TICKET_CUSTOMER_ERROR = 12;
    public static final transient int TICKET_WANYOU_CUSTOMER_ERROR = 13;
    public static final transient int TICKET_LIANGPIN_CUSTOMER_ERROR = 14;
    /**
     * 行业结账 预约单
     */
    public static final transient int TICKET_PRESAVE = 15;

    /**
     * Fixed, so serialized tickets can still be read back after compatible field changes; changing
     * this number makes earlier serialized tickets fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -6456514365026583952L;
    /**
     * The wrapped ticket data and the only input to equals: two Ticket objects whose SdkTicket
     * values are equal count as equal whatever their other fields hold.
     */
    private SdkTicket sdkTicket;
    /**
     * sentState and printedState accept any int through the constructor or setters; nothing in
     * this class checks them against the constants above.
     */
    private int sentState;
    private int printedState;
    /**
     * Balance and point are stored exactly as passed to the constructor, so they are null if the
     * caller passed null.
     */
    private BigDecimal customerBalance;
    private BigDecimal customerPoint;
    /**
     * Starts as the string "0" rather than null, so a ticket whose setMarkNO was never called
     * still returns "0".
     */
    private String markNO = "0";
    private String orderAddress;
    private String orderName;
    private String orderTel;
    /**
     * takeMoney and changeMoney are set independently; no arithmetic in this class ties the change
     * to the amount taken.
     */
    private BigDecimal takeMoney;
    private BigDecimal changeMoney;
    private List<SdkRestaurantTable> sdkRestaurantTables;
    private String paymentMethod;
    private List<SdkTicketPayment> sdkTicketpayments;
    private SdkGuider sdkGuider;
    private List<SdkSaleGuider> saleGuiderList;
    private long sellTicketUid;
    private int alreadyCalculatePointToMoney;
    private BigDecimal customerRewardPoint;
    private String orderComment;
    private Long reverCashierUid;
    private String reverTime;
    private String reverRemark;
    private BigDecimal appliedMoneyFromCustomerPoint;
    private String remark;
    /**
     * The only transient instance field: it is skipped by serialization and reads back as 0 after
     * deserialization, while every other instance field keeps its value.
     */
    private transient long sameId;
    private List<ShoppingCardCost> shoppingCardCostList;
    private String daySeq;
    private String reservationTime;
    private String inStoreTime;
    private String orderSource;
    private String orderSourceSn;
    private BigDecimal surchargeAmount;

    private int stockFlowType;
    /**
     * The explicit 0 equals the int default; the constructor leaves it untouched.
     */
    private int prePay = 0;
    private long warehouseUserId;
    private String warehouseUserName;

    /* 预付卡记录集合 */
    private List<PrepaidCardCost> prepaidCardCostList;
    /* 找零存入 */
    private BigDecimal changeSave = BigDecimal.ZERO;
    private String externalOrderNo;

    private int isHangReceipt;
    private String localOrderNo;
    private int pickupType;
    private String showName;
    private List<Long> hangOrderTempUids;
    private String invoiceTitle;
    private String taxpayerId;
    private List<TicketCustomerPassProductCostPrint> ticketCustomerPassProductCostPrints;
    private TicketExt ticketExt;

    private SignKeyPair ticketExtPrintInfo;
    /**
     * Declared as ArrayList rather than List, so setTicketUsedCoupons accepts only an ArrayList or
     * a subclass of it.
     */
    private ArrayList<TicketUsedCoupon> ticketUsedCoupons;
    // 补贴
    private List<SubsidyAmount> subsidyAmoutList;
    private int isSelfCashiering;
    /**
     * Boxed Integer, null until set; unboxing the getter's result before a set throws
     * NullPointerException.
     */
    private Integer notNeedRewardPoint;
    private CashCouponPaySummary cashCouponPaySummary;
    private List<UsePrepareCoupon> usePrepareCoupons;
    /**
     * The single id is a nullable Long, and the set below is a separate field; setting one does
     * not change the other.
     */
    private Long selfServiceOrderId;
    private Set<Long> selfServiceOrderIds;
    private String dishDelReason;// 菜品删除理由
    private List<Long> appointmentUids;// appointment uids
    private String sendWord;//送上面的字；

    /**
     * Primitive long, so it reads 0 until set, not null.
     */
    private long originalHangOrderUid;
    private MutiCodeToCustomer travelCustomer;
    private List<SdkProductOrderPackage> productOrderPackages;
    /**
     * Boolean flag whose accessors are getIsExchangeMode and setIsExchangeMode (see below for how
     * that affects the bean property name).
     */
    private boolean isExchangeMode;
    private long ticketGroupUid;

    //单子挂起时间
    private String hangDatetime;
    private String webOriginalOrderSource;
    private Integer webOriginalDeliveryType;

    private BigDecimal invoiceAmount;
    /**
     * A plain int with no increment method here; any counting is done by reading it, adding, and
     * calling setUploadCount.
     */
    private int uploadCount;
    private String orderOperationName;
    private boolean isVerificationOrder;
    private int pendingOrderNo;

    /**
     * Stores the seven arguments unchecked, so null amounts pass straight through. Every other
     * field keeps its declared default until a setter runs: null, 0 or false, except markNO "0"
     * and changeSave BigDecimal.ZERO.
     */
    public Ticket(SdkTicket sdkTicket, BigDecimal takeMoney,
                  BigDecimal changeMoney, BigDecimal customerBalance,
                  BigDecimal customerPoint, int sentState, int printedState) {
        this.sdkTicket = sdkTicket;
        this.takeMoney = takeMoney;
        this.changeMoney = changeMoney;
        this.customerBalance = customerBalance;
        this.customerPoint = customerPoint;
        this.sentState = sentState;
        this.printedState = printedState;
    }

    /**
     * The getClass comparison means an instance of a subclass is never equal to a plain Ticket,
     * even with the same sdkTicket.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Ticket ticket = (Ticket) o;

        // Null-safe comparison of the wrapped tickets. For example, null against null gives true,
        // null against a non-null SdkTicket gives false, and two non-null values defer to
        // SdkTicket.equals.
        return sdkTicket != null ? sdkTicket.equals(ticket.sdkTicket)
                : ticket.sdkTicket == null;

    }

    public SdkTicket getSdkTicket() {
        return sdkTicket;
    }

    /**
     * Replacing the wrapped ticket changes which Ticket objects this one is equal to.
     */
    public void setSdkTicket(SdkTicket sdkTicket) {
        this.sdkTicket = sdkTicket;
    }

    public int getSentState() {
        return sentState;
    }

    public void setSentState(int sentState) {
        this.sentState = sentState;
    }

    public BigDecimal getCustomerBalance() {
        return customerBalance;
    }

    public void setCustomerBalance(BigDecimal customerBalance) {
        this.customerBalance = customerBalance;
    }

    public BigDecimal getCustomerPoint() {
        return customerPoint;
    }

    public void setCustomerPoint(BigDecimal customerPoint) {
        this.customerPoint = customerPoint;
    }

    public BigDecimal getTakeMoney() {
        return takeMoney;
    }

    public void setTakeMoney(BigDecimal takeMoney) {
        this.takeMoney = takeMoney;
    }

    public BigDecimal getChangeMoney() {
        return changeMoney;
    }

    public void setChangeMoney(BigDecimal changeMoney) {
        this.changeMoney = changeMoney;
    }

    public int getPrintedState() {
        return printedState;
    }

    public void setPrintedState(int printedState) {
        this.printedState = printedState;
    }

    public String getMarkNO() {
        return markNO;
    }

    public void setMarkNO(String markNO) {
        this.markNO = markNO;
    }

    public String getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderTel() {
        return orderTel;
    }

    public void setOrderTel(String orderTel) {
        this.orderTel = orderTel;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public List<SdkRestaurantTable> getSdkRestaurantTables() {
        return sdkRestaurantTables;
    }

    public void setSdkRestaurantTables(
            List<SdkRestaurantTable> sdkRestaurantTables) {
        this.sdkRestaurantTables = sdkRestaurantTables;
    }

    public SdkGuider getSdkGuider() {
        return sdkGuider;
    }

    public void setSdkGuider(SdkGuider sdkGuider) {
        this.sdkGuider = sdkGuider;
    }

    public List<SdkSaleGuider> getSaleGuiderList() {
        return saleGuiderList;
    }

    public void setSaleGuiderList(List<SdkSaleGuider> saleGuiderList) {
        this.saleGuiderList = saleGuiderList;
    }

    public long getSellTicketUid() {
        return sellTicketUid;
    }

    public void setSellTicketUid(long sellTicketUid) {
        this.sellTicketUid = sellTicketUid;
    }

    public int getAlreadyCalculatePointToMoney() {
        return alreadyCalculatePointToMoney;
    }

    public void setAlreadyCalculatePointToMoney(int alreadyCalculatePointToMoney) {
        this.alreadyCalculatePointToMoney = alreadyCalculatePointToMoney;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * holder of this Ticket.
     */
    public List<SdkTicketPayment> getSdkTicketpayments() {
        return sdkTicketpayments;
    }

    public void setSdkTicketpayments(List<SdkTicketPayment> sdkTicketpayments) {
        this.sdkTicketpayments = sdkTicketpayments;
    }

    public BigDecimal getCustomerRewardPoint() {
        return customerRewardPoint;
    }

    public void setCustomerRewardPoint(BigDecimal customerRewardPoint) {
        this.customerRewardPoint = customerRewardPoint;
    }

    public String getOrderComment() {
        return orderComment;
    }

    public void setOrderComment(String orderComment) {
        this.orderComment = orderComment;
    }

    public Long getReverCashierUid() {
        return reverCashierUid;
    }

    public void setReverCashierUid(Long reverCashierUid) {
        this.reverCashierUid = reverCashierUid;
    }

    public String getReverTime() {
        return reverTime;
    }

    public void setReverTime(String reverTime) {
        this.reverTime = reverTime;
    }

    public String getReverRemark() {
        return reverRemark;
    }

    public void setReverRemark(String reverRemark) {
        this.reverRemark = reverRemark;
    }

    public BigDecimal getAppliedMoneyFromCustomerPoint() {
        return appliedMoneyFromCustomerPoint;
    }

    public void setAppliedMoneyFromCustomerPoint(BigDecimal appliedMoneyFromCustomerPoint) {
        this.appliedMoneyFromCustomerPoint = appliedMoneyFromCustomerPoint;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns 0 after deserialization, whatever was set before, because the field is transient.
     */
    public long getSameId() {
        return sameId;
    }

    public void setSameId(long sameId) {
        this.sameId = sameId;
    }

    public List<ShoppingCardCost> getShoppingCardCostList() {
        return shoppingCardCostList;
    }

    public void setShoppingCardCostList(List<ShoppingCardCost> shoppingCardCostList) {
        this.shoppingCardCostList = shoppingCardCostList;
    }

    public String getDaySeq() {
        return daySeq;
    }

    public void setDaySeq(String daySeq) {
        this.daySeq = daySeq;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }

    public String getInStoreTime() {
        return inStoreTime;
    }

    public void setInStoreTime(String inStoreTime) {
        this.inStoreTime = inStoreTime;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getOrderSourceSn() {
        return orderSourceSn;
    }

    public void setOrderSourceSn(String orderSourceSn) {
        this.orderSourceSn = orderSourceSn;
    }

    public List<Long> getUserTicketTagUids() {
        return userTicketTagUids;
    }

    public void setUserTicketTagUids(List<Long> userTicketTagUids) {
        this.userTicketTagUids = userTicketTagUids;
    }

    /**
     * Declared among the accessors; where a field is declared does not change its default or how
     * it is reached.
     */
    private List<Long> userTicketTagUids;

    public BigDecimal getSurchargeAmount() {
        return surchargeAmount;
    }

    public void setSurchargeAmount(BigDecimal surchargeAmount) {
        this.surchargeAmount = surchargeAmount;
    }

    public int getStockFlowType() {
        return stockFlowType;
    }

    public void setStockFlowType(int stockFlowType) {
        this.stockFlowType = stockFlowType;
    }

    public int getPrePay() {
        return prePay;
    }

    public void setPrePay(int prePay) {
        this.prePay = prePay;
    }

    public long getWarehouseUserId() {
        return warehouseUserId;
    }

    public void setWarehouseUserId(long warehouseUserId) {
        this.warehouseUserId = warehouseUserId;
    }

    public String getWarehouseUserName() {
        return warehouseUserName;
    }

    public void setWarehouseUserName(String warehouseUserName) {
        this.warehouseUserName = warehouseUserName;
    }

    public List<PrepaidCardCost> getPrepaidCardCostList() {
        return prepaidCardCostList;
    }

    public void setPrepaidCardCostList(List<PrepaidCardCost> prepaidCardCostList) {
        this.prepaidCardCostList = prepaidCardCostList;
    }

    /**
     * Starts at BigDecimal.ZERO, so this returns non-null unless setChangeSave(null) was called.
     */
    public BigDecimal getChangeSave() {
        return changeSave;
    }

    public void setChangeSave(BigDecimal changeSave) {
        this.changeSave = changeSave;
    }

    public String getExternalOrderNo() {
        return externalOrderNo;
    }

    public void setExternalOrderNo(String externalOrderNo) {
        this.externalOrderNo = externalOrderNo;
    }

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public int getIsHangReceipt() {
        return isHangReceipt;
    }

    public void setIsHangReceipt(int isHangReceipt) {
        this.isHangReceipt = isHangReceipt;
    }

    public int getPickupType() {
        return pickupType;
    }

    public void setPickupType(int pickupType) {
        this.pickupType = pickupType;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public List<Long> getHangOrderTempUids() {
        return hangOrderTempUids;
    }

    public void setHangOrderTempUids(List<Long> hangOrderTempUids) {
        this.hangOrderTempUids = hangOrderTempUids;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getTaxpayerId() {
        return taxpayerId;
    }

    public void setTaxpayerId(String taxpayerId) {
        this.taxpayerId = taxpayerId;
    }

    public List<TicketCustomerPassProductCostPrint> getTicketCustomerPassProductCostPrints() {
        return ticketCustomerPassProductCostPrints;
    }

    public void setTicketCustomerPassProductCostPrints(
            List<TicketCustomerPassProductCostPrint> ticketCustomerPassProductCostPrints) {
        this.ticketCustomerPassProductCostPrints = ticketCustomerPassProductCostPrints;
    }

    public TicketExt getTicketExt() {
        return ticketExt;
    }

    public void setTicketExt(TicketExt ticketExt) {
        this.ticketExt = ticketExt;
    }

    public SignKeyPair getTicketExtPrintInfo() {
        return ticketExtPrintInfo;
    }

    public void setTicketExtPrintInfo(SignKeyPair ticketExtPrintInfo) {
        this.ticketExtPrintInfo = ticketExtPrintInfo;
    }

    /**
     * Returns the stored ArrayList itself; adding coupons through it changes this ticket's coupon
     * list directly.
     */
    public ArrayList<TicketUsedCoupon> getTicketUsedCoupons() {
        return ticketUsedCoupons;
    }

    public void setTicketUsedCoupons(ArrayList<TicketUsedCoupon> ticketUsedCoupons) {
        this.ticketUsedCoupons = ticketUsedCoupons;
    }

    public List<SubsidyAmount> getSubsidyAmoutList() {
        return subsidyAmoutList;
    }

    public void setSubsidyAmoutList(List<SubsidyAmount> subsidyAmoutList) {
        this.subsidyAmoutList = subsidyAmoutList;
    }

    public int getIsSelfCashiering() {
        return isSelfCashiering;
    }

    public void setIsSelfCashiering(int isSelfCashiering) {
        this.isSelfCashiering = isSelfCashiering;
    }

    public Integer getNotNeedRewardPoint() {
        return notNeedRewardPoint;
    }

    public void setNotNeedRewardPoint(Integer notNeedRewardPoint) {
        this.notNeedRewardPoint = notNeedRewardPoint;
    }

    public CashCouponPaySummary getCashCouponPaySummary() {
        return cashCouponPaySummary;
    }

    public void setCashCouponPaySummary(CashCouponPaySummary cashCouponPaySummary) {
        this.cashCouponPaySummary = cashCouponPaySummary;
    }

    public List<UsePrepareCoupon> getUsePrepareCoupons() {
        return usePrepareCoupons;
    }

    public void setUsePrepareCoupons(List<UsePrepareCoupon> usePrepareCoupons) {
        this.usePrepareCoupons = usePrepareCoupons;
    }

    public Long getSelfServiceOrderId() {
        return selfServiceOrderId;
    }

    public void setSelfServiceOrderId(Long selfServiceOrderId) {
        this.selfServiceOrderId = selfServiceOrderId;
    }

    public Set<Long> getSelfServiceOrderIds() {
        return selfServiceOrderIds;
    }

    public void setSelfServiceOrderIds(Set<Long> selfServiceOrderIds) {
        this.selfServiceOrderIds = selfServiceOrderIds;
    }

    public String getDishDelReason() {
        return dishDelReason;
    }

    public void setDishDelReason(String dishDelReason) {
        this.dishDelReason = dishDelReason;
    }

    public List<Long> getAppointmentUids() {
        return appointmentUids;
    }

    public void setAppointmentUids(List<Long> appointmentUids) {
        this.appointmentUids = appointmentUids;
    }

    public String getSendWord() {
        return sendWord;
    }

    public void setSendWord(String sendWord) {
        this.sendWord = sendWord;
    }

    public long getOriginalHangOrderUid() {
        return originalHangOrderUid;
    }

    public void setOriginalHangOrderUid(long originalHangOrderUid) {
        this.originalHangOrderUid = originalHangOrderUid;
    }

    public MutiCodeToCustomer getTravelCustomer() {
        return travelCustomer;
    }

    public void setTravelCustomer(MutiCodeToCustomer travelCustomer) {
        this.travelCustomer = travelCustomer;
    }

    public List<SdkProductOrderPackage> getProductOrderPackages() {
        return productOrderPackages;
    }

    public void setProductOrderPackages(List<SdkProductOrderPackage> productOrderPackages) {
        this.productOrderPackages = productOrderPackages;
    }

    /**
     * Named getIsExchangeMode, so under JavaBeans naming the property is "isExchangeMode";
     * isVerificationOrder below follows the is-prefix form and yields the property
     * "verificationOrder".
     */
    public boolean getIsExchangeMode() {
        return isExchangeMode;
    }

    public void setIsExchangeMode(boolean exchangeMode) {
        isExchangeMode = exchangeMode;
    }

    public long getTicketGroupUid() {
        return ticketGroupUid;
    }

    public void setTicketGroupUid(long ticketGroupUid) {
        this.ticketGroupUid = ticketGroupUid;
    }

    public String getHangDatetime() {
        return hangDatetime;
    }

    public void setHangDatetime(String hangDatetime) {
        this.hangDatetime = hangDatetime;
    }

    public String getWebOriginalOrderSource() {
        return webOriginalOrderSource;
    }

    public void setWebOriginalOrderSource(String webOriginalOrderSource) {
        this.webOriginalOrderSource = webOriginalOrderSource;
    }

    public Integer getWebOriginalDeliveryType() {
        return webOriginalDeliveryType;
    }

    public void setWebOriginalDeliveryType(Integer webOriginalDeliveryType) {
        this.webOriginalDeliveryType = webOriginalDeliveryType;
    }

    public BigDecimal getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(BigDecimal invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    /**
     * Starts at 0 and changes only through setUploadCount.
     */
    public int getUploadCount() {
        return uploadCount;
    }

    public void setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
    }

    public String getOrderOperationName() {
        return orderOperationName;
    }

    public void setOrderOperationName(String orderOperationName) {
        this.orderOperationName = orderOperationName;
    }

    /**
     * An is-prefixed getter for a boolean field that itself starts with "is", so the field and
     * accessor names repeat the prefix.
     */
    public boolean isVerificationOrder() {
        return isVerificationOrder;
    }

    public void setVerificationOrder(boolean verificationOrder) {
        isVerificationOrder = verificationOrder;
    }

    public int getPendingOrderNo() {
        return pendingOrderNo;
    }

    public void setPendingOrderNo(int pendingOrderNo) {
        this.pendingOrderNo = pendingOrderNo;
    }

    /**
     * Each constant pairs a display name with an index. Indexes run 0 to 8 and then jump to 13, so
     * the index is not ordinal(): PAYTYPE_WX has ordinal 9 but index 13.
     */
    public enum PayMothor {
        PAYTYPE_CASH("现金", 0),
        PAYTYPE_MEM("储值卡", 1),
        PAYTYPE_UION("银联卡", 2),
        PAYTYPE_SEND_CASH("货到付款", 3),
        PAYTYPE_SEND_CUSTOMER_BALANCE("会员余额", 4),
        PAYTYPE_ALIPAY("alipay", 5),
        PAYTYPE_CUSTOME_1("自定义支付1", 6),
        PAYTYPE_CUSTOME_2("自定义支付2", 7),
        PAYTYPE_CUSTOME_3("自定义支付3", 8),
        PAYTYPE_WX("wxpayInStore", 13);
        /**
         * Neither field is final and both have public setters, so a change made anywhere alters
         * the shared constant for the whole JVM.
         */
        private String methorName;
        private int index;

        /**
         * Sets index through setIndex; the result is the same as assigning the field directly.
         */
        private PayMothor(String methorName, int index) {
            this.methorName = methorName;
            this.setIndex(index);
        }

        public String getMethorName() {
            return methorName;
        }

        /**
         * Renaming a constant here changes what getPayMothorByName matches: the old name then
         * falls through to PAYTYPE_CASH, and the new name matches if that constant is one of those
         * checked.
         */
        public void setMethorName(String methorName) {
            this.methorName = methorName;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Changes the index of the shared constant for every caller, not only for one ticket.
         */
        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Checks constants in order, calling equals on the constant's name, so a null argument
         * matches nothing and returns PAYTYPE_CASH instead of throwing. Only six constants are
         * checked: the names of PAYTYPE_CUSTOME_1 to 3 and PAYTYPE_WX, and any unknown name, all
         * return PAYTYPE_CASH. For example, "wxpayInStore" yields PAYTYPE_CASH with index 0.
         */
        public static PayMothor getPayMothorByName(String methorName) {
            if (PAYTYPE_CASH.getMethorName().equals(methorName)) {
                return PAYTYPE_CASH;
            }
            if (PAYTYPE_MEM.getMethorName().equals(methorName)) {
                return PAYTYPE_MEM;
            }
            if (PAYTYPE_UION.getMethorName().equals(methorName)) {
                return PAYTYPE_UION;
            }
            if (PAYTYPE_SEND_CASH.getMethorName().equals(methorName)) {
                return PAYTYPE_SEND_CASH;
            }
            if (PAYTYPE_SEND_CUSTOMER_BALANCE.getMethorName().equals(
                    methorName)) {
                return PAYTYPE_SEND_CUSTOMER_BALANCE;
            }
            // PAYTYPE_ALIPAY is the only constant with a second accepted spelling: both "alipay"
            // and "支付宝" return it, so getPayMothorByName("支付宝").getIndex() is 5.
            if (PAYTYPE_ALIPAY.getMethorName().equals(methorName)
                    || "支付宝".equals(methorName)) {
                return PAYTYPE_ALIPAY;
            }
            // The fallback for null, unmatched and unchecked names, so a PAYTYPE_CASH result alone
            // cannot tell a real cash name from a miss.
            return PAYTYPE_CASH;
        }
    }
}
