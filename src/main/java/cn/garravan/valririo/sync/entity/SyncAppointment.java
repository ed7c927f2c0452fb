/*
 * Carries one appointment record as a flat set of values: scheduling, customer and pickup details,
 * prepayment and discount amounts, and refund and production tracking. Each getter returns the
 * stored field and each setter overwrites it. There is no validation, defaulting or link between
 * fields, so rules such as begin before end, or refund within prepayment, must be kept by the code
 * that fills the record. The primitive fields userId, status, uid and guiderUid read 0 when unset;
 * the wrapper and object fields read null.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;
import java.util.Date;

public class SyncAppointment extends Entity {

    /**
     * An Integer rather than an int, so an id that was never set reads null instead of 0, and the
     * two cases can be told apart.
     */
    private Integer id;
    /**
     * Primitive, so it is never null and defaults to 0.
     */
    private int userId;
    //预约单4到店消费 1预约未到店 2暂时接受预约方式 3预约已到未消费 -1预约失败
    private int status;
    /**
     * uid and guiderUid are primitive longs, so an unset value reads 0, never null. Compare
     * customerUid below, which is a Long and can be null.
     */
    private long uid;
    private long guiderUid;
    /**
     * Begin and end are separate Date objects, and nothing checks that begin comes before end. The
     * getters return the stored object itself, so changing a returned Date changes this record.
     */
    private Date beginDateTime;
    private Date endDateTime;
    /**
     * customerUserId is an Integer and customerUid a Long, so both can be null, unlike the
     * primitive userId and uid above.
     */
    private Integer customerUserId;
    private Long customerUid;
    private String customerName;
    private String customerTel;
    private String remarks;
    /**
     * Free text kept as given; nothing in this class parses it.
     */
    private String extData;
    /**
     * Changed only through their setters; neither timestamp is filled in or refreshed when other
     * fields change.
     */
    private Date createdDatetime;
    private Date updateDateTime;

    // 预付金
    private BigDecimal prepayAount;
    // 预付金支付方式
    private String payMethod;
    // 预付金支付方式
    private Integer payMethodCode;
    // 优惠金额
    private BigDecimal appointAmount;
    // 可用优惠金额
    private BigDecimal appointDiscount;
    // 优惠券uid
    private Long ticketUid;
    //拆分预约单号
    private String localOrderNo;
    /**
     * 预约类型
     */
    private Integer appointmentType;
    /**
     * 区域编号
     */
    private String areaNumber;
    /**
     * 标识编号
     */
    private String markNumber;
    /**
     * 服务对象名称
     */
    private String serviceObjectName;
    /**
     * 服务对象性别
     */
    private Integer serviceObjectSex;
    /**
     * 服务对象类型名
     */
    private String serviceObjectTypeName;
    /**
     * 服务对象实体键
     */
    private String serviceObjectEntityKey;
    /**
     * 配送方式（0：送货上门，1：到店自提，2：快递）
     */
    private Integer pickupType;
    /**
     * 配送地址
     */
    private String customerAddress;
    /**
     * 自提店柜id
     */
    private Integer pickupStoreId;
    /**
     * 生产店柜id
     */
    private Integer produceStoreId;
    /**
     * 自提人姓名
     */
    private String pickerName;
    /**
     * 自提人电话
     */
    private String pickerTel;
    /**
     * 是否代客下单
     */
    private Integer isValet;
    /**
     * 代客下单店员Uid
     */
    private Long valetGuiderUid;
    /**
     * 代客下单店员用户id
     */
    private Long valetGuiderUserId;
    /**
     * 服务方式
     */
    private Integer serviceMethod;
    /**
     * 已用金额
     */
    private BigDecimal useAmount;
    /**
     * 退款金额
     */
    private BigDecimal refundAmount;
    /**
     * 退款支付方式编码
     */
    private Integer refundPayMethodCode;
    /**
     * 单据时间
     */
    private Date ticketDatetime;
    /**
     * 退款单单据号
     */
    private String refundLocalOrderNo;
    /**
     * 生产状态
     */
    private Integer produceStatus;
    /**
     * 配送状态
     */
    private Integer shipStatus;

    /**
     * Returns the Integer as stored, so it can be null, and unboxing it into an int then throws
     * NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int; nothing here limits it to the codes listed on the field.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getGuiderUid() {
        return guiderUid;
    }

    public void setGuiderUid(long guiderUid) {
        this.guiderUid = guiderUid;
    }

    public Date getBeginDateTime() {
        return beginDateTime;
    }

    public void setBeginDateTime(Date beginDateTime) {
        this.beginDateTime = beginDateTime;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(Date endDateTime) {
        this.endDateTime = endDateTime;
    }

    public Integer getCustomerUserId() {
        return customerUserId;
    }

    public void setCustomerUserId(Integer customerUserId) {
        this.customerUserId = customerUserId;
    }

    public Long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(Long customerUid) {
        this.customerUid = customerUid;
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public Date getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(Date createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public Date getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(Date updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    /**
     * Returns null until set. BigDecimal arithmetic on a null reference throws, so callers that
     * add this to other amounts must handle null first.
     */
    public BigDecimal getPrepayAount() {
        return prepayAount;
    }

    public void setPrepayAount(BigDecimal prepayAount) {
        this.prepayAount = prepayAount;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public Integer getPayMethodCode() {
        return payMethodCode;
    }

    /**
     * payMethod and payMethodCode are set independently; setting one does not update the other, so
     * callers must keep the text and the code in step.
     */
    public void setPayMethodCode(Integer payMethodCode) {
        this.payMethodCode = payMethodCode;
    }

    public BigDecimal getAppointAmount() {
        return appointAmount;
    }

    public void setAppointAmount(BigDecimal appointAmount) {
        this.appointAmount = appointAmount;
    }

    /**
     * Nothing here derives appointDiscount from appointAmount or bounds one by the other; both are
     * stored exactly as given.
     */
    public BigDecimal getAppointDiscount() {
        return appointDiscount;
    }

    public void setAppointDiscount(BigDecimal appointDiscount) {
        this.appointDiscount = appointDiscount;
    }

    public Long getTicketUid() {
        return ticketUid;
    }

    public void setTicketUid(Long ticketUid) {
        this.ticketUid = ticketUid;
    }

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public Integer getAppointmentType() {
        return appointmentType;
    }

    public void setAppointmentType(Integer appointmentType) {
        this.appointmentType = appointmentType;
    }

    public String getAreaNumber() {
        return areaNumber;
    }

    public void setAreaNumber(String areaNumber) {
        this.areaNumber = areaNumber;
    }

    public String getMarkNumber() {
        return markNumber;
    }

    public void setMarkNumber(String markNumber) {
        this.markNumber = markNumber;
    }

    public String getServiceObjectName() {
        return serviceObjectName;
    }

    public void setServiceObjectName(String serviceObjectName) {
        this.serviceObjectName = serviceObjectName;
    }

    public Integer getServiceObjectSex() {
        return serviceObjectSex;
    }

    public void setServiceObjectSex(Integer serviceObjectSex) {
        this.serviceObjectSex = serviceObjectSex;
    }

    public String getServiceObjectTypeName() {
        return serviceObjectTypeName;
    }

    public void setServiceObjectTypeName(String serviceObjectTypeName) {
        this.serviceObjectTypeName = serviceObjectTypeName;
    }

    public String getServiceObjectEntityKey() {
        return serviceObjectEntityKey;
    }

    public void setServiceObjectEntityKey(String serviceObjectEntityKey) {
        this.serviceObjectEntityKey = serviceObjectEntityKey;
    }

    public Integer getPickupType() {
        return pickupType;
    }

    /**
     * Accepts any Integer, including null and values outside the three listed on the field.
     */
    public void setPickupType(Integer pickupType) {
        this.pickupType = pickupType;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public Integer getPickupStoreId() {
        return pickupStoreId;
    }

    public void setPickupStoreId(Integer pickupStoreId) {
        this.pickupStoreId = pickupStoreId;
    }

    public Integer getProduceStoreId() {
        return produceStoreId;
    }

    public void setProduceStoreId(Integer produceStoreId) {
        this.produceStoreId = produceStoreId;
    }

    public String getPickerName() {
        return pickerName;
    }

    public void setPickerName(String pickerName) {
        this.pickerName = pickerName;
    }

    public String getPickerTel() {
        return pickerTel;
    }

    public void setPickerTel(String pickerTel) {
        this.pickerTel = pickerTel;
    }

    /**
     * An Integer rather than a boolean, so callers compare a code and must allow for null.
     */
    public Integer getIsValet() {
        return isValet;
    }

    public void setIsValet(Integer isValet) {
        this.isValet = isValet;
    }

    public Long getValetGuiderUid() {
        return valetGuiderUid;
    }

    public void setValetGuiderUid(Long valetGuiderUid) {
        this.valetGuiderUid = valetGuiderUid;
    }

    public Long getValetGuiderUserId() {
        return valetGuiderUserId;
    }

    /**
     * valetGuiderUserId is a Long while the record's own userId is an int. Moving one into the
     * other needs a narrowing cast, which loses the high bits above Integer.MAX_VALUE.
     */
    public void setValetGuiderUserId(Long valetGuiderUserId) {
        this.valetGuiderUserId = valetGuiderUserId;
    }

    public Integer getServiceMethod() {
        return serviceMethod;
    }

    public void setServiceMethod(Integer serviceMethod) {
        this.serviceMethod = serviceMethod;
    }

    public BigDecimal getUseAmount() {
        return useAmount;
    }

    public void setUseAmount(BigDecimal useAmount) {
        this.useAmount = useAmount;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    /**
     * Not checked against prepayAount or useAmount. The refund amount, refund pay method code and
     * refund order number are each set on their own.
     */
    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public Date getTicketDatetime() {
        return ticketDatetime;
    }

    public void setTicketDatetime(Date ticketDatetime) {
        this.ticketDatetime = ticketDatetime;
    }

    public Integer getRefundPayMethodCode() {
        return refundPayMethodCode;
    }

    public void setRefundPayMethodCode(Integer refundPayMethodCode) {
        this.refundPayMethodCode = refundPayMethodCode;
    }

    public String getRefundLocalOrderNo() {
        return refundLocalOrderNo;
    }

    public void setRefundLocalOrderNo(String refundLocalOrderNo) {
        this.refundLocalOrderNo = refundLocalOrderNo;
    }

    public Integer getProduceStatus() {
        return produceStatus;
    }

    /**
     * A nullable Integer like shipStatus, so an unset state reads null rather than 0.
     */
    public void setProduceStatus(Integer produceStatus) {
        this.produceStatus = produceStatus;
    }

    public Integer getShipStatus() {
        return shipStatus;
    }

    public void setShipStatus(Integer shipStatus) {
        this.shipStatus = shipStatus;
    }
}
