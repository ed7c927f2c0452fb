/*
 * Mutable data holder for one customer pass product record: identifiers, cashier and guider uids,
 * counts of uses, prices, pay method, purchase and validity times, deletion markers and a list of
 * item rows. Each field is read and written only through its own getter and setter pair. No method
 * validates, derives or cross-checks values, so the code that fills the object must keep the
 * counts, prices and time range consistent.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

public class SyncCustomerPassProduct extends Entity {

    /**
     * Every field in this class has a boxed or object type, so each starts as null. Unboxing an
     * unset Integer or Long, for example in a comparison with an int, throws a
     * NullPointerException.
     */
    private Long uid;

    /**
     * id is an Integer held beside the Long uid; they are separate values with separate accessors,
     * and setting one leaves the other unchanged.
     */
    private Integer id;

    private Integer chargeUserId;

    private Long customerUid;

    private Long cashierUid;

    private Long delCashierUid;

    private Integer passProductId;

    private Long passProductUid;

    private Integer passProductCreateUserId;

    /**
     * availableTimes and buyAvailableTimes are stored independently; nothing here lowers one when
     * the other changes or keeps availableTimes at or below buyAvailableTimes.
     */
    private Integer availableTimes;

    /**
     * delDate, validStartTime and expireDate are java.sql.Timestamp while buyDate is
     * java.util.Date. Timestamp.equals only returns true for another Timestamp, so compare mixed
     * values by getTime() rather than equals.
     */
    private Timestamp delDate;

    private Integer enable;

    private Long guiderUid;

    private Date buyDate;

    /**
     * buyPrice and passProductOrignPrice keep the scale they were given. BigDecimal.equals treats
     * 10.0 and 10.00 as different, while compareTo returns 0 for them.
     */
    private BigDecimal buyPrice;

    private String payMethod;

    private Timestamp validStartTime;

    private Timestamp expireDate;

    private BigDecimal passProductOrignPrice;

    private Integer buyAvailableTimes;

    /**
     * Keep the spellings Orign and Avaliable as they stand, since the getter and setter names
     * repeat them and a rename must change both.
     */
    private Integer passProductOrignAvaliableTimes;

    /**
     * Starts null and no empty list is created by default, so callers iterating it must check for
     * null first.
     */
    private List<SyncCustomerPassProductItem> customerPassProductItems;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Integer getChargeUserId() {
        return chargeUserId;
    }

    public void setChargeUserId(Integer chargeUserId) {
        this.chargeUserId = chargeUserId;
    }

    public Long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(Long customerUid) {
        this.customerUid = customerUid;
    }

    public Integer getPassProductId() {
        return passProductId;
    }

    public void setPassProductId(Integer passProductId) {
        this.passProductId = passProductId;
    }

    public Integer getAvailableTimes() {
        return availableTimes;
    }

    public void setAvailableTimes(Integer availableTimes) {
        this.availableTimes = availableTimes;
    }

    public Date getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(Date buyDate) {
        this.buyDate = buyDate;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public Long getPassProductUid() {
        return passProductUid;
    }

    public void setPassProductUid(Long passProductUid) {
        this.passProductUid = passProductUid;
    }

    public Integer getPassProductCreateUserId() {
        return passProductCreateUserId;
    }

    public void setPassProductCreateUserId(Integer passProductCreateUserId) {
        this.passProductCreateUserId = passProductCreateUserId;
    }

    public Long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(Long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public Timestamp getValidStartTime() {
        return validStartTime;
    }

    public void setValidStartTime(Timestamp validStartTime) {
        this.validStartTime = validStartTime;
    }

    public Timestamp getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Timestamp expireDate) {
        this.expireDate = expireDate;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public Long getGuiderUid() {
        return guiderUid;
    }

    public void setGuiderUid(Long guiderUid) {
        this.guiderUid = guiderUid;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Timestamp getDelDate() {
        return delDate;
    }

    public void setDelDate(Timestamp delDate) {
        this.delDate = delDate;
    }

    public Long getDelCashierUid() {
        return delCashierUid;
    }

    public void setDelCashierUid(Long delCashierUid) {
        this.delCashierUid = delCashierUid;
    }

    public BigDecimal getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        this.buyPrice = buyPrice;
    }

    public Integer getBuyAvailableTimes() {
        return buyAvailableTimes;
    }

    public void setBuyAvailableTimes(Integer buyAvailableTimes) {
        this.buyAvailableTimes = buyAvailableTimes;
    }

    public BigDecimal getPassProductOrignPrice() {
        return passProductOrignPrice;
    }

    public void setPassProductOrignPrice(BigDecimal passProductOrignPrice) {
        this.passProductOrignPrice = passProductOrignPrice;
    }

    public Integer getPassProductOrignAvaliableTimes() {
        return passProductOrignAvaliableTimes;
    }

    public void setPassProductOrignAvaliableTimes(Integer passProductOrignAvaliableTimes) {
        this.passProductOrignAvaliableTimes = passProductOrignAvaliableTimes;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this object.
     */
    public List<SyncCustomerPassProductItem> getCustomerPassProductItems() {
        return customerPassProductItems;
    }

    /**
     * Keeps a reference to the caller's list, so later edits the caller makes to that list are
     * seen here too.
     */
    public void setCustomerPassProductItems(List<SyncCustomerPassProductItem> customerPassProductItems) {
        this.customerPassProductItems = customerPassProductItems;
    }
}
