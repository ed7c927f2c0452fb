/*
 * Carries one order as a plain serializable bean: its customer, item lines, money totals, fees,
 * points and delivery details. It is filled through the constructor or the setters and read back
 * through the getters. Gson maps it to JSON field by field, with the item list under the key
 * orderItems. Identity rests on id alone, because equals and hashCode read only that field, so
 * every other field can change without affecting set or map membership. The money totals are text
 * while fees and points are BigDecimal, so callers parse and format values on their side.
 */
package cn.valririo.www.vo.web_order;

import cn.valririo.www.vo.OrderPayInfo;
import cn.valririo.www.vo.SdkProductOrderPackage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class SdkSocketOrder implements Serializable {

    /**
     * Fixed stream version. Serialized orders stay readable only while this value and the field
     * layout stay compatible; changing it makes data written earlier fail to load.
     */
    private static final long serialVersionUID = 6191396276827159129L;
    /**
     * 外卖
     */
    public static final int DELIVERY_TYPE_TAKE_OUT = 0;
    /**
     * 堂食
     */
    public static final int DELIVERY_TYPE_BYS = 1;
    /**
     * 自提
     */
    public static final int DELIVERY_TYPE_TAKE_STORE = 2;
    /**
     * 预订
     */
    public static final int DELIVERY_TYPE_BOOK = 3;

    /**
     * Payment codes kept as fixed strings. The class stores paymentMethod exactly as given and
     * never compares it with these, so any mapping to them happens in the callers.
     */
    public static final String PAY_CASH = "Cash";
    public static final String PAY_CUSTOMER_BANK = "Bank";
    public static final String PAY_CUSTOMER_BALANCE = "CustomerBalance";


    /**
     * 0 外卖，1 堂食，2 自提，3 预订
     */
    private int deliveryType;
    /**
     * Kept as raw text and never parsed here. Unlike deliveryTime, which is a Date, no format is
     * enforced, so an empty or null value passes through unchanged.
     */
    private String reservationTime;


    /**
     * Sets fourteen fields from its arguments, and every other field keeps its Java default. So
     * deliveryType reads 0, the same as DELIVERY_TYPE_TAKE_OUT, and long ids such as guiderUid
     * read 0. The BigDecimal, Long, Date and list fields stay null until a setter fills them. The
     * item list is stored as the very reference passed in, so later changes to that list show up
     * in this order.
     */
    public SdkSocketOrder(long id, String datetime, String customerNumber, String customerName, String customerTel, String customerAddress, List<SdkSocketOrderItem> sdkSocketOrderItems, String discount, String totalAmount, String totalProfit, String totalQuantity, String orderNo, String paymentMethod, String comment) {
        this.id = id;
        this.datetime = datetime;
        this.customerNumber = customerNumber;
        this.customerName = customerName;
        this.customerTel = customerTel;
        this.customerAddress = customerAddress;
        this.sdkSocketOrderItems = sdkSocketOrderItems;
        this.discount = discount;
        this.totalAmount = totalAmount;
        this.totalProfit = totalProfit;
        this.totalQuantity = totalQuantity;
        this.orderNo = orderNo;
        this.paymentMethod = paymentMethod;
        this.comment = comment;
    }

    /**
     * Sole key for equals and hashCode. Changing it on an order already stored in a HashSet, or
     * used as a HashMap key, leaves the order in the wrong bucket, so lookups miss it.
     */
    private long id;
    private String datetime;
    private String customerNumber;
    private String customerName;
    private String customerTel;
    private String customerAddress;

    /**
     * Gson writes and reads this list under the JSON name orderItems rather than the field name,
     * so incoming JSON must use that key for the list to be filled.
     */
    @SerializedName("orderItems")
    private List<SdkSocketOrderItem> sdkSocketOrderItems;
    /**
     * The discount and the three totals are decimal text, and nothing here checks or parses them.
     * Arithmetic needs parsing at the call site, for example new BigDecimal(getTotalAmount()),
     * which throws NullPointerException on null and NumberFormatException on non-numeric text.
     */
    private String discount;
    private String totalAmount;
    private String totalProfit;
    private String totalQuantity;
    private String orderNo;
    private String paymentMethod;
    private String comment;
    /**
     * Boxed, so it reads null when never set, while the primitive ids below read 0. Unboxing it
     * into a long before checking for null throws NullPointerException.
     */
    private Long customerUid;
    /**
     * The three fee fields are null until set, so sums over them need null checks first.
     */
    private BigDecimal taxFee;
    private BigDecimal serviceFee;
    private BigDecimal shippingFee;
    private String daySeq;
    private String restaurantTableName;
    private String restaurantAreaName;
    private String orderSource;
    private String warehouseUserName;
    private int stockFlowType;
    private long guiderUid;
    private long warehouseUserId;
    private String webOrderNo;
    private BigDecimal refundAmount;
    private List<OrderPayInfo> orderPayinfos;
    private Date deliveryTime;
    private BigDecimal usedPoint;
    private BigDecimal pointToMoney;
    private String orderSourceKey;
    private BigDecimal rewardPoint;
    private String discountInfo;
    private long shippingtemplateUid;
    private String sendWord;
    private List<SdkProductOrderPackage> orderPackages;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerTel() {
        return customerTel;
    }

    public void setCustomerTel(String customerTel) {
        this.customerTel = customerTel;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller adding or removing items changes
     * this order directly. It is null when neither the constructor nor the setter supplied a list.
     */
    public List<SdkSocketOrderItem> getSdkSocketOrderItems() {
        return sdkSocketOrderItems;
    }

    /**
     * Stores the given list in the same field that getSdkSocketOrderItems returns and that Gson
     * maps to orderItems. Its name differs from the getter's.
     */
    public void setSocketOrderItems(List<SdkSocketOrderItem> sdkSocketOrderItems) {
        this.sdkSocketOrderItems = sdkSocketOrderItems;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public String getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(String totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Two orders are equal only when both are exactly this class and their ids match. A subclass
     * instance never matches, even with the same id. All other fields, items and totals included,
     * are ignored, and a null argument returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj.getClass() == SdkSocketOrder.class) {
            SdkSocketOrder target = (SdkSocketOrder) obj;

            return this.id == target.id;
        }

        return false;
    }

    /**
     * Folds the 64-bit id into 32 bits by XORing its high half into its low half, which gives the
     * same result as Long.hashCode(id). For id 4294967297 (high half 1, low half 1) the hash is 0.
     * Equal ids always give equal hashes, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    /**
     * Accepts any int; nothing keeps the value within the 0 to 3 range of the DELIVERY_TYPE
     * constants.
     */
    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }

    public Long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(Long customerUid) {
        this.customerUid = customerUid;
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

    public BigDecimal getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(BigDecimal shippingFee) {
        this.shippingFee = shippingFee;
    }

    public String getDaySeq() {
        return daySeq;
    }

    public void setDaySeq(String daySeq) {
        this.daySeq = daySeq;
    }

    public String getRestaurantTableName() {
        return restaurantTableName;
    }

    public void setRestaurantTableName(String restaurantTableName) {
        this.restaurantTableName = restaurantTableName;
    }

    public String getRestaurantAreaName() {
        return restaurantAreaName;
    }

    public void setRestaurantAreaName(String restaurantAreaName) {
        this.restaurantAreaName = restaurantAreaName;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getWarehouseUserName() {
        return warehouseUserName;
    }

    public void setWarehouseUserName(String warehouseUserName) {
        this.warehouseUserName = warehouseUserName;
    }

    public int getStockFlowType() {
        return stockFlowType;
    }

    public void setStockFlowType(int stockFlowType) {
        this.stockFlowType = stockFlowType;
    }

    public long getGuiderUid() {
        return guiderUid;
    }

    public void setGuiderUid(long guiderUid) {
        this.guiderUid = guiderUid;
    }

    public long getWarehouseUserId() {
        return warehouseUserId;
    }

    public void setWarehouseUserId(long warehouseUserId) {
        this.warehouseUserId = warehouseUserId;
    }

    public String getWebOrderNo() {
        return webOrderNo;
    }

    public void setWebOrderNo(String webOrderNo) {
        this.webOrderNo = webOrderNo;
    }

    /**
     * Returned by reference like the item list, and null until set.
     */
    public List<OrderPayInfo> getOrderPayinfos() {
        return orderPayinfos;
    }

    public void setOrderPayinfos(List<OrderPayInfo> orderPayinfos) {
        this.orderPayinfos = orderPayinfos;
    }

    /**
     * Date is mutable and the stored instance is returned as is, so a caller changing it alters
     * this order's delivery time.
     */
    public Date getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(Date deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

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

    public String getOrderSourceKey() {
        return orderSourceKey;
    }

    public void setOrderSourceKey(String orderSourceKey) {
        this.orderSourceKey = orderSourceKey;
    }

    public BigDecimal getRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(BigDecimal rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    public String getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(String discountInfo) {
        this.discountInfo = discountInfo;
    }

    public long getShippingtemplateUid() {
        return shippingtemplateUid;
    }

    public void setShippingtemplateUid(long shippingtemplateUid) {
        this.shippingtemplateUid = shippingtemplateUid;
    }

    public String getSendWord() {
        return sendWord;
    }

    public void setSendWord(String sendWord) {
        this.sendWord = sendWord;
    }

    public List<SdkProductOrderPackage> getOrderPackages() {
        return orderPackages;
    }

    public void setOrderPackages(List<SdkProductOrderPackage> orderPackages) {
        this.orderPackages = orderPackages;
    }
}
