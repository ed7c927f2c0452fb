/*
 * Models a pass product held by a customer: its prices, its count of uses with used and available
 * counts, time-limit and usage-limit settings, commission settings and its PassProductItem
 * entries. getEffectivePrice and getEffectiveTimes prefer the purchase-time values when they are
 * present. calculateTimes turns an unlimited count into a day count, depending on a
 * DiscountContext setting. copy and clone produce a shallow copy, and the class is also
 * Serializable.
 */
package cn.garravan.valririo.checkout.promotion;

import cn.garravan.valririo.checkout.vo.DiscountContext;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class PassProduct implements Serializable, Cloneable {

    /**
     * A fixed serialization id; changing it makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = -2052968007679311623L;
    private java.lang.String productName;

    private long uid;

    private long productUid;

    private int times;

    private int availableTimes;
    private int usedTimes;

    /**
     * Purchase price; when it is null, getEffectivePrice falls back to price.
     */
    private java.math.BigDecimal buyPrice;

    private java.math.BigDecimal price;

    private int enable;

    /**
     * Purchase-time count of uses; when it is null, getEffectiveTimes falls back to times.
     */
    private java.lang.Integer buyAvailableTimes;

    private java.lang.Integer promotionType;

    /**
     * 时间限制类型
     */
    private java.lang.Integer timeLimitType;

    private Long promotionRuleUid;

    private java.lang.Integer durationInDays;

    private java.sql.Timestamp limitBeginDateTime;//限定开始日期时间

    private java.sql.Timestamp limitEndDateTime;//限定结束日期时间

    private Integer commissionType;//佣金类型

    private java.math.BigDecimal commissionValue;//佣金

    private java.lang.Integer showInEshop;

    private java.lang.Integer usageLimitType;

    private Integer usageLimitTimes;

    private Integer  passProductType;

    /**
     * Stored separately from price and buyPrice; nothing here derives it from them.
     */
    private BigDecimal actualPrice;

    private java.lang.Integer timeLimitable;

    /**
     * Starts empty and has no setter; getItems returns the live list.
     */
    private List<PassProductItem> items = new ArrayList<>();

    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * Example: with buyPrice null and price 30 it returns 30; with buyPrice 25 it returns 25,
     * whatever price is.
     */
    public BigDecimal getEffectivePrice(){
        return buyPrice==null?price:buyPrice;
    }

    /**
     * Unboxes buyAvailableTimes when it is set and otherwise returns the primitive times, so the
     * result is never null.
     */
    public int getEffectiveTimes(){
        return buyAvailableTimes!=null ? buyAvailableTimes : times;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }


    private java.lang.String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getAvailableTimes() {
        return availableTimes;
    }

    public void setAvailableTimes(int availableTimes) {
        this.availableTimes = availableTimes;
    }

    public int getUsedTimes() {
        return usedTimes;
    }

    public void setUsedTimes(int usedTimes) {
        this.usedTimes = usedTimes;
    }

    private long customerPassProductUid;

    public long getCustomerPassProductUid() {
        return customerPassProductUid;
    }

    public void setCustomerPassProductUid(long customerPassProductUid) {
        this.customerPassProductUid = customerPassProductUid;
    }

    public void setProductName(String productName){
        this.productName = productName;
    }

    public Long getPromotionRuleUid() {
        return promotionRuleUid;
    }

    public void setPromotionRuleUid(Long promotionRuleUid) {
        this.promotionRuleUid = promotionRuleUid;
    }

    public void setDurationInDays(Integer durationInDays) {
        this.durationInDays = durationInDays;
    }
    public void setTimeLimitType(Integer timeLimitType) {

        this.timeLimitType = timeLimitType;
    }

    public void setLimitBeginDateTime(Timestamp limitBeginDateTime) {
        this.limitBeginDateTime = limitBeginDateTime;
    }

    public void setLimitEndDateTime(Timestamp limitEndDateTime) {
        this.limitEndDateTime = limitEndDateTime;
    }

    public void setCommissionType(Integer commissionType) {
        this.commissionType = commissionType;
    }
    public void setCommissionValue(BigDecimal commissionValue) {
        this.commissionValue = commissionValue;
    }

    public void setShowInEshop(Integer showInEshop) {
        this.showInEshop = showInEshop;
    }

    public void setUsageLimitType(Integer usageLimitType) {
        this.usageLimitType = usageLimitType;
    }

    public Integer getUsageLimitType() {
        return usageLimitType;
    }

    public Integer getUsageLimitTimes() {
        return usageLimitTimes;
    }

    public void setUsageLimitTimes(Integer usageLimitTimes) {
        this.usageLimitTimes = usageLimitTimes;
    }

    public void setPassProductType(Integer passProductType) {
        this.passProductType = passProductType;
    }

    public void setPromotionType(Integer promotionType) {
        this.promotionType = promotionType;
    }

    private java.lang.String validStartTime;

    public void setValidStartTime(String validStartTime) {
        this.validStartTime = validStartTime;
    }

    /**
     * Object.clone copies references, so the copy shares the items list, the Timestamp objects and
     * the other field objects with the original. If clone throws, the stack trace is printed and
     * null is returned.
     */
    public PassProduct copy() {
        PassProduct copyObj = null;
        try {
            copyObj = (PassProduct) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copyObj;
    }

    public BigDecimal getActualPrice(){
        return actualPrice;
    }

    public void setActualPrice(BigDecimal actualPrice) {
        this.actualPrice = actualPrice;
    }

    public Integer getTimeLimitable() {
        return timeLimitable;
    }

    public void setTimeLimitable(Integer timeLimitable) {
        this.timeLimitable = timeLimitable;
    }

    public List<PassProductItem> getItems() {
        return items;
    }

    /**
     * With calculation method 0 the stored times is returned. Otherwise only a times equal to
     * Integer.MAX_VALUE is converted. timeLimitType 0 keeps MAX_VALUE, 1 returns durationInDays,
     * and any other type returns the whole days between limitBeginDateTime and limitEndDateTime.
     * Example: a begin of day 1 00:00 and an end of day 4 12:00 is 302,400,000 ms; divided by
     * 86,400,000 that is 3.5, truncated to 3.
     */
    public int calculateTimes(DiscountContext discountContext){
       if(discountContext.getPassProductCalMethod() == 0){
           return times;
       }
       // unlimited times: derive the count from the time limit instead
       if(Integer.MAX_VALUE == times){
           // The division is on long milliseconds, so a partial day is dropped before the cast to
           // int; durationInDays is unboxed, and the two Timestamps are read only in the last
           // branch.
           return (timeLimitType == 0 ? times : (timeLimitType == 1 ? durationInDays : (int)((limitEndDateTime.getTime() - limitBeginDateTime.getTime())/(24l*3600l*1000l))));
       }
       return times;
    }
}
