/*
 * Data holder for a user's customer point rule, grouping settings for earning points on purchases,
 * spending points against amounts or products, limits on spending and an optional validity window.
 * Each setting is stored and returned unchanged by its getter and setter pair. No method checks
 * that related settings agree, such as an enable flag against the values it governs. Flags are
 * Integer and amounts BigDecimal, and the class defines no set of valid codes for any of them.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * @Description 同步实体类,SyncCustomerPointRule表实体类
 */
public class SyncCustomerPointRule extends Entity{

    /**
     * uid and userId are primitives and read as 0 until set.
     */
    private long uid;

    private int userId;
    /**
     * enablePointReward启用积分奖励
     */
    private Integer enablePointReward;
    /**
     * pointRewardType积分奖励方式
     */
    private int pointRewardType;
    /**
     * pointRewardRequiredAmount满足多少金额
     */
    private BigDecimal pointRewardRequiredAmount;
    /**
     * amountExchangePoint至少使用多少积分抵用金额
     */
    private BigDecimal amountExchangePoint;
    /**
     * enablePointExchange启用积分兑换
     */
    private Integer enablePointExchange;
    /**
     * pointExchangeType积分兑换方式
     */
    private int pointExchangeType;
    /**
     * pointExchangeAmount每积分可抵用金额
     */
    private BigDecimal pointExchangeAmount;
    /**
     * amountToExchange多少金额可获得一个积分
     */
    private BigDecimal amountToExchange;
    /**
     * pointExchangeOneProduct一个商品兑换的积分数量
     */
    private BigDecimal pointExchangeOneProduct;
    /**
     * barcodeProductPoint条码商品积分
     */
    private int barcodeProductPoint;
    /**
     * discountNoPoint搭配折扣不累计积分
     */
    private Integer discountNoPoint;
    /**
     * shortfallExchangeable不足时是否允许抵用
     */
    private Integer shortfallExchangeable;
    /**
     * amountExchangeMode积分兑换金额模式
     */
    private Integer amountExchangeMode;
    /**
     * maxPercentage最大可抵扣比例(百分比)
     */
    private BigDecimal maxPercentage;
    /**
     * vipPriceNotPoint会员价不累计积分
     */
    private Integer vipPriceNotPoint;
    /**
     * calculateRule累计规则
     */
    private Integer calculateRule;
    /**
     * maxExchangePointOnce最大一次性抵用积分限制
     */
    private BigDecimal maxExchangePointOnce;
    /**
     * enableLimitDate设置有效期
     */
    private Integer enableLimitDate;
    /**
     * limitDateType限制日期方式
     */
    private Integer limitDateType;
    /**
     * limitDate限制日期时间
     */
    private String limitDate;
    /**
     * paymethods限制哪些付款方式
     */
    private String paymethods;
    /**
     * lessDiscountNotPoint低于该折扣不累计积分
     */
    private BigDecimal lessDiscountNotPoint;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Returns the boxed flag as stored. A test such as getEnablePointReward() == 1 throws a
     * NullPointerException when the flag was never set, so check for null first.
     */
    public Integer getEnablePointReward() {
        return enablePointReward;
    }

    public void setEnablePointReward(Integer enablePointReward) {
        this.enablePointReward = enablePointReward;
    }

    /**
     * pointRewardType is a primitive int, unlike the boxed flag above, so an unset type reads as 0
     * and can never be null.
     */
    public int getPointRewardType() {
        return pointRewardType;
    }

    public void setPointRewardType(int pointRewardType) {
        this.pointRewardType = pointRewardType;
    }

    public BigDecimal getPointRewardRequiredAmount() {
        return pointRewardRequiredAmount;
    }

    public void setPointRewardRequiredAmount(BigDecimal pointRewardRequiredAmount) {
        this.pointRewardRequiredAmount = pointRewardRequiredAmount;
    }

    public BigDecimal getAmountExchangePoint() {
        return amountExchangePoint;
    }

    public void setAmountExchangePoint(BigDecimal amountExchangePoint) {
        this.amountExchangePoint = amountExchangePoint;
    }

    /**
     * Like the reward flag, this exchange flag is a nullable Integer held apart from
     * pointExchangeType; setting one does not touch the other.
     */
    public Integer getEnablePointExchange() {
        return enablePointExchange;
    }

    public void setEnablePointExchange(Integer enablePointExchange) {
        this.enablePointExchange = enablePointExchange;
    }

    public int getPointExchangeType() {
        return pointExchangeType;
    }

