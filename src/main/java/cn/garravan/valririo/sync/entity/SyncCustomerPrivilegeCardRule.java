/*
 * Mutable data holder for one privilege card rule: identifiers, name and description, sale window
 * and price, validity settings, sale quantities, purchase and usage limits, schedule strings and
 * discount caps. Values are only stored and returned through getter and setter pairs; nothing is
 * derived. Relations such as sellStartTime before sellEndTime, soldQuantity within maxQuantity, or
 * which validity field applies for a given avaliableType are not enforced here and must be kept by
 * the code that fills the object.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;
import java.util.Date;

public class SyncCustomerPrivilegeCardRule extends Entity {

    /**
     * id is a boxed Long and may be null, while uid and userId are primitives that read as 0 until
     * set. Code that checks whether identifiers are present must treat the two kinds differently.
     */
    private Long id;

    private int userId;

    private long uid;

    private String name;

    /**
     * Keep the spelling avaliable as it stands, since getAvaliableDays and setAvaliableDays repeat
     * it and a rename must change all three names.
     */
    private Integer avaliableDays;

    /**
     * Date fields are stored by reference and java.util.Date is mutable, so calling setTime on a
     * Date taken from a getter also changes the value held here.
     */
    private Date sellStartTime;

    private Date sellEndTime;

    private Date avaliableBeginTime;

    private Date avaliableEndTime;

    /**
     * sellPrice and the other BigDecimal amounts keep the scale they were given; compare them with
     * compareTo, because equals also compares scale.
     */
    private BigDecimal sellPrice;

    /**
     * enable is a primitive int here, unlike the Integer flags further down, so it reads as 0 when
     * unset and cannot be null.
     */
    private int enable;

    private Date createDateTime;

    private Date sysUpdateTime;

    private String description;

    /**
     * sellPersonLimit, maxQuantity and soldQuantity are boxed and may each be null. A caller
     * comparing soldQuantity with maxQuantity must handle null before unboxing.
     */
    private Integer sellPersonLimit;

    private Integer maxQuantity;

    private Integer soldQuantity;

    private Integer avaliableType;

    private Integer avaliableAfterDays;

    private String paymethods;

    /**
     * superimpose and activeAtBuyTime are Integer flags whose codes are not defined in this class,
     * and any value, including null, is accepted.
     */
    private Integer superimpose;

    private Integer activeAtBuyTime;

    private String coverImg;

    /**
     * cronExpression and excludeDateTime are plain Strings stored unchanged. Nothing parses them
     * on set, so a malformed value is kept as is.
     */
    private String cronExpression;

    private String excludeDateTime;

    /**
     * maxDiscountAmount is declared here, but its accessors sit at the end of the class, after
     * valueAddTimeDays.
     */
    private BigDecimal maxDiscountAmount;

    private BigDecimal firstSpecialOffer;

    /**
     * The three buyLimit fields and the three usageLimit fields are independent Integers. Nothing
     * here ties usageLimitTimes or usageLimitTicketsNum to usageLimitType.
     */
    private Integer buyLimitTobeActivateNum;

    private Integer buyLimitCardAvailableDays;

    private Integer buyLimitAvailableNum;

    private Integer usageLimitType;

    private Integer usageLimitTimes;

    private Integer usageLimitTicketsNum;

    /**
     * valueAddTimeType is an Integer but valueAddTimeDays is a String, so any list or range of
     * days it holds stays in whatever text form the writer used.
     */
    private Integer valueAddTimeType;

    private String valueAddTimeDays;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAvaliableDays() {
        return avaliableDays;
    }

    public void setAvaliableDays(Integer avaliableDays) {
        this.avaliableDays = avaliableDays;
    }

    public Date getSellStartTime() {
        return sellStartTime;
    }

    public void setSellStartTime(Date sellStartTime) {
        this.sellStartTime = sellStartTime;
    }

    public Date getSellEndTime() {
        return sellEndTime;
    }

    public void setSellEndTime(Date sellEndTime) {
        this.sellEndTime = sellEndTime;
    }

    public Date getAvaliableBeginTime() {
        return avaliableBeginTime;
    }

    public void setAvaliableBeginTime(Date avaliableBeginTime) {
        this.avaliableBeginTime = avaliableBeginTime;
    }

    public Date getAvaliableEndTime() {
        return avaliableEndTime;
    }

    public void setAvaliableEndTime(Date avaliableEndTime) {
        this.avaliableEndTime = avaliableEndTime;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public Date getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(Date createDateTime) {
        this.createDateTime = createDateTime;
    }

    public Date getSysUpdateTime() {
        return sysUpdateTime;
    }

    public void setSysUpdateTime(Date sysUpdateTime) {
        this.sysUpdateTime = sysUpdateTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getSellPersonLimit() {
        return sellPersonLimit;
    }

    public void setSellPersonLimit(Integer sellPersonLimit) {
        this.sellPersonLimit = sellPersonLimit;
    }

    public Integer getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(Integer maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public Integer getSoldQuantity() {
        return soldQuantity;
    }

    public void setSoldQuantity(Integer soldQuantity) {
        this.soldQuantity = soldQuantity;
    }

    public Integer getAvaliableType() {
        return avaliableType;
    }

    public void setAvaliableType(Integer avaliableType) {
        this.avaliableType = avaliableType;
    }

    public Integer getAvaliableAfterDays() {
        return avaliableAfterDays;
    }

    public void setAvaliableAfterDays(Integer avaliableAfterDays) {
        this.avaliableAfterDays = avaliableAfterDays;
    }

    public String getPaymethods() {
        return paymethods;
    }

    public void setPaymethods(String paymethods) {
        this.paymethods = paymethods;
    }

    public Integer getSuperimpose() {
        return superimpose;
    }

    public void setSuperimpose(Integer superimpose) {
        this.superimpose = superimpose;
    }

    public Integer getActiveAtBuyTime() {
        return activeAtBuyTime;
    }

    public void setActiveAtBuyTime(Integer activeAtBuyTime) {
        this.activeAtBuyTime = activeAtBuyTime;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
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

    /**
     * firstSpecialOffer is a BigDecimal like sellPrice and is returned as stored, possibly null.
     */
    public BigDecimal getFirstSpecialOffer() {
        return firstSpecialOffer;
    }

    public void setFirstSpecialOffer(BigDecimal firstSpecialOffer) {
        this.firstSpecialOffer = firstSpecialOffer;
    }

    public Integer getBuyLimitTobeActivateNum() {
        return buyLimitTobeActivateNum;
    }

    public void setBuyLimitTobeActivateNum(Integer buyLimitTobeActivateNum) {
        this.buyLimitTobeActivateNum = buyLimitTobeActivateNum;
    }

    public Integer getBuyLimitCardAvailableDays() {
        return buyLimitCardAvailableDays;
    }

    public void setBuyLimitCardAvailableDays(Integer buyLimitCardAvailableDays) {
        this.buyLimitCardAvailableDays = buyLimitCardAvailableDays;
    }

    public Integer getBuyLimitAvailableNum() {
        return buyLimitAvailableNum;
    }

    public void setBuyLimitAvailableNum(Integer buyLimitAvailableNum) {
        this.buyLimitAvailableNum = buyLimitAvailableNum;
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

    public Integer getUsageLimitTicketsNum() {
        return usageLimitTicketsNum;
    }

    public void setUsageLimitTicketsNum(Integer usageLimitTicketsNum) {
        this.usageLimitTicketsNum = usageLimitTicketsNum;
    }

    public Integer getValueAddTimeType() {
        return valueAddTimeType;
    }

    public void setValueAddTimeType(Integer valueAddTimeType) {
        this.valueAddTimeType = valueAddTimeType;
    }

    public String getValueAddTimeDays() {
        return valueAddTimeDays;
    }

    public void setValueAddTimeDays(String valueAddTimeDays) {
        this.valueAddTimeDays = valueAddTimeDays;
    }

    public BigDecimal getMaxDiscountAmount() {
        return maxDiscountAmount;
    }

    public void setMaxDiscountAmount(BigDecimal maxDiscountAmount) {
        this.maxDiscountAmount = maxDiscountAmount;
    }
}
