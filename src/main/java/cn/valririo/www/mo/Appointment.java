/*
 * Serializable, cloneable record of one reservation. It holds customer details, a time window,
 * amounts, payment method, pickup mode and stores, product or pet-service details, and lists of
 * tables, payments, coupon logs and balance logs. Identity rests on uid alone, because equals and
 * hashCode read nothing else. Two records with the same uid therefore count as the same key in
 * hash-based collections, whatever else differs. clone makes a shallow copy that shares every list
 * with its source. The PICKUP_TYPE and APPOINTMENT_TYPE constants name integer codes, but no
 * setter checks values against them.
 */
package cn.valririo.www.mo;

import cn.valririo.www.vo.AppointmentPayment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class Appointment implements Serializable, Cloneable {

    /**
     * Fixed serialization version: changing it makes instances serialized under the old value fail
     * to deserialize.
     */
    private static final long serialVersionUID = 6560672952767895112L;

    // 自提类型 , 无自提
    public static final int PICKUP_TYPE_NULL = 0;
    // 到店自提
    public static final int PICKUP_TYPE_IN_STORE = 1;
    //  配送上门
    public static final int PICKUP_TYPE_SEND = 2;

    //  商品
    public static final int APPOINTMENT_TYPE_PRODUCT = 0;
    //  宠物
    public static final int APPOINTMENT_TYPE_PET = 1;


    /**
     * Not part of equality: two records with different ids but the same uid are equal.
     */
    private long id;
    private long userId;
    /**
     * Plain int; no constants in this class define its allowed values.
     */
    private int status;
    /**
     * The only field equals and hashCode read, so it must be set before the object is used as a
     * map key or set member.
     */
    private long uid;
    private long beReservedorUid;
    /**
     * Begin and end are kept as text; nothing here parses them or checks that begin precedes end.
     */
    private String beginDateTime;
    private String endDateTime;
    private long customerUid;
    private String customerName;
    private String customerTel;
    private String remarks;
    private String createdDatetime;
    private String updateDateTime;

    /**
     * Every BigDecimal amount defaults to null, not zero, so callers must null-check before
     * arithmetic.
     */
    private BigDecimal prepayAount;
    private BigDecimal appointAmount;

    /**
     * The numeric code and the payMethod text are stored independently and never kept in step
     * here.
     */
    private int payMethodCode;

    private String payMethod;

    // 商品
    private List<ApProduct> products;

    // 下单方式
    private int pickupType;

    // 预约类型
    private int appointmentType;

    // 宠物预约
    private long areaNumber;   // 区域编号
    private long markNumber;   // 位率编号
    private String serviceObjectName;   // 多个宠物逗号隔开
    //  0 公 1 母
    private int serviceObjectSex;
    // 宠物尺寸
    private String serviceObjectTypeName;
    //  服务对象id
    private long serviceObjectEntityKey;
    // 页面是否展示预约信息   默认展示
    private boolean showInfo = true;
    /**
     * Every list field defaults to null rather than empty, and each getter returns the stored list
     * itself. Changes made through a getter therefore alter this record and any clone that shares
     * the list.
     */
    private List<AppointmentTable> appointmentTables;

    private List<AppointmentPayment> payments;

    /**
     * appointmentNo, sysAppointmentNo and localOrderNo are separate strings; none takes part in
     * equality.
     */
    private String appointmentNo;


    // 自提门店id
    private Long pickupStoreId;

    //  自提门店名称
    private String pickupStoreName;
    // 制作门店id
    private Integer produceStoreId;

    // 客户地址
    private String customerAddress;

    /**
     * Another nullable amount, unrelated by code to appointAmount or the prepay values.
     */
    private BigDecimal restAmount;

    // 当前所在门店
    private String storeName;
    // 制作门店名称
    private String produceStoreName;

    // 优惠金额
    private BigDecimal appointDiscount;

    /**
     * Coupon usage entries tied to this appointment; like the other lists, it is not copied by
     * clone.
     */
    private List<PromotionCouponCodeUseByAppointmentLog> promotionCouponCodeUseByAppointmentLogs;

    private String sysAppointmentNo;

    // 关联的预约计划 uid
    private long appointmentplanUid;
    private String localOrderNo;

    // 预约人数
    private int numberOfPeople;
    // 需要预付金额
    private BigDecimal requirePrepayAmount;

    /**
     * Each entry can be turned into an AppointmentPayment through
     * BalanceLog.balanceLog2AppointmentPayment.
     */
    private List<BalanceLog> balanceLogs;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Changing uid on an instance already stored in a HashSet or as a HashMap key puts it in the
     * wrong bucket, so lookups stop finding it.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getBeReservedorUid() {
        return beReservedorUid;
    }

    public void setBeReservedorUid(long beReservedorUid) {
        this.beReservedorUid = beReservedorUid;
    }

    public String getBeginDateTime() {
        return beginDateTime;
    }

    public void setBeginDateTime(String beginDateTime) {
        this.beginDateTime = beginDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(long customerUid) {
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

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public BigDecimal getPrepayAount() {
        return prepayAount;
    }

    public void setPrepayAount(BigDecimal prepayAount) {
        this.prepayAount = prepayAount;
    }

    public BigDecimal getAppointAmount() {
        return appointAmount;
    }

    public void setAppointAmount(BigDecimal appointAmount) {
        this.appointAmount = appointAmount;
    }

    public int getPayMethodCode() {
        return payMethodCode;
    }

    public void setPayMethodCode(int payMethodCode) {
        this.payMethodCode = payMethodCode;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public List<ApProduct> getProducts() {
        return products;
    }

    public void setProducts(List<ApProduct> products) {
        this.products = products;
    }

    public int getAppointmentType() {
        return appointmentType;
    }

    public void setAppointmentType(int appointmentType) {
        this.appointmentType = appointmentType;
    }

    public long getAreaNumber() {
        return areaNumber;
    }

    public void setAreaNumber(long areaNumber) {
        this.areaNumber = areaNumber;
    }

    public long getMarkNumber() {
        return markNumber;
    }

    public void setMarkNumber(long markNumber) {
        this.markNumber = markNumber;
    }

    public String getServiceObjectName() {
        return serviceObjectName;
    }

    public void setServiceObjectName(String serviceObjectName) {
        this.serviceObjectName = serviceObjectName;
    }

    public int getServiceObjectSex() {
        return serviceObjectSex;
    }

    public void setServiceObjectSex(int serviceObjectSex) {
        this.serviceObjectSex = serviceObjectSex;
    }

    public String getServiceObjectTypeName() {
        return serviceObjectTypeName;
    }

    public void setServiceObjectTypeName(String serviceObjectTypeName) {
        this.serviceObjectTypeName = serviceObjectTypeName;
    }

    public long getServiceObjectEntityKey() {
        return serviceObjectEntityKey;
    }

    public void setServiceObjectEntityKey(long serviceObjectEntityKey) {
        this.serviceObjectEntityKey = serviceObjectEntityKey;
    }

    public int getPickupType() {
        return pickupType;
    }

    public void setPickupType(int pickupType) {
        this.pickupType = pickupType;
    }

    public boolean isShowInfo() {
        return showInfo;
    }

    public void setShowInfo(boolean showInfo) {
        this.showInfo = showInfo;
    }

    public List<AppointmentTable> getAppointmentTables() {
        return appointmentTables;
    }

    public void setAppointmentTables(List<AppointmentTable> appointmentTables) {
        this.appointmentTables = appointmentTables;
    }

    public List<AppointmentPayment> getPayments() {
        return payments;
    }

    public void setPayments(List<AppointmentPayment> payments) {
        this.payments = payments;
    }

    public String getAppointmentNo() {
        return appointmentNo;
    }

    public void setAppointmentNo(String appointmentNo) {
        this.appointmentNo = appointmentNo;
    }

    /**
     * Returns a boxed Long that may be null; unboxing it into a long then throws
     * NullPointerException.
     */
    public Long getPickupStoreId() {
        return pickupStoreId;
    }

    public void setPickupStoreId(Long pickupStoreId) {
        this.pickupStoreId = pickupStoreId;
    }

    /**
     * Boxed Integer that may be null, with the same unboxing risk as the pickup store id.
     */
    public Integer getProduceStoreId() {
        return produceStoreId;
    }

    public void setProduceStoreId(Integer produceStoreId) {
        this.produceStoreId = produceStoreId;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public BigDecimal getRestAmount() {
        return restAmount;
    }

    public void setRestAmount(BigDecimal restAmount) {
        this.restAmount = restAmount;
    }

    public String getPickupStoreName() {
        return pickupStoreName;
    }

    public void setPickupStoreName(String pickupStoreName) {
        this.pickupStoreName = pickupStoreName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getProduceStoreName() {
        return produceStoreName;
    }

    public void setProduceStoreName(String produceStoreName) {
        this.produceStoreName = produceStoreName;
    }

    public BigDecimal getAppointDiscount() {
        return appointDiscount;
    }

    public void setAppointDiscount(BigDecimal appointDiscount) {
        this.appointDiscount = appointDiscount;
    }

    public List<PromotionCouponCodeUseByAppointmentLog> getPromotionCouponCodeUseByAppointmentLogs() {
        return promotionCouponCodeUseByAppointmentLogs;
    }

    public void setPromotionCouponCodeUseByAppointmentLogs(List<PromotionCouponCodeUseByAppointmentLog> promotionCouponCodeUseByAppointmentLogs) {
        this.promotionCouponCodeUseByAppointmentLogs = promotionCouponCodeUseByAppointmentLogs;
    }

    public String getSysAppointmentNo() {
        return sysAppointmentNo;
    }

    public void setSysAppointmentNo(String sysAppointmentNo) {
        this.sysAppointmentNo = sysAppointmentNo;
    }

    public long getAppointmentplanUid() {
        return appointmentplanUid;
    }

    public void setAppointmentplanUid(long appointmentplanUid) {
        this.appointmentplanUid = appointmentplanUid;
    }

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public int getNumberOfPeople() {
        return numberOfPeople;
    }

    public void setNumberOfPeople(int numberOfPeople) {
        this.numberOfPeople = numberOfPeople;
    }

    public BigDecimal getRequirePrepayAmount() {
        return requirePrepayAmount;
    }

    public void setRequirePrepayAmount(BigDecimal requirePrepayAmount) {
        this.requirePrepayAmount = requirePrepayAmount;
    }

    public List<BalanceLog> getBalanceLogs() {
        return balanceLogs;
    }

    public void setBalanceLogs(List<BalanceLog> balanceLogs) {
        this.balanceLogs = balanceLogs;
    }

    /**
     * Prints most fields, including customer name, phone and address, and lists through their own
     * toString. It leaves out appointDiscount, the coupon logs, sysAppointmentNo,
     * appointmentplanUid, localOrderNo, numberOfPeople, requirePrepayAmount and balanceLogs.
     */
    @Override
    public String toString() {
        return "Appointment{" +
                "id=" + id +
                ", userId=" + userId +
                ", status=" + status +
                ", uid=" + uid +
                ", beReservedorUid=" + beReservedorUid +
                ", beginDateTime='" + beginDateTime + '\'' +
                ", endDateTime='" + endDateTime + '\'' +
                ", customerUid=" + customerUid +
                ", customerName='" + customerName + '\'' +
                ", customerTel='" + customerTel + '\'' +
                ", remarks='" + remarks + '\'' +
                ", createdDatetime='" + createdDatetime + '\'' +
                ", updateDateTime='" + updateDateTime + '\'' +
                ", prepayAount=" + prepayAount +
                ", appointAmount=" + appointAmount +
                ", payMethodCode=" + payMethodCode +
                ", payMethod='" + payMethod + '\'' +
                ", products=" + products +
                ", pickupType=" + pickupType +
                ", appointmentType=" + appointmentType +
                ", areaNumber=" + areaNumber +
                ", markNumber=" + markNumber +
                ", serviceObjectName='" + serviceObjectName + '\'' +
                ", serviceObjectSex=" + serviceObjectSex +
                ", serviceObjectTypeName='" + serviceObjectTypeName + '\'' +
                ", serviceObjectEntityKey=" + serviceObjectEntityKey +
                ", showInfo=" + showInfo +
                ", appointmentTables=" + appointmentTables +
                ", payments=" + payments +
                ", appointmentNo='" + appointmentNo + '\'' +
                ", pickupStoreId=" + pickupStoreId +
                ", pickupStoreName=" + pickupStoreName +
                ", produceStoreId=" + produceStoreId +
                ", customerAddress='" + customerAddress + '\'' +
                ", restAmount=" + restAmount +
                ", storeName=" + storeName +
                ", produceStoreName=" + produceStoreName +
                '}';
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a plain
     * Appointment even when the uids match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Appointment that = (Appointment) o;

        // All other fields, including id and appointmentNo, are ignored.
        return uid == that.uid;
    }

    /**
     * Folds the 64-bit uid into 32 bits by XOR of its high and low halves. For example, uid
     * 0x100000001 has a high half of 1 and a low half of 1, and 1 XOR 1 gives hash 0. It matches
     * equals because both read only uid.
     */
    @Override
    public int hashCode() {
        return (int) (uid ^ (uid >>> 32));
    }

    /**
     * Object.clone copies each field value as is, so the copy shares the same List and BigDecimal
     * objects, and a list change made through either object shows in both.
     */
    @Override
    public Appointment clone() {
        Appointment a = null;
        try {
            // The class implements Cloneable and extends Object, so this call does not throw here,
            // and the catch branch with its null result is not reached.
            a = (Appointment) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return a;
    }
}
