/*
 * Gathers one promotion rule: its identity, name, type and enable flag, a day-granular validity
 * window, and the detail records for each promotion kind, whether gifts, product discounts,
 * redemptions, second-item discounts and their groups, combos and their groups, cash-backs, or a
 * coupon. The gift, discount, redemption and second-item classes point back here through their own
 * SdkPromotionRule field while this class holds them in lists, and neither side's setters touch
 * the other. Beyond these it carries channel flags, scheduling and exclusion strings, payment and
 * mode strings, per-customer and usage limits, and discount caps. There is no logic; every value
 * is stored and returned as given.
 */
package cn.valririo.www.vo;

import java.math.BigDecimal;
import java.util.List;

public class SdkPromotionRule {
    /**
     * Kept apart from uid; no constructor sets it, so it reads 0 until setId is called.
     */
    private long id;
    private long uid;
    private String name;
    /**
     * A free string; this class does not check it against which detail lists are filled.
     */
    private String type;
    /**
     * Primitive int flag, 0 when never set; its other values are not interpreted here.
     */
    private int enable;
    /**
     * 粒度为日，格式为：yyyy-MM-dd
     */
    private String startDatetime;
    /**
     * 粒度为日，格式为：yyyy-MM-dd
     */
    private String endDatetime;
    /**
     * Each list is stored by reference as passed in, is null when the rule was built with the
     * uid-only constructor, and its getter returns that same list, so edits through a getter
     * change the rule.
     */
    private List<SdkPromotionGift> sdkPromotionGifts;
    private List<SdkPromotionProductDiscount> sdkPromotionProductDiscounts;
    private List<SdkPromotionProductRedemption> sdkPromotionProductRedemption;
    private List<SdkPromotionSecondProductHalfPrice> sdkPromotionSecondProductHalfPrices;
    private List<SdkPromotionSecondProductHalfPriceGroup> sdkPromotionSecondProductHalfPriceGroups;
    private List<SdkPromotionCombo> sdkPromotionCombos;
    private List<SdkPromotionComboGroup> sdkPromotionComboGroups;
    private List<SdkPromotionCashBack> sdkPromotionCashBacks;
    /**
     * The coupon object and promotionCouponUid below are stored separately; setting one never
     * updates the other, so the caller keeps both consistent.
     */
    private SdkPromotionCoupon sdkPromotionCoupon;
    /**
     * Primitive long, so it reads 0 when no coupon uid was set.
     */
    private long promotionCouponUid;
    /**
     * forCustomer, forEShop and forShop are primitive ints that default to 0 and are set only
     * through setters; no constructor touches them.
     */
    private int forCustomer;
    /**
     * 执行周期表达式，该表达式适用于quartz定时任务框架的表达式
     */
    private String cronExpression;
    private int forEShop;
    private int forShop;
    /**
     * Boxed, so both shopping card values read null until set; neither constructor sets them.
     */
    private Integer shoppingCardRuleUserId;
    private Long shoppingCardRuleUid;
    /**
     * Stored as given; nothing here checks or builds the image URL.
     */
    private String promotionImageUrl;
    private Integer useType;
    /**
     * sortValue and useType are boxed Integers left null until set; nothing in this class sorts by
     * sortValue.
     */
    private Integer sortValue;
    /**
     * paymethods, modes and excludeDateTime are free strings whose format this class neither
     * checks nor parses.
     */
    private String paymethods;
    private String modes;
    /**
     * customerLimitTimes, newCustomerLimitable, usageLimitType and usageLimitTimes are boxed
     * Integers, so null is distinct from 0 and unboxing an unset one into an int throws
     * NullPointerException.
     */
    private Integer customerLimitTimes;
    private Integer newCustomerLimitable;
    private Integer usageLimitType;
    private Integer usageLimitTimes;
    private String excludeDateTime;
    /**
     * enjoyCustomerDiscount, maxDiscountableQuantity and discountHighPriceProductFirst are
     * likewise nullable and set only by their setters.
     */
    private Integer enjoyCustomerDiscount;
    private BigDecimal maxDiscountableQuantity;
    private Integer discountHighPriceProductFirst;

    /**
     * Builds a rule with only its uid; every list, the coupon and all strings stay null, and the
     * primitive fields stay 0.
     */
    public SdkPromotionRule(long uid) {
        this.uid = uid;
    }

