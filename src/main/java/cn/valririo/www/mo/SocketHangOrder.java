/*
 * Holds one hang order as a plain data object that Gson maps to and from JSON and that Java
 * serialization can also write. The header carries totals, payment, member, table, area and
 * serving data, and each ordered line is a SocketHangOrderItem in items. Every field is read and
 * written through a matching getter and setter with no checks, and getDiscount is the only getter
 * that replaces a null value. Several field names differ from their JSON keys, so match a payload
 * against the SerializedName values, not the field names.
 */
package cn.valririo.www.mo;

import cn.valririo.www.basket.PromotionMatch;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkRestaurantArea;
import cn.valririo.www.vo.SdkRestaurantTable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SocketHangOrder implements HangeJobImp, Serializable {

    /**
     * The serialVersionUID is fixed, and changing it makes instances written under the old value
     * fail to read back with InvalidClassException. Java serialization of an order also needs
     * every non-null object it references to be Serializable.
     */
    private static final long serialVersionUID = 4781948308667217311L;

    private long cashierUid;

    private String datetime;

    /**
     * The field can hold null, and only the getter substitutes zero.
     */
    private BigDecimal discount;

    private String foodType;

    private List<SocketHangOrderItem> items;

    private int locked;

    private BigDecimal memberAmount;

    private BigDecimal memberPoint;

    private BigDecimal netAmount;

    private BigDecimal netProfit;

    private long number;

    private String payment;

    private String paymentInfo;

    private int refund;

    private int reversed;

    private int sent;

    /**
     * Stored in JSON under "tabletNO", while the JSON key "markNO" belongs to sameId below. A
     * payload that swaps the two puts each value in the other field.
     */
    @SerializedName("tabletNO")
    private String markNO;

    private long uid;

    /**
     * The customer, table list, guest count and area are keyed in JSON as "member", "tableList",
     * "peoples" and "area".
     */
    @SerializedName("member")
    private SdkCustomer sdkCustomer;

    @SerializedName("tableList")
    private List<SdkRestaurantTable> sdkRestaurantTables;

    @SerializedName("peoples")
    private int count;

    /**
     * Read from and written to the JSON key "markNO", not "sameId".
     */
    @SerializedName("markNO")
    private long sameId;

    @SerializedName("area")
    private SdkRestaurantArea sdkRestaurantArea;

    private String servingTime;

    /**
     * Starts at FLAG_UNSERVING (0), but the only constructor overwrites it with its flag argument.
     * That argument may be null because the type is Integer, and unboxing a null getFlag() into an
     * int throws NullPointerException.
     */
    private Integer flag = FLAG_UNSERVING;

    private String remark;

    private String edition;

    private String CID;

    @Deprecated
    private Long guiderUid;

    /**
     * Created empty with room for eight entries and not touched by the constructor. An order built
     * with the constructor therefore has a non-null, empty promotion list until
     * setExpectPromotions replaces it, possibly with null.
     */
    private List<PromotionMatch> expectPromotions = new ArrayList<>(8);

    private BigDecimal taxFee;

    private BigDecimal serviceFee;

    private String webOrderNo;

    private String showName;

    private int payFlag;

    private List<SdkSaleGuider> saleGuiderList;

    private long originalOrderUid;

    private long selfServiceOrderId;

    /**
     * Stores every argument as given, with no null checks and no copies. The items and table lists
     * are shared with the caller, so later changes on either side show on the other. Fields
     * outside the parameter list (remark, edition, CID, taxFee, serviceFee, payFlag,
     * originalOrderUid, selfServiceOrderId and others) keep their defaults: null for objects, 0
     * for numbers, and an empty list for expectPromotions.
     */
    public SocketHangOrder(long cashierUid, String datetime, BigDecimal discount, String foodType, List<SocketHangOrderItem> items,
                           int locked, BigDecimal memberAmount, BigDecimal memberPoint, BigDecimal netAmount, BigDecimal netProfit,
                           long number, String payment, int refund, int reversed, int sent, String markNO, long uid,
                           SdkCustomer sdkCustomer, List<SdkRestaurantTable> sdkRestaurantTables, int count, long sameId, Integer flag, String servingTime) {
        this.cashierUid = cashierUid;
        this.datetime = datetime;
        this.discount = discount;
        this.foodType = foodType;
        this.items = items;
        this.locked = locked;
        this.memberAmount = memberAmount;
        this.memberPoint = memberPoint;
        this.netAmount = netAmount;
        this.netProfit = netProfit;
        this.number = number;
        this.payment = payment;
        this.refund = refund;
        this.reversed = reversed;
        this.sent = sent;
        this.markNO = markNO;
        this.uid = uid;
        this.sdkCustomer = sdkCustomer;
        this.sdkRestaurantTables = sdkRestaurantTables;
        this.count = count;
        this.sameId = sameId;
        this.flag = flag;
        this.servingTime = servingTime;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    /**
     * Returns DecimalUtil.ZERO instead of null, so callers can do arithmetic on the discount
     * without a check. The field itself can still be null, and Gson, which reads fields by
     * reflection, writes whatever the field holds.
     */
    public BigDecimal getDiscount() {
        return discount == null ? DecimalUtil.ZERO : discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public String getFoodType() {
        return foodType;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * order's items.
     */
    public List<SocketHangOrderItem> getItems() {
        return items;
    }

    public void setItems(List<SocketHangOrderItem> items) {
        this.items = items;
    }

    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    /**
     * Unlike getDiscount, this getter returns its field as is. The same holds for the other
     * BigDecimal getters, so they return null when nothing was set.
     */
    public BigDecimal getMemberAmount() {
        return memberAmount;
    }

    public void setMemberAmount(BigDecimal memberAmount) {
        this.memberAmount = memberAmount;
    }

    public BigDecimal getMemberPoint() {
        return memberPoint;
    }

    public void setMemberPoint(BigDecimal memberPoint) {
        this.memberPoint = memberPoint;
    }

    public BigDecimal getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(BigDecimal netAmount) {
        this.netAmount = netAmount;
    }

    public BigDecimal getNetProfit() {
        return netProfit;
    }

    public void setNetProfit(BigDecimal netProfit) {
        this.netProfit = netProfit;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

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

    public int getSent() {
        return sent;
    }

    public void setSent(int sent) {
        this.sent = sent;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public SdkCustomer getSdkCustomer() {
        return sdkCustomer;
    }

    public void setSdkCustomer(SdkCustomer sdkCustomer) {
        this.sdkCustomer = sdkCustomer;
    }

    public List<SdkRestaurantTable> getSdkRestaurantTables() {
        return sdkRestaurantTables;
    }

    public void setSdkRestaurantTables(List<SdkRestaurantTable> sdkRestaurantTables) {
        this.sdkRestaurantTables = sdkRestaurantTables;
    }

    public String getMarkNO() {
        return markNO;
    }

    public void setMarkNO(String markNO) {
        this.markNO = markNO;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getSameId() {
        return sameId;
    }

    public void setSameId(long sameId) {
        this.sameId = sameId;
    }

    public SdkRestaurantArea getSdkRestaurantArea() {
        return sdkRestaurantArea;
    }

    public void setSdkRestaurantArea(SdkRestaurantArea sdkRestaurantArea) {
        this.sdkRestaurantArea = sdkRestaurantArea;
    }

    public String getServingTime() {
        return servingTime;
    }

    public void setServingTime(String servingTime) {
        this.servingTime = servingTime;
    }

    /**
     * Returns the boxed value, which is null whenever null was passed to the constructor or to
     * setFlag.
     */
    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getCID() {
        return CID;
    }

    public void setCID(String s) {
        CID = s;
    }

    public List<PromotionMatch> getExpectPromotions() {
        return expectPromotions;
    }

    public void setExpectPromotions(List<PromotionMatch> expectPromotions) {
        this.expectPromotions = expectPromotions;
    }

    @Deprecated
    public Long getGuiderUid() {
        return guiderUid;
    }

    @Deprecated
    public void setGuiderUid(Long guiderUid) {
        this.guiderUid = guiderUid;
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

    public String getWebOrderNo() {
        return webOrderNo;
    }

    public void setWebOrderNo(String webOrderNo) {
        this.webOrderNo = webOrderNo;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public int getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(int payFlag) {
        this.payFlag = payFlag;
    }

    public String getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(String paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public List<SdkSaleGuider> getSaleGuiderList() {
        return saleGuiderList;
    }

    public void setSaleGuiderList(List<SdkSaleGuider> saleGuiderList) {
        this.saleGuiderList = saleGuiderList;
    }

    public long getOriginalOrderUid() {
        return originalOrderUid;
    }

    public void setOriginalOrderUid(long originalOrderUid) {
        this.originalOrderUid = originalOrderUid;
    }

    public long getSelfServiceOrderId() {
        return selfServiceOrderId;
    }

    public void setSelfServiceOrderId(long selfServiceOrderId) {
        this.selfServiceOrderId = selfServiceOrderId;
    }

    /**
     * These order-level serving states reuse 1 and 0 for serving and unserving, the same values as
     * the item and SocketHangServing constants. FLAG_WAIT (5) and FLAG_WAKE_UP (6) exist only on
     * the order.
     */
    public static final int FLAG_SERVING = 1;

    public static final int FLAG_UNSERVING = 0;

    public static final int FLAG_WAIT = 5;

    public static final int FLAG_WAKE_UP = 6;
}
