package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 selfServiceOrder
 */
public class SyncSelfServiceOrder extends Entity {

    /**
     * Primitive long; zero until setId runs.
     */
    private long id;
    private String orderNo;
    private String customerNumber;
    private String customerTel;
    private String customerName;
    /**
     * Primitive int, so an unset party size reads as 0.
     */
    private int peopleNum;
    private String restaurantAreaName;
    private String restaurantTableName;
    private String comment;
    private String createTime;
    /**
     * guiderUid and status are primitives and read 0 until set.
     */
    private long guiderUid;
    private int status;
    /**
     * getSeatingFee and getServiceFee return null until the matching setter runs, so callers
     * summing fees must handle null.
     */
    private BigDecimal seatingFee;
    private BigDecimal serviceFee;
    /**
     * Kept separate from orderNo; this class does not link or validate the two.
     */
    private String mainOrderNo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public void setCustomerTel(String customerTel) {
        this.customerTel = customerTel;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGuiderUid(long guiderUid) {
        this.guiderUid = guiderUid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BigDecimal getSeatingFee() {
        return seatingFee;
    }

    public void setSeatingFee(BigDecimal seatingFee) {
        this.seatingFee = seatingFee;
    }

    public BigDecimal getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(BigDecimal serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setMainOrderNo(String mainOrderNo) {
        this.mainOrderNo = mainOrderNo;
    }
}
