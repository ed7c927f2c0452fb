/*
 * Holds the result of checking a customer's pass product: whether it can be used, the limit type
 * and limit count, the uses still available, the start time for counting uses and the uses counted
 * since then, and the uid of the customer's pass product. It stores these values as delivered and
 * computes none of them. No rule here ties availableTimes to usageLimitTimes minus
 * useTimesFromCountStartTime, so callers must keep them consistent.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class ValidateCustomerPassProduct implements Serializable {
    private static final long serialVersionUID = 6855176741672991841L;

    /**
     * 是否可用
     */
    private int canUse;

    /**
     * 权益类型
     */
    private int usageLimitType;
    /**
     * 限制次数
     */
    private int usageLimitTimes;
    /**
     * 当前可用次数
     */
    private int availableTimes;

    /**
     * 计算已使用次数的开始时间
     */
    private String countStartTime;
    /**
     * 起始时间到当前的已使用次数
     */
    private int useTimesFromCountStartTime;

    /**
     * 客户权益的uid
     */
    private long customerPassproductUid;

    /**
     * canUse is an int rather than a boolean, so a new instance reports 0 until set, and whatever
     * value is stored passes through unchanged.
     */
    public int getCanUse() {
        return canUse;
    }

    public void setCanUse(int canUse) {
        this.canUse = canUse;
    }

    public int getUsageLimitType() {
        return usageLimitType;
    }

    public void setUsageLimitType(int usageLimitType) {
        this.usageLimitType = usageLimitType;
    }

    public int getUsageLimitTimes() {
        return usageLimitTimes;
    }

    public void setUsageLimitTimes(int usageLimitTimes) {
        this.usageLimitTimes = usageLimitTimes;
    }

    public int getAvailableTimes() {
        return availableTimes;
    }

    public void setAvailableTimes(int availableTimes) {
        this.availableTimes = availableTimes;
    }

    public String getCountStartTime() {
        return countStartTime;
    }

    public void setCountStartTime(String countStartTime) {
        this.countStartTime = countStartTime;
    }

    /**
     * Count of uses since countStartTime; that start time is a plain string that this class does
     * not parse or compare.
     */
    public int getUseTimesFromCountStartTime() {
        return useTimesFromCountStartTime;
    }

    public void setUseTimesFromCountStartTime(int useTimesFromCountStartTime) {
        this.useTimesFromCountStartTime = useTimesFromCountStartTime;
    }

    /**
     * A long uid that is 0 on a new instance, so an unset value cannot be told apart from a real
     * 0.
     */
    public long getCustomerPassproductUid() {
        return customerPassproductUid;
    }

    public void setCustomerPassproductUid(long customerPassproductUid) {
        this.customerPassproductUid = customerPassproductUid;
    }
}
