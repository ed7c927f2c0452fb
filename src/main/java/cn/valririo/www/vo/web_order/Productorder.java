package cn.valririo.www.vo.web_order;

import cn.valririo.www.util.DateUtil;
import cn.valririo.www.vo.OrderPayInfo;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 线上订单（网店、外卖、自助点单）的订单头；ProductOrderAndItems 加上商品行与退款信息
 */
public class Productorder implements Serializable {
    /**
     * 出餐（KDS）状态：15、16 为核销完成
     */
    protected int kdsState;
    /**
     * Stored as an int but read through isPickUpNotice, which is true only for exactly 1. The
     * values 2, -1 and the default 0 all read false.
     */
    private int pickUpNotice;

    /**
     * BigDecimal amounts stay null until set, never zero, so add, subtract or compare them only
     * after a null check. No serialVersionUID is declared, so adding or removing a field changes
     * the computed one, and objects serialized before that change no longer deserialize.
     */
    private BigDecimal activityFeePlatFormPart;
    private BigDecimal activityFeeShopPart;
    private int businessType;
    private String cancelReason;
    /**
     * cargoNum, cargoType and cargoWeight have getters but no setters, so they are filled only by
     * reflection, for instance from deserialized data.
     */
    private BigDecimal cargoNum;
    private int cargoType;
    private BigDecimal cargoWeight;
    private String comment;
    private String customerAddress;
    /**
     * customerId is a Long, not a long, so it may be null, and unboxing it into a long then throws
     * NullPointerException.
     */
    private Long customerId;
    private BigDecimal customerMoneyAfterPayment;
    private String customerName;
    private String customerNumber;
    private String customerTel;
    /**
     * Date is mutable and the getters hand out this same instance, so changing a returned Date
     * also changes the order's time. The same holds for deliveryTime, reservationTime and
     * updateTime.
     */
    private Date datetime;
    private String daySeq;
    private Date deliveryTime;
    /**
     * The boxed Integer codes (deliveryType, payMethodCode, payType, refundStauts, state) can be
     * null. Comparing one with == against an int unboxes it and throws on null. Two Integers
     * compared with == test identity, which only matches reliably for cached values from -128 to
     * 127, so use equals.
     */
    private Integer deliveryType;
    private BigDecimal discount;
    private String discountInfo;
    private int downgraded;
    /**
     * Primitive ids (guiderUid, logisticsOrderUid, shippingtemplateUid, syncUid) default to 0, so
     * an unset id and an id of 0 look the same.
     */
    private long guiderUid;
    /**
     * hasInvoiced, downgraded, isOnlinePaymentCompleted and the two subscribe flags are plain ints
     * with no boolean accessor, so callers compare against the values themselves.
     */
    private int hasInvoiced;
    /**
     * id is a boxed Long that stays null until set, and comparing two ids needs equals, not ==.
     */
    private Long id;
    private String invoiceTitle;
    /**
     * isNeedPackage has a getter but no setter, so it keeps 0 unless it is filled by
     * deserialization or reflection.
     */
    private int isNeedPackage;
    private int isOnlinePaymentCompleted;
    private int logisticsOrderType;
    private long logisticsOrderUid;
    private String logisticsPlatform;
    /**
     * millisecond is kept apart from datetime, and nothing here derives one from the other, so
     * they must be set together.
     */
    private int millisecond;
    private String orderNo;
    private String orderSource;
    private String orderSourceKey;
    private String orderSourceSn;
    private BigDecimal originalPrice;
    private BigDecimal packageFee;
    private Integer payMethodCode;
    private Integer payType;
    private String paymentMethod;
    private BigDecimal poiReceive;
    private BigDecimal pointAfterUsed;
    private BigDecimal pointToMoney;
    private String refundReason;
    /**
     * refundStauts keeps its spelling because field names are part of the default serialized form,
     * so renaming it drops the value when previously stored instances are read.
     */
    private Integer refundStauts;
    private Date reservationTime;
    private String restaurantAreaName;
    private String restaurantTableName;
    private BigDecimal rewardPoint;
    /**
     * selfTakelocationUid is boxed and may be null, unlike the primitive uid fields.
     */
    private Long selfTakelocationUid;
    private String sendWord;
    private BigDecimal serviceFee;
    private BigDecimal shippingFee;
    private long shippingtemplateUid;
    private int sourceType;
    private Integer state;
    /**
     * storeId is an int while most ids here are long, so values above Integer.MAX_VALUE do not
     * fit.
     */
    private int storeId;
    private int subscribeHangReceipt;
    private int subscribeKdsPrint;
    private long syncUid;
    private BigDecimal taxFee;
    private String taxpayerId;
    private BigDecimal totalProfit;
    private Date updateTime;
    private BigDecimal usedPoint;
    private String webOrderNo;
    private int stockFlowType;
    /**
     * warehouseUserId has a setter but no getter, so nothing outside reads it without reflection.
     */
    private long warehouseUserId;
    private String warehouseUserName;
    private BigDecimal totalAmount;
    /**
     * orderPayinfos is null until set.
     */
    private List<OrderPayInfo> orderPayinfos;

