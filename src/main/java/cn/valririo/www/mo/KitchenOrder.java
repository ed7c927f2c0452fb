/*
 * Carries one order's kitchen-display data and hands it to the print pipeline as a single JSON
 * string through toPrintStrings. Fields are filled by the constructors and setters, or by the
 * setToBakeKds methods. Those methods first copy store, account, cashier and the current time from
 * the session in RamStatic, then copy order details from an Appointment or a Ticket. The Ticket
 * path reads StoreName back after that common step, so the common step has to run first, as both
 * methods already do. Most members are plain accessors with no checks on their input.
 */
package cn.valririo.www.mo;

import android.text.TextUtils;

import cn.valririo.www.app.RamStatic;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.print.receipt.PrintTemplate;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.vo.SdkTicketDeliveryType;
import cn.valririo.www.vo.SdkTicketPayment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class KitchenOrder extends PrintTemplate implements Serializable {
    /**
     * The state codes are plain ints with no enum behind them. The last five are large negatives,
     * distinct from one another and from the small codes above, so a new code must avoid every one
     * of them.
     */
    public static final int ORDER_STATE_NORMAL = 0;

    public static final int ORDER_STATE_MDF = 1;
    public static final int ORDER_STATE_QUICK = 2;
    //删单
    public static final int ORDER_STATE_DEL = -1;
    //转台
    public static final int ORDER_STATE_CHANGE_TABLE = 4;
    //等叫
    public static final int ORDER_STATE_WAIT = 5;
    //催
    public static final int ORDER_STATE_WAIT_UP = 6;
    public static final int ORDER_STATE_DEL_BY_ITEM = -164131;
    public static final int ORDER_STATE_DEL_ITEM = -164132;
    public static final int ORDER_STATE_RETURN_ITEM = -164133;
    public static final int ORDER_STATE_REVERSE = -164134;
    public static final int ORDER_STATE_REVERSE_WEB = -164135;


    public static final String EDITION_ANDROID = "android_phone";
    public static final String EDITION_IOS = "iphone_pos_enterprise";

    /**
     * A fixed serialVersionUID keeps Java deserialization of previously written orders working
     * after compatible field changes. Changing it makes those stored orders unreadable.
     */
    private static final long serialVersionUID = -1325430642536918249L;
//===================下面是变量======================

    private long markNo;

    private String sysAppointmentNo;

    /**
     * Marked transient, so Java serialization skips it and a deserialized order has a null
     * password until setPassword is called again.
     */
    private transient String password;
    private String account;

    private String numberName;

    private String orderType;

    private List<SdkTicketPayment> payMethods;

    private int mealnotice;

    private String datetime;

    /**
     * Set by the full or the single-argument constructor, or by setOrderState. The no-argument
     * constructor leaves it at 0, which equals ORDER_STATE_NORMAL.
     */
    private int orderState;


    private List<SdkKitchenProductItem> productItems;

    private String cashierName;
    private String customerInfo;

    private String edition;

    private String CID;

    private String remarks;

    private long orderId;

    private String reservationTime;//预约时间
    private String orderSn;
    private String webOrderNo;
    private String daySeq;
    private String orderSource;

    /**
     * Written by setUid, by the full constructor from its orderUid argument, and by
     * setToBakeKdsPropertyByAppointment from the appointment's uid. It reaches output through the
     * JSON built in toPrintStrings.
     */
    private long uid;
    private String StoreName;
    private String pickupStoreName;
    private String pickerTel;
    private String pickerName;
    private String reservationTel;

    private long AppointmentUid;
    private String AppointmentOrderNO;

    /**
     * Starts at 0 and changes only through setTakeType or the two setToBakeKds methods. The Ticket
     * path only ever writes 1, so a ticket outside the four matched delivery types keeps whatever
     * value TakeType already had.
     */
    private int TakeType;
    private String TakeMsg;

    /**
     * The three amounts start null. Of the two setToBakeKds paths, only the Appointment one writes
     * DiscountAmount.
     */
    private BigDecimal TotalAmount;
    private BigDecimal DiscountAmount;
    private BigDecimal RealAmount;

    private String StoreTel;
    private String StoreAddress;

    private int operatingStatus;

    private long originalHangOrderUid;

    /**
     * Boxed Integer, so it stays null when never set. A caller that unboxes getDeliveryType into
     * an int would throw a NullPointerException in that case.
     */
    private Integer deliveryType;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNumberName() {
        return numberName;
    }

    public void setNumberName(String numberName) {
        this.numberName = numberName;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public List<SdkTicketPayment> getPayMethods() {
        return payMethods;
    }

    public void setPayMethods(List<SdkTicketPayment> payMethods) {
        this.payMethods = payMethods;
    }

    public int getMealnotice() {
        return mealnotice;
    }

    public void setMealnotice(int mealnotice) {
        this.mealnotice = mealnotice;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public List<SdkKitchenProductItem> getProductItems() {
        return productItems;
    }

    public void setProductItems(List<SdkKitchenProductItem> productItems) {
        this.productItems = productItems;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public String getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(String customerInfo) {
        this.customerInfo = customerInfo;
    }

    public long getMarkNo() {
        return markNo;
    }

    public void setMarkNo(long markNo) {
        this.markNo = markNo;
    }

    public String getCID() {
        return CID;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getWebOrderNo() {
        return webOrderNo;
    }

    public void setWebOrderNo(String webOrderNo) {
        this.webOrderNo = webOrderNo;
    }

    public String getDaySeq() {
        return daySeq;
    }

    public void setDaySeq(String daySeq) {
        this.daySeq = daySeq;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getPickupStoreName() {
        return pickupStoreName;
    }

    public void setPickupStoreName(String pickupStoreName) {
        this.pickupStoreName = pickupStoreName;
    }

    public String getPickerTel() {
        return pickerTel;
    }

    public void setPickerTel(String pickerTel) {
        this.pickerTel = pickerTel;
    }

    public String getReservationTel() {
        return reservationTel;
    }

    public void setReservationTel(String reservationTel) {
        this.reservationTel = reservationTel;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getAppointmentUid() {
        return AppointmentUid;
    }

    public void setAppointmentUid(long appointmentUid) {
        AppointmentUid = appointmentUid;
    }

    public String getPickerName() {
        return pickerName;
    }

    public void setPickerName(String pickerName) {
        this.pickerName = pickerName;
    }

    public int getOperatingStatus() {
        return operatingStatus;
    }

    public void setOperatingStatus(int operatingStatus) {
        this.operatingStatus = operatingStatus;
    }

    public String getAppointmentOrderNO() {
        return AppointmentOrderNO;
    }

    public void setAppointmentOrderNO(String appointmentOrderNO) {
        AppointmentOrderNO = appointmentOrderNO;
    }

    public int getTakeType() {
        return TakeType;
    }

    public void setTakeType(int takeType) {
        TakeType = takeType;
    }

    public String getTakeMsg() {
        return TakeMsg;
    }

    public void setTakeMsg(String takeMsg) {
        TakeMsg = takeMsg;
    }

    public BigDecimal getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        TotalAmount = totalAmount;
    }

    public BigDecimal getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        DiscountAmount = discountAmount;
    }

    public BigDecimal getRealAmount() {
        return RealAmount;
    }

    public void setRealAmount(BigDecimal realAmount) {
        RealAmount = realAmount;
    }

    public String getStoreTel() {
        return StoreTel;
    }

    public void setStoreTel(String storeTel) {
        StoreTel = storeTel;
    }

    public String getStoreAddress() {
        return StoreAddress;
    }

    public void setStoreAddress(String storeAddress) {
        StoreAddress = storeAddress;
    }

    public long getOriginalHangOrderUid() {
        return originalHangOrderUid;
    }

    public void setOriginalHangOrderUid(long originalHangOrderUid) {
        this.originalHangOrderUid = originalHangOrderUid;
    }

    public String getSysAppointmentNo() {
        return sysAppointmentNo;
    }

    public void setSysAppointmentNo(String sysAppointmentNo) {
        this.sysAppointmentNo = sysAppointmentNo;
    }

    public Integer getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * orderUid is stored in uid, not in orderId. Both lists are kept by reference, so later
     * changes to the caller's lists show up in this order and in its printed JSON.
     */
    public KitchenOrder(String account, String orderSn, long orderUid, String numberName,
                        List<SdkTicketPayment> payMethods, String orderType, int mealnotice,
                        String datetime, int orderState, List<SdkKitchenProductItem> productItems,
                        String cashierName, String customerInfo, String edition, String CID) {
        this.account = account;
        this.uid = orderUid;
        this.numberName = numberName;
        this.payMethods = payMethods;
        this.orderType = orderType;
        this.mealnotice = mealnotice;
        this.datetime = datetime;
        this.orderState = orderState;
        this.productItems = productItems;
        this.cashierName = cashierName;
        this.customerInfo = customerInfo;
        this.edition = edition;
        this.CID = CID;
    }

    /**
     * Leaves every field at its Java default, including orderState 0, for code that fills the
     * order through setters or the setToBakeKds methods.
     */
    public KitchenOrder() {

    }

    @Override
    public List<String> toPrintStrings(BasePrinter basePrinter) {
        List<String> strings = new ArrayList<>(1);
        strings.add(GsonHelper.getGson().toJson(this));
        return strings;
    }

    /**
     * Sets only orderState; every other field keeps its default until set separately.
     */
    public KitchenOrder(int orderState) {
        super();
        this.orderState = orderState;
    }

    /**
     * Fills store, account, cashier and timestamp from the current session in RamStatic; sdkUser
     * and valririoAccount must be set before this is called, or it fails with a
     * NullPointerException.
     */
    public void setToBakeKdsCommonProperty() {
        StoreName = RamStatic.sdkUser.getCompany();
        StoreTel = RamStatic.sdkUser.getTel();
        StoreAddress = RamStatic.sdkUser.getAddress();
        account = RamStatic.valririoAccount.getAccount();
        cashierName = RamStatic.getLoginCashierName();
        // Overwrites datetime with the current time, replacing any value given to a constructor or
        // to setDatetime.
        datetime = DateUtil.getNowDateTimeStr();
    }

    /**
     * Fills the common session fields first, then copies ids, contact details, pickup data and
     * amounts from the appointment. The appointment must be non-null, and the RamStatic
     * preconditions of the common step apply here too.
     */
    public void setToBakeKdsPropertyByAppointment(Appointment appointment) {
        setToBakeKdsCommonProperty();
        // uid and AppointmentUid both receive the same appointment uid.
        uid = appointment.getUid();
        remarks = appointment.getRemarks();
        // reservationTime takes the appointment's end date-time.
        reservationTime = appointment.getEndDateTime();
        pickupStoreName = appointment.getPickupStoreName();
        pickerTel = appointment.getCustomerTel();
        pickerName = appointment.getCustomerName();
        AppointmentUid = appointment.getUid();
        AppointmentOrderNO = appointment.getAppointmentNo();
        // Pickup types are shifted down by one for TakeType, so a pickup type of 1 becomes 0 and a
        // pickup type of 2 becomes 1.
        TakeType = appointment.getPickupType() - 1;
        TakeMsg = appointment.getCustomerAddress();
        // TotalAmount and RealAmount both take the appointment amount. The discount goes only into
        // DiscountAmount and is not subtracted at this point.
        TotalAmount = appointment.getAppointAmount();
        DiscountAmount = appointment.getAppointDiscount();
        RealAmount = appointment.getAppointAmount();
    }

    /**
     * Fills the common session fields first, then copies comment, contact details and amounts from
     * the ticket. Both the ticket and its SdkTicket must be non-null, because getSdkTicket is
     * dereferenced with no check when the totals are read.
     */
    public void setToBakeKdsPropertyByTicket(Ticket ticket) {
        setToBakeKdsCommonProperty();
        remarks = ticket.getOrderComment();
        // TextUtils.isEmpty is true for both null and zero-length text, so a ticket with no
        // reservation time falls back to the SdkTicket's datetime.
        reservationTime = TextUtils.isEmpty(ticket.getReservationTime()) ? ticket.getSdkTicket().getDatetime() : ticket.getReservationTime();
        // 取餐店名 = 下单店名
        pickupStoreName = getStoreName();
        pickerTel = ticket.getOrderTel();
        pickerName = ticket.getOrderName();
        TakeMsg = ticket.getOrderAddress();
        TotalAmount = ticket.getSdkTicket().getTotalAmount();
        // On this path RealAmount equals TotalAmount, and DiscountAmount is left as it was.
        RealAmount = ticket.getSdkTicket().getTotalAmount();

        // 配送及线上订单的取餐方式为 1
        SdkTicketDeliveryType sdkTicketDeliveryType = ticket.getSdkTicket().getSdkTicketDeliveryType();
        // A null delivery type skips the check entirely and leaves TakeType unchanged.
        if (sdkTicketDeliveryType != null) {
            // The types are compared with ==, so a match needs the very instance that
            // SdkTicketDeliveryTypeEnum returns, not merely an equal value.
            if (sdkTicketDeliveryType == SdkTicketDeliveryTypeEnum.SEND.getSdkTicketDeliveryType()
                    || sdkTicketDeliveryType == SdkTicketDeliveryTypeEnum.TAKEOUT_ORDER.getSdkTicketDeliveryType()
                    || sdkTicketDeliveryType == SdkTicketDeliveryTypeEnum.KOUBEI_ORDER.getSdkTicketDeliveryType()
                    || sdkTicketDeliveryType == SdkTicketDeliveryTypeEnum.WEB_ORDER.getSdkTicketDeliveryType()) {
                TakeType = 1;
            }
        }
    }
}
