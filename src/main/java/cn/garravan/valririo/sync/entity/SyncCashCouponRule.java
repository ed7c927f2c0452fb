/*
 * Holds one cash coupon rule: its type, name, validity window, cash amount, availability settings,
 * sale and channel flags, quantity counters and the uid of a promotion product selection rule.
 * Each accessor stores or returns a field unchanged. No counter is incremented, no date compared
 * and no availability computed here, so those checks belong to callers. The primitive short fields
 * cashType, avaliableType and enable read 0 when unset; the Short, Integer, BigDecimal and Long
 * fields read null.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;
import java.util.Date;

public class SyncCashCouponRule extends Entity {

    private Integer id;
    private int userId;
    private long uid;
    /**
     * A short code. A value from an int needs an explicit cast, and anything outside -32768 to
     * 32767 is truncated.
     */
    private short cashType;
    private String name;
    /**
     * Start and end are separate Dates with no ordering check. The getters return the stored
     * objects, so changes to a returned Date show in this record.
     */
    private Date startDatetime;
    private Date endDatetime;
    private BigDecimal cashAmount;
    /**
     * avaliableType is primitive and always holds a value, whereas avaliableBeginTime,
     * avaliableEndTime and avaliableDays can each be null. Which of them apply for a given type is
     * decided outside this class.
     */
    private short avaliableType;
    private Date avaliableBeginTime;
    private Date avaliableEndTime;
    private Integer avaliableDays;
    /**
     * enable is a primitive short, not a boolean, so it reads 0 when unset. forRshop, forEshop and
     * salable are Shorts and can be null, and unboxing them without a check throws
     * NullPointerException.
     */
    private short enable;
    private String description;
    private String defaultImagePath;
    private Short forRshop;
    private Short forEshop;
    private Short salable;
    private BigDecimal sellingPrice;
    /**
     * createdQuantity and usedQuantity are plain nullable counters; nothing here keeps
     * usedQuantity at or below createdQuantity.
     */
    private Integer createdQuantity;
    private Integer usedQuantity;
    private Integer stackableQuantity;
    private Short usageLimitInCreated;
    /**
     * A Long, so it can be null when no selection rule uid has been set.
     */
    private Long promotionProductSelectionRuleUid;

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

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public short getCashType() {
        return cashType;
    }

    public void setCashType(short cashType) {
        this.cashType = cashType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getStartDatetime() {
        return startDatetime;
    }

    public void setStartDatetime(Date startDatetime) {
        this.startDatetime = startDatetime;
    }

    public Date getEndDatetime() {
        return endDatetime;
    }

    public void setEndDatetime(Date endDatetime) {
        this.endDatetime = endDatetime;
    }

    public BigDecimal getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(BigDecimal cashAmount) {
        this.cashAmount = cashAmount;
    }

    public short getAvaliableType() {
        return avaliableType;
    }

    public void setAvaliableType(short avaliableType) {
        this.avaliableType = avaliableType;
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

    /**
     * Returns an Integer that can be null; unboxing it into an int throws when it is unset.
     */
    public Integer getAvaliableDays() {
        return avaliableDays;
    }

    public void setAvaliableDays(Integer avaliableDays) {
        this.avaliableDays = avaliableDays;
    }

    public short getEnable() {
        return enable;
    }

    public void setEnable(short enable) {
        this.enable = enable;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDefaultImagePath() {
        return defaultImagePath;
    }

    public void setDefaultImagePath(String defaultImagePath) {
        this.defaultImagePath = defaultImagePath;
    }

    public Short getForRshop() {
        return forRshop;
    }

    public void setForRshop(Short forRshop) {
        this.forRshop = forRshop;
    }

    public Short getForEshop() {
        return forEshop;
    }

    public void setForEshop(Short forEshop) {
        this.forEshop = forEshop;
    }

    public Short getSalable() {
        return salable;
    }

    public void setSalable(Short salable) {
        this.salable = salable;
    }

    public BigDecimal getSellingPrice() {
        return sellingPrice;
    }

    /**
     * Stored regardless of salable; nothing links the price to that flag.
     */
    public void setSellingPrice(BigDecimal sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public Integer getCreatedQuantity() {
        return createdQuantity;
    }

    public void setCreatedQuantity(Integer createdQuantity) {
        this.createdQuantity = createdQuantity;
    }

    public Integer getUsedQuantity() {
        return usedQuantity;
    }

    /**
     * Overwrites the count rather than adding to it, so callers that record a use must read the
     * value, change it and write it back.
     */
    public void setUsedQuantity(Integer usedQuantity) {
        this.usedQuantity = usedQuantity;
    }

    public Integer getStackableQuantity() {
        return stackableQuantity;
    }

    public void setStackableQuantity(Integer stackableQuantity) {
        this.stackableQuantity = stackableQuantity;
    }

    public Short getUsageLimitInCreated() {
        return usageLimitInCreated;
    }

    public void setUsageLimitInCreated(Short usageLimitInCreated) {
        this.usageLimitInCreated = usageLimitInCreated;
    }

    public Long getPromotionProductSelectionRuleUid() {
        return promotionProductSelectionRuleUid;
    }

    public void setPromotionProductSelectionRuleUid(Long promotionProductSelectionRuleUid) {
        this.promotionProductSelectionRuleUid = promotionProductSelectionRuleUid;
    }
}