    public BigDecimal getActivityFeePlatFormPart() {
        return activityFeePlatFormPart;
    }

    public void setActivityFeePlatFormPart(BigDecimal activityFeePlatFormPart) {
        this.activityFeePlatFormPart = activityFeePlatFormPart;
    }

    public BigDecimal getActivityFeeShopPart() {
        return activityFeeShopPart;
    }

    public void setActivityFeeShopPart(BigDecimal activityFeeShopPart) {
        this.activityFeeShopPart = activityFeeShopPart;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public BigDecimal getCargoNum() {
        return cargoNum;
    }

    public int getCargoType() {
        return cargoType;
    }

    public BigDecimal getCargoWeight() {
        return cargoWeight;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public BigDecimal getCustomerMoneyAfterPayment() {
        return customerMoneyAfterPayment;
    }

    public void setCustomerMoneyAfterPayment(BigDecimal customerMoneyAfterPayment) {
        this.customerMoneyAfterPayment = customerMoneyAfterPayment;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getCustomerTel() {
        return customerTel;
    }

    public void setCustomerTel(String customerTel) {
        this.customerTel = customerTel;
    }

    public Date getDatetime() {
        return datetime;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    public String getDaySeq() {
        return daySeq;
    }

    public void setDaySeq(String daySeq) {
        this.daySeq = daySeq;
    }

    public Date getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(Date deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public Integer getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public String getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(String discountInfo) {
        this.discountInfo = discountInfo;
    }

    public int getDowngraded() {
        return downgraded;
    }

    public void setDowngraded(int downgraded) {
        this.downgraded = downgraded;
    }

    public long getGuiderUid() {
        return guiderUid;
    }

    public void setGuiderUid(long guiderUid) {
        this.guiderUid = guiderUid;
    }

    public int getHasInvoiced() {
        return hasInvoiced;
    }

    public void setHasInvoiced(int hasInvoiced) {
        this.hasInvoiced = hasInvoiced;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public int getIsNeedPackage() {
        return isNeedPackage;
    }

    public int getIsOnlinePaymentCompleted() {
        return isOnlinePaymentCompleted;
    }

    public void setIsOnlinePaymentCompleted(int isOnlinePaymentCompleted) {
        this.isOnlinePaymentCompleted = isOnlinePaymentCompleted;
    }

    public int getLogisticsOrderType() {
        return logisticsOrderType;
    }

    public void setLogisticsOrderType(int logisticsOrderType) {
        this.logisticsOrderType = logisticsOrderType;
    }

    public long getLogisticsOrderUid() {
        return logisticsOrderUid;
    }

    public void setLogisticsOrderUid(long logisticsOrderUid) {
        this.logisticsOrderUid = logisticsOrderUid;
    }

    public String getLogisticsPlatform() {
        return logisticsPlatform;
    }

    public void setLogisticsPlatform(String logisticsPlatform) {
        this.logisticsPlatform = logisticsPlatform;
    }

    public int getMillisecond() {
        return millisecond;
    }

    public void setMillisecond(int millisecond) {
        this.millisecond = millisecond;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getOrderSourceKey() {
        return orderSourceKey;
    }

    public void setOrderSourceKey(String orderSourceKey) {
        this.orderSourceKey = orderSourceKey;
    }

    public String getOrderSourceSn() {
        return orderSourceSn;
    }

    public void setOrderSourceSn(String orderSourceSn) {
        this.orderSourceSn = orderSourceSn;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public BigDecimal getPackageFee() {
        return packageFee;
    }

    public void setPackageFee(BigDecimal packageFee) {
        this.packageFee = packageFee;
    }

    public Integer getPayMethodCode() {
        return payMethodCode;
    }

    public void setPayMethodCode(Integer payMethodCode) {
        this.payMethodCode = payMethodCode;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public BigDecimal getPoiReceive() {
        return poiReceive;
    }

    public void setPoiReceive(BigDecimal poiReceive) {
        this.poiReceive = poiReceive;
    }

    public BigDecimal getPointAfterUsed() {
        return pointAfterUsed;
    }

    public void setPointAfterUsed(BigDecimal pointAfterUsed) {
        this.pointAfterUsed = pointAfterUsed;
    }

    public BigDecimal getPointToMoney() {
        return pointToMoney;
    }

    public void setPointToMoney(BigDecimal pointToMoney) {
        this.pointToMoney = pointToMoney;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public Integer getRefundStauts() {
        return refundStauts;
    }

    public void setRefundStauts(Integer refundStauts) {
        this.refundStauts = refundStauts;
    }

    public Date getReservationTime() {
        return reservationTime;
    }

    public void setReservationTime(Date reservationTime) {
        this.reservationTime = reservationTime;
    }

    public String getRestaurantAreaName() {
        return restaurantAreaName;
    }

    public void setRestaurantAreaName(String restaurantAreaName) {
        this.restaurantAreaName = restaurantAreaName;
    }

    public String getRestaurantTableName() {
        return restaurantTableName;
    }

    public void setRestaurantTableName(String restaurantTableName) {
        this.restaurantTableName = restaurantTableName;
    }

    public BigDecimal getRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(BigDecimal rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    public Long getSelfTakelocationUid() {
        return selfTakelocationUid;
    }

    public void setSelfTakelocationUid(Long selfTakelocationUid) {
        this.selfTakelocationUid = selfTakelocationUid;
    }

    public String getSendWord() {
        return sendWord;
    }

    public void setSendWord(String sendWord) {
        this.sendWord = sendWord;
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

    public long getShippingtemplateUid() {
        return shippingtemplateUid;
    }

    public void setShippingtemplateUid(long shippingtemplateUid) {
        this.shippingtemplateUid = shippingtemplateUid;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getSubscribeHangReceipt() {
        return subscribeHangReceipt;
    }

    public void setSubscribeHangReceipt(int subscribeHangReceipt) {
        this.subscribeHangReceipt = subscribeHangReceipt;
    }

    public int getSubscribeKdsPrint() {
        return subscribeKdsPrint;
    }

    public void setSubscribeKdsPrint(int subscribeKdsPrint) {
        this.subscribeKdsPrint = subscribeKdsPrint;
    }

    public long getSyncUid() {
        return syncUid;
    }

    public void setSyncUid(long syncUid) {
        this.syncUid = syncUid;
    }

    public BigDecimal getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(BigDecimal taxFee) {
        this.taxFee = taxFee;
    }

    public String getTaxpayerId() {
        return taxpayerId;
    }

    public void setTaxpayerId(String taxpayerId) {
        this.taxpayerId = taxpayerId;
    }

    public BigDecimal getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(BigDecimal totalProfit) {
        this.totalProfit = totalProfit;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public BigDecimal getUsedPoint() {
        return usedPoint;
    }

    public void setUsedPoint(BigDecimal usedPoint) {
        this.usedPoint = usedPoint;
    }

    public String getWebOrderNo() {
        return webOrderNo;
    }

    public void setWebOrderNo(String webOrderNo) {
        this.webOrderNo = webOrderNo;
    }

    public int getStockFlowType() {
        return stockFlowType;
    }

    public void setStockFlowType(int stockFlowType) {
        this.stockFlowType = stockFlowType;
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

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Returns the list itself, not a copy, so adding or removing entries through it changes this
     * order.
     */
    public List<OrderPayInfo> getOrderPayinfos() {
        return orderPayinfos;
    }

    public void setOrderPayinfos(List<OrderPayInfo> orderPayinfos) {
        this.orderPayinfos = orderPayinfos;
    }

    /**
     * 预约时间的文本，没有预约时间为 null
     */
    public String getReservationTimeStr() {
        // Formatted anew on every call with nothing cached, so later changes to reservationTime
        // show up.
        return DateUtil.formatDateDefault(reservationTime);
    }

    /**
     * 是否取餐提醒
     */
    public boolean isPickUpNotice() {
        return pickUpNotice == 1;
    }

    /**
     * Takes the raw int, so values other than 0 and 1 are kept, and isPickUpNotice reads them back
     * as false.
     */
    public void setPickUpNotice(int pickUpNotice) {
        this.pickUpNotice = pickUpNotice;
    }
}
