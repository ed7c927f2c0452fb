/*
 * Serializable bean that records how often a customer, or customer category, may use a discount:
 * overall, per-day and remaining counts, plus expiry, effective-start and status fields. It holds
 * no logic: every getter returns the field as stored and every setter overwrites it, so any limit
 * or date checks happen in the callers.
 */
package cn.valririo.www.mo.customerDiscountTime;

import java.io.Serializable;
import java.util.Date;

public class CustomerDiscountTime implements Serializable {
    /**
     * Fixed stream ID for Java serialization; changing it makes previously serialized instances
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -4683182669499064174L;
    /**
     * Boxed, so null can mean no id has been assigned yet, unlike uid and the other primitive ids,
     * which default to 0.
     */
    private Long id;
    private int createUserId;
    private long uid;
    private int customerUserId;
    private long customerUid;
    private long customerCategoryUid;
    /**
     * The three limit counts are boxed Integers, so null (not set) is distinct from 0; unboxing a
     * null one into an int throws NullPointerException.
     */
    private Integer maxDiscountTimeInValidPeriod;
    private Integer maxDiscountTimeInDay;
    private Integer maxDiscountTimeRemaining;
    /**
     * Dates are stored and returned by reference, so mutating a Date passed to a setter or taken
     * from a getter also changes this object.
     */
    private Date expiryDateTime;
    private Date createDateTime;
    private Date updateDateTime;
    // 生效时间
    private Date limitStartTime;
    // 状态
    private short enable;

    /**
     * default constructor
     */
    public CustomerDiscountTime() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCreateUserId() {
        return this.createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getCustomerUserId() {
        return this.customerUserId;
    }

    public void setCustomerUserId(int customerUserId) {
        this.customerUserId = customerUserId;
    }

    public long getCustomerUid() {
        return this.customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public long getCustomerCategoryUid() {
        return this.customerCategoryUid;
    }

    public void setCustomerCategoryUid(long customerCategoryUid) {
        this.customerCategoryUid = customerCategoryUid;
    }

    public Integer getMaxDiscountTimeInValidPeriod() {
        return this.maxDiscountTimeInValidPeriod;
    }

    public void setMaxDiscountTimeInValidPeriod(Integer maxDiscountTimeInValidPeriod) {
        this.maxDiscountTimeInValidPeriod = maxDiscountTimeInValidPeriod;
    }

    public Integer getMaxDiscountTimeInDay() {
        return this.maxDiscountTimeInDay;
    }

    public void setMaxDiscountTimeInDay(Integer maxDiscountTimeInDay) {
        this.maxDiscountTimeInDay = maxDiscountTimeInDay;
    }

    public Integer getMaxDiscountTimeRemaining() {
        return this.maxDiscountTimeRemaining;
    }

    public void setMaxDiscountTimeRemaining(Integer maxDiscountTimeRemaining) {
        this.maxDiscountTimeRemaining = maxDiscountTimeRemaining;
    }

    public Date getExpiryDateTime() {
        return this.expiryDateTime;
    }

    public void setExpiryDateTime(Date expiryDateTime) {
        this.expiryDateTime = expiryDateTime;
    }

    public Date getCreateDateTime() {
        return this.createDateTime;
    }

    public void setCreateDateTime(Date createDateTime) {
        this.createDateTime = createDateTime;
    }

    public Date getUpdateDateTime() {
        return this.updateDateTime;
    }

    public void setUpdateDateTime(Date updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public Date getLimitStartTime() {
        return limitStartTime;
    }

    public void setLimitStartTime(Date limitStartTime) {
        this.limitStartTime = limitStartTime;
    }

    public short getEnable() {
        return enable;
    }

    public void setEnable(short enable) {
        this.enable = enable;
    }
}