    /**
     * Sets identity, name, type, enable, the date window, every detail list, the coupon and its
     * uid, but not id, forCustomer, cronExpression, the channel flags, or any card, image, use
     * type, sort, payment, mode, limit, exclusion or discount-cap field; those keep their defaults
     * of 0 or null.
     */
    public SdkPromotionRule(long uid, String name, String type, int enable, String startDatetime, String endDatetime, List<SdkPromotionGift> sdkPromotionGifts, List<SdkPromotionProductDiscount> sdkPromotionProductDiscounts, List<SdkPromotionProductRedemption> sdkPromotionProductRedemption, List<SdkPromotionSecondProductHalfPrice> sdkPromotionSecondProductHalfPrices, List<SdkPromotionSecondProductHalfPriceGroup> sdkPromotionSecondProductHalfPriceGroups, List<SdkPromotionCombo> sdkPromotionCombos, List<SdkPromotionComboGroup> sdkPromotionComboGroups, List<SdkPromotionCashBack> sdkPromotionCashBacks, SdkPromotionCoupon sdkPromotionCoupon, long promotionCouponUid) {
        this.uid = uid;
        this.name = name;
        this.type = type;
        this.enable = enable;
        this.startDatetime = startDatetime;
        this.endDatetime = endDatetime;
        this.sdkPromotionGifts = sdkPromotionGifts;
        this.sdkPromotionProductDiscounts = sdkPromotionProductDiscounts;
        this.sdkPromotionProductRedemption = sdkPromotionProductRedemption;
        this.sdkPromotionSecondProductHalfPrices = sdkPromotionSecondProductHalfPrices;
        this.sdkPromotionSecondProductHalfPriceGroups = sdkPromotionSecondProductHalfPriceGroups;
        this.sdkPromotionCombos = sdkPromotionCombos;
        this.sdkPromotionComboGroups = sdkPromotionComboGroups;
        this.sdkPromotionCashBacks = sdkPromotionCashBacks;
        this.sdkPromotionCoupon = sdkPromotionCoupon;
        this.promotionCouponUid = promotionCouponUid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getStartDatetime() {
        return startDatetime;
    }

    public void setStartDatetime(String startDatetime) {
        this.startDatetime = startDatetime;
    }

    public String getEndDatetime() {
        return endDatetime;
    }

    public void setEndDatetime(String endDatetime) {
        this.endDatetime = endDatetime;
    }

    public List<SdkPromotionGift> getSdkPromotionGifts() {
        return sdkPromotionGifts;
    }

    public void setSdkPromotionGifts(List<SdkPromotionGift> sdkPromotionGifts) {
        this.sdkPromotionGifts = sdkPromotionGifts;
    }

    public List<SdkPromotionProductDiscount> getSdkPromotionProductDiscounts() {
        return sdkPromotionProductDiscounts;
    }

    public void setSdkPromotionProductDiscounts(List<SdkPromotionProductDiscount> sdkPromotionProductDiscounts) {
        this.sdkPromotionProductDiscounts = sdkPromotionProductDiscounts;
    }

    public List<SdkPromotionProductRedemption> getSdkPromotionProductRedemption() {
        return sdkPromotionProductRedemption;
    }

    public void setSdkPromotionProductRedemption(List<SdkPromotionProductRedemption> sdkPromotionProductRedemption) {
        this.sdkPromotionProductRedemption = sdkPromotionProductRedemption;
    }

    public List<SdkPromotionSecondProductHalfPrice> getSdkPromotionSecondProductHalfPrices() {
        return sdkPromotionSecondProductHalfPrices;
    }

    public void setSdkPromotionSecondProductHalfPrices(List<SdkPromotionSecondProductHalfPrice> sdkPromotionSecondProductHalfPrices) {
        this.sdkPromotionSecondProductHalfPrices = sdkPromotionSecondProductHalfPrices;
    }

    public List<SdkPromotionSecondProductHalfPriceGroup> getSdkPromotionSecondProductHalfPriceGroups() {
        return sdkPromotionSecondProductHalfPriceGroups;
    }

    public void setSdkPromotionSecondProductHalfPriceGroups(List<SdkPromotionSecondProductHalfPriceGroup> sdkPromotionSecondProductHalfPriceGroups) {
        this.sdkPromotionSecondProductHalfPriceGroups = sdkPromotionSecondProductHalfPriceGroups;
    }

    public List<SdkPromotionCombo> getSdkPromotionCombos() {
        return sdkPromotionCombos;
    }

    public void setSdkPromotionCombos(List<SdkPromotionCombo> sdkPromotionCombos) {
        this.sdkPromotionCombos = sdkPromotionCombos;
    }

    public List<SdkPromotionComboGroup> getSdkPromotionComboGroups() {
        return sdkPromotionComboGroups;
    }

    public void setSdkPromotionComboGroups(List<SdkPromotionComboGroup> sdkPromotionComboGroups) {
        this.sdkPromotionComboGroups = sdkPromotionComboGroups;
    }

    /**
     * Returns the coupon object only; its uid is read separately through getPromotionCouponUid.
     */
    public SdkPromotionCoupon getSdkPromotionCoupon() {
        return sdkPromotionCoupon;
    }

    public void setSdkPromotionCoupon(SdkPromotionCoupon sdkPromotionCoupon) {
        this.sdkPromotionCoupon = sdkPromotionCoupon;
    }

    public List<SdkPromotionCashBack> getSdkPromotionCashBacks() {
        return sdkPromotionCashBacks;
    }

    public void setSdkPromotionCashBacks(List<SdkPromotionCashBack> sdkPromotionCashBacks) {
        this.sdkPromotionCashBacks = sdkPromotionCashBacks;
    }

    public long getPromotionCouponUid() {
        return promotionCouponUid;
    }

    public void setPromotionCouponUid(long promotionCouponUid) {
        this.promotionCouponUid = promotionCouponUid;
    }

    public int getForCustomer() {
        return forCustomer;
    }

    public void setForCustomer(int forCustomer) {
        this.forCustomer = forCustomer;
    }

    /**
     * Returned unvalidated; nothing here checks that the expression parses.
     */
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

    public Integer getEnjoyCustomerDiscount() {
        return enjoyCustomerDiscount;
    }

    public void setEnjoyCustomerDiscount(Integer enjoyCustomerDiscount) {
        this.enjoyCustomerDiscount = enjoyCustomerDiscount;
    }

    public BigDecimal getMaxDiscountableQuantity() {
        return maxDiscountableQuantity;
    }

    public void setMaxDiscountableQuantity(BigDecimal maxDiscountableQuantity) {
        this.maxDiscountableQuantity = maxDiscountableQuantity;
    }

    public Integer getDiscountHighPriceProductFirst() {
        return discountHighPriceProductFirst;
    }

    public void setDiscountHighPriceProductFirst(Integer discountHighPriceProductFirst) {
        this.discountHighPriceProductFirst = discountHighPriceProductFirst;
    }

    public int getForShop() {
        return forShop;
    }

    public void setForShop(int forShop) {
        this.forShop = forShop;
    }

    public int getForEShop() {
        return forEShop;
    }

    public void setForEShop(int forEShop) {
        this.forEShop = forEShop;
    }

    public Integer getShoppingCardRuleUserId() {
        return shoppingCardRuleUserId;
    }

    public void setShoppingCardRuleUserId(Integer shoppingCardRuleUserId) {
        this.shoppingCardRuleUserId = shoppingCardRuleUserId;
    }

    public Long getShoppingCardRuleUid() {
        return shoppingCardRuleUid;
    }

    public void setShoppingCardRuleUid(Long shoppingCardRuleUid) {
        this.shoppingCardRuleUid = shoppingCardRuleUid;
    }

    public String getPromotionImageUrl() {
        return promotionImageUrl;
    }

    public void setPromotionImageUrl(String promotionImageUrl) {
        this.promotionImageUrl = promotionImageUrl;
    }

    public Integer getUseType() {
        return useType;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
    }

    public Integer getSortValue() {
        return sortValue;
    }

    public void setSortValue(Integer sortValue) {
        this.sortValue = sortValue;
    }

    public String getPaymethods() {
        return paymethods;
    }

    public void setPaymethods(String paymethods) {
        this.paymethods = paymethods;
    }

    public String getModes() {
        return modes;
    }

    public void setModes(String modes) {
        this.modes = modes;
    }

    public Integer getCustomerLimitTimes() {
        return customerLimitTimes;
    }

    public void setCustomerLimitTimes(Integer customerLimitTimes) {
        this.customerLimitTimes = customerLimitTimes;
    }

    public Integer getNewCustomerLimitable() {
        return newCustomerLimitable;
    }

    public void setNewCustomerLimitable(Integer newCustomerLimitable) {
        this.newCustomerLimitable = newCustomerLimitable;
    }

    public Integer getUsageLimitType() {
        return usageLimitType;
    }

    public void setUsageLimitType(Integer usageLimitType) {
        this.usageLimitType = usageLimitType;
    }

    /**
     * Returns null, not 0, when no usage limit count was set.
     */
    public Integer getUsageLimitTimes() {
        return usageLimitTimes;
    }

    public void setUsageLimitTimes(Integer usageLimitTimes) {
        this.usageLimitTimes = usageLimitTimes;
    }
}