    public void setPointExchangeType(int pointExchangeType) {
        this.pointExchangeType = pointExchangeType;
    }

    public BigDecimal getPointExchangeAmount() {
        return pointExchangeAmount;
    }

    public void setPointExchangeAmount(BigDecimal pointExchangeAmount) {
        this.pointExchangeAmount = pointExchangeAmount;
    }

    public BigDecimal getAmountToExchange() {
        return amountToExchange;
    }

    public void setAmountToExchange(BigDecimal amountToExchange) {
        this.amountToExchange = amountToExchange;
    }

    /**
     * A field of the same name and type also exists in SyncCustomerPointExchangeProduct; the two
     * are separate fields, and neither class copies one into the other.
     */
    public BigDecimal getPointExchangeOneProduct() {
        return pointExchangeOneProduct;
    }

    public void setPointExchangeOneProduct(BigDecimal pointExchangeOneProduct) {
        this.pointExchangeOneProduct = pointExchangeOneProduct;
    }

    /**
     * barcodeProductPoint is a primitive int while the flags near it are Integer, so it has no
     * null state and reads as 0 when unset.
     */
    public int getBarcodeProductPoint() {
        return barcodeProductPoint;
    }

    public void setBarcodeProductPoint(int barcodeProductPoint) {
        this.barcodeProductPoint = barcodeProductPoint;
    }

    public Integer getDiscountNoPoint() {
        return discountNoPoint;
    }

    public void setDiscountNoPoint(Integer discountNoPoint) {
        this.discountNoPoint = discountNoPoint;
    }

    public Integer getShortfallExchangeable() {
        return shortfallExchangeable;
    }

    public void setShortfallExchangeable(Integer shortfallExchangeable) {
        this.shortfallExchangeable = shortfallExchangeable;
    }

    public Integer getAmountExchangeMode() {
        return amountExchangeMode;
    }

    public void setAmountExchangeMode(Integer amountExchangeMode) {
        this.amountExchangeMode = amountExchangeMode;
    }

    /**
     * maxPercentage is returned as given, and nothing here enforces a range or a scale.
     * BigDecimal.equals treats 50 and 50.0 as different, while compareTo treats them as equal.
     */
    public BigDecimal getMaxPercentage() {
        return maxPercentage;
    }

    public void setMaxPercentage(BigDecimal maxPercentage) {
        this.maxPercentage = maxPercentage;
    }

    public Integer getVipPriceNotPoint() {
        return vipPriceNotPoint;
    }

    public void setVipPriceNotPoint(Integer vipPriceNotPoint) {
        this.vipPriceNotPoint = vipPriceNotPoint;
    }

    public Integer getCalculateRule() {
        return calculateRule;
    }

    public void setCalculateRule(Integer calculateRule) {
        this.calculateRule = calculateRule;
    }

    /**
     * maxExchangePointOnce is stored as given and may be null. No method here compares it with any
     * other point value.
     */
    public BigDecimal getMaxExchangePointOnce() {
        return maxExchangePointOnce;
    }

    public void setMaxExchangePointOnce(BigDecimal maxExchangePointOnce) {
        this.maxExchangePointOnce = maxExchangePointOnce;
    }

    /**
     * enableLimitDate, limitDateType and limitDate are three separate fields. The date is kept as
     * a String, so its format is whatever the writer used, and nothing here parses or validates
     * it.
     */
    public Integer getEnableLimitDate() {
        return enableLimitDate;
    }

    public void setEnableLimitDate(Integer enableLimitDate) {
        this.enableLimitDate = enableLimitDate;
    }

    public Integer getLimitDateType() {
        return limitDateType;
    }

    public void setLimitDateType(Integer limitDateType) {
        this.limitDateType = limitDateType;
    }

    public String getLimitDate() {
        return limitDate;
    }

    public void setLimitDate(String limitDate) {
        this.limitDate = limitDate;
    }

    /**
     * paymethods is a single String, not a list. Any separators inside it come from the writer,
     * and this class never splits or checks them.
     */
    public String getPaymethods() {
        return paymethods;
    }

    public void setPaymethods(String paymethods) {
        this.paymethods = paymethods;
    }

    /**
     * lessDiscountNotPoint is the last BigDecimal threshold and, like the others, may be null
     * until set.
     */
    public BigDecimal getLessDiscountNotPoint() {
        return lessDiscountNotPoint;
    }

    public void setLessDiscountNotPoint(BigDecimal lessDiscountNotPoint) {
        this.lessDiscountNotPoint = lessDiscountNotPoint;
    }
}
