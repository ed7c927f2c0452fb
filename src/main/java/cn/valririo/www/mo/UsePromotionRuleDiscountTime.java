/*
 * Carries, for one customer and one promotion rule, how often the rule's discount has been used
 * and whether it can still be used. It is a serializable bean with a getter and setter per field
 * and no logic of its own. Primitive ids and counters read 0 until set, while the Integer and Long
 * limit fields read null, so an absent limit can be told apart from a zero one. canUse is the one
 * field with a non-default start value.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class UsePromotionRuleDiscountTime implements Serializable {
    /**
     * Fixed serialization id; changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -4150529287500486836L;

    private int id;
    private int customerUserId;
    private long customerUid;
    private int promotionRuleUserId;
    private long promotionRuleUid;
    // 该规则在开台单中的使用优惠次数
    private int openLimitDiscountTimes;
    // 该规则的总使用优惠次数
    private int totalDiscountTimes;
    private String activityName;
    private int activityType;
    // 更新时间
    private String updateDatetime;

    // 顾客可用次数
    private Long customerLimitTimes;
    // 优惠计划是否可用
    private int canUse = 1;
    // 不可用原因
    private String canNotUseReason;

    // 用券周期类型
    private Integer usageLimitType;
    // 周期内可用次数
    private Integer usageLimitTimes;
    // 开始日期
    private String countStartTime;
    // 开始日期起 使用次数
    private Integer useTimesFromCountStartTime;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCustomerUserId() {
        return customerUserId;
    }

    public void setCustomerUserId(int customerUserId) {
        this.customerUserId = customerUserId;
    }

    public long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public int getPromotionRuleUserId() {
        return promotionRuleUserId;
    }

    public void setPromotionRuleUserId(int promotionRuleUserId) {
        this.promotionRuleUserId = promotionRuleUserId;
    }

    public long getPromotionRuleUid() {
        return promotionRuleUid;
    }

    public void setPromotionRuleUid(long promotionRuleUid) {
        this.promotionRuleUid = promotionRuleUid;
    }

    /**
     * Per-open-order usage count, kept apart from totalDiscountTimes; the two counters are set
     * independently and nothing here relates one to the other.
     */
    public int getOpenLimitDiscountTimes() {
        return openLimitDiscountTimes;
    }

    public void setOpenLimitDiscountTimes(int openLimitDiscountTimes) {
        this.openLimitDiscountTimes = openLimitDiscountTimes;
    }

    public int getTotalDiscountTimes() {
        return totalDiscountTimes;
    }

    public void setTotalDiscountTimes(int totalDiscountTimes) {
        this.totalDiscountTimes = totalDiscountTimes;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getUpdateDatetime() {
        return updateDatetime;
    }

    public void setUpdateDatetime(String updateDatetime) {
        this.updateDatetime = updateDatetime;
    }

    public String getCanNotUseReason() {
        return canNotUseReason;
    }

    public void setCanNotUseReason(String canNotUseReason) {
        this.canNotUseReason = canNotUseReason;
    }

    /**
     * Starts at 1 from its initializer rather than 0, so a freshly built object counts as usable
     * until setCanUse says otherwise; canNotUseReason stays null unless set.
     */
    public int getCanUse() {
        return canUse;
    }

    public void setCanUse(int canUse) {
        this.canUse = canUse;
    }

    /**
     * A nullable Long, unlike the primitive counters, so null is a distinct answer from 0.
     */
    public Long getCustomerLimitTimes() {
        return customerLimitTimes;
    }

    public void setCustomerLimitTimes(Long customerLimitTimes) {
        this.customerLimitTimes = customerLimitTimes;
    }

    /**
     * Null here means the period type was never set; the period count in usageLimitTimes is
     * likewise nullable.
     */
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
     * The count start is stored as text; nothing here parses it or ties it to
     * useTimesFromCountStartTime, so callers keep those two consistent.
     */
    public String getCountStartTime() {
        return countStartTime;
    }

    public void setCountStartTime(String countStartTime) {
        this.countStartTime = countStartTime;
    }

    public Integer getUseTimesFromCountStartTime() {
        return useTimesFromCountStartTime;
    }

    public void setUseTimesFromCountStartTime(Integer useTimesFromCountStartTime) {
        this.useTimesFromCountStartTime = useTimesFromCountStartTime;
    }
}
