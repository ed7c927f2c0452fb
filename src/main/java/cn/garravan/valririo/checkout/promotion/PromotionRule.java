/*
 * Describes a promotion rule. It holds identity and type, a validity window (start and end dates
 * plus raw cron and exclusion strings), customer and usage limits, and allowed and excluded
 * payment methods. It also holds a rank, a stack level, and whether customer discounts still
 * apply. Apart from plain accessors, its logic is limited to two use-type tests, a privilege-card
 * type test and a field-for-field copy.
 */
package cn.garravan.valririo.checkout.promotion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PromotionRule implements Serializable, Cloneable {
    private long uid;

    private String type;

    private Long userId;

    private String name;

    private int useType;

    private int forCustomer;

    private Date startDateTime;

    private Date endDateTime;

    private String cronExpression;

    private String excludeDateTime;

    /**
     * paymethods is kept as one string and excludedPaymethods as a list. Neither is parsed or
     * checked against the other here.
     */
    private String paymethods;
    private List<String> excludedPaymethods = new ArrayList<>();

    /**
     * Nullable, so an unset limit (null) is distinct from a limit of 0.
     */
    private Integer customerLimitTimes;

    /**
     * Only a getter exists in this class, so an int rank reads 0 unless something else assigns it.
     */
    private int rank;

    private Integer usageLimitType;

    private Integer usageLimitTimes;

    private boolean enjoyCustomerDiscount;

    private int stackLevel;

    public boolean isEnjoyCustomerDiscount() {
        return enjoyCustomerDiscount;
    }

    public void setEnjoyCustomerDiscount(boolean enjoyCustomerDiscount) {
        this.enjoyCustomerDiscount = enjoyCustomerDiscount;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public int getForCustomer() {
        return forCustomer;
    }

    public void setForCustomer(int forCustomer) {
        this.forCustomer = forCustomer;
    }

    public Date getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(Date endDateTime) {
        this.endDateTime = endDateTime;
    }

    public String getCronExpression() {
        return cronExpression;
    }

    public void setCronExpression(String cronExpression) {
        this.cronExpression = cronExpression;
    }

    public String getExcludeDateTime() {
        return excludeDateTime;
    }

    public void setExcludeDateTime(String excludeDateTime) {
        this.excludeDateTime = excludeDateTime;
    }

    public String getPaymethods() {
        return paymethods;
    }

    public void setPaymethods(String paymethods) {
        this.paymethods = paymethods;
    }

    public List<String> getExcludedPaymethods() {
        return excludedPaymethods;
    }

    public void setExcludedPaymethods(List<String> excludedPaymethods) {
        this.excludedPaymethods = excludedPaymethods;
    }

    public Integer getCustomerLimitTimes() {
        return customerLimitTimes;
    }

    public void setCustomerLimitTimes(Integer customerLimitTimes) {
        this.customerLimitTimes = customerLimitTimes;
    }

    public int getRank() {
        return rank;
    }

    public Integer getUsageLimitType() {
        return usageLimitType;
    }

    public void setUsageLimitType(Integer usageLimitType) {
        this.usageLimitType = usageLimitType;
    }

    public Integer getUsageLimitTimes() {
        return usageLimitTimes;
    }

    public void setUsageLimitTimes(Integer usageLimitTimes) {
        this.usageLimitTimes = usageLimitTimes;
    }

    /**
     * useType 1 gives true here. Any value other than 0 or 1 makes both this test and
     * isUseTypeZero false.
     */
    public boolean isUseTypeOne() {
        return 1 == useType;
    }


    public boolean isUseTypeZero() {
        return 0 == useType;
    }

    public int getStackLevel() {
        return stackLevel;
    }

    public void setStackLevel(int stackLevel) {
        this.stackLevel = stackLevel;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * super.clone copies fields one for one. The copy therefore shares the excludedPaymethods list
     * and both Date objects with the original, and mutating them through either one affects both.
     */
    public PromotionRule copy() {
        PromotionRule obj = null;
        try {
            obj = (PromotionRule) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

    //判断是否为打折卡
    public boolean isPrivilegeCardPromotion() {
        // Exact, case-sensitive match on two type names. A null type gives false, because equals
        // is called on the literal.
        return "PrivilegeCardDiscount".equals(type) || "PrivilegeCardCashBack".equals(type);
    }
}
