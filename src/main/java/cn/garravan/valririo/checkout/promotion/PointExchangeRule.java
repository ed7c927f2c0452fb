/*
 * Holds point rules: exchanging points for a product or an amount, rewarding points, per-person
 * and per-use limits, date limits, payment methods and discount-related exclusions. It carries the
 * same amount-exchange fields as AmountExchangeRule next to pointExchangeAmount. Almost every
 * field is a plain accessor pair. The exceptions are getEnable, which reads personExchangeLimit;
 * isBarcodeProductPoint, which turns an int flag into a boolean; and paymethods, which is filled
 * in place.
 */
package cn.garravan.valririo.checkout.promotion;

import cn.garravan.valririo.checkout.util.DecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PointExchangeRule {
    /**
     * 规则UID
     */
    private long uid;

    /**
     * Points needed for one product; ProductExchangeRule carries a per-product field of the same
     * name.
     */
    private java.math.BigDecimal pointExchangeOneProduct;

    private java.math.BigDecimal pointExchangeAmount;

    /**
     * Primitive int fields such as this one default to 0 when never set, unlike the boxed Integer
     * fields below, which stay null.
     */
    private int pointExchangeType;

    private int pointRewardType;

    /**
     * 整单金额达到多少时积分设定
     */
    private BigDecimal pointRewardRequiredAmount;

    /**
     * Read by both getPersonExchangeLimit and getEnable, so setting it changes both results.
     */
    private int personExchangeLimit;

    /**
     * A primitive, so a rule that never set it reports 0.
     */
    private int exchangeTimesLimit;

    /**
     * Stored as an int and read only through isBarcodeProductPoint, which is true just for the
     * value 1.
     */
    private int barcodeProductPoint;

    /**
     * 多少积分 兑换多少元
     */
    private java.math.BigDecimal amountExchangePoint;

    /**
     * 单次积分兑换上限
     */
    private java.math.BigDecimal maxExchangePointOnce;

    /**
     * 使用限制
     */
    private java.lang.Integer enableLimitDate;

    private java.lang.Integer discountNoPoint;

    /**
     * limitDateType and limitDate are kept as given; this class does not parse limitDate.
     */
    private Integer limitDateType;

    private String limitDate;

    /**
     * 积分计算规则
     */
    private java.lang.Integer calculateRule;

    /**
     * Starts empty and has no setter; getPaymethods returns the live list, so callers add entries
     * to it directly.
     */
    private List<Integer> paymethods = new ArrayList<>();

    /**
     * 扣积分对应的优惠金额
     */
    private java.math.BigDecimal amountToExchange;

    /**
     * 金额积分兑换方法
     */
    private java.lang.Integer amountExchangeMode;

    /**
     * 最大兑换比例
     */
    private java.math.BigDecimal maxPercentage;

    /**
     * 短缺可兑换
     */
    private java.lang.Integer shortfallExchangeable;

    /**
     * Boxed flags like this one are null when not configured, and unboxing a null value throws
     * NullPointerException.
     */
    private java.lang.Integer vipPriceNotPoint;

    /**
     * 折扣小于阈值，不积分兑换
     */
    public BigDecimal lessDiscountNotPoint;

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

    public Integer getCalculateRule() {
        return calculateRule;
    }

    public void setCalculateRule(Integer calculateRule) {
        this.calculateRule = calculateRule;
    }

    /**
     * Upper bound on the points used in one exchange; it is null when not set, since it is a boxed
     * BigDecimal.
     */
    public BigDecimal getMaxExchangePointOnce() {
        return maxExchangePointOnce;
    }

    public void setMaxExchangePointOnce(BigDecimal maxExchangePointOnce) {
        this.maxExchangePointOnce = maxExchangePointOnce;
    }

    public Integer getDiscountNoPoint() {
        return discountNoPoint;
    }

    public void setDiscountNoPoint(Integer discountNoPoint) {
        this.discountNoPoint = discountNoPoint;
    }

    public int getExchangeTimesLimit() {
        return exchangeTimesLimit;
    }

    public void setExchangeTimesLimit(int exchangeTimesLimit) {
        this.exchangeTimesLimit = exchangeTimesLimit;
    }

    public int getPointRewardType() {
        return pointRewardType;
    }

    public void setPointRewardType(int pointRewardType) {
        this.pointRewardType = pointRewardType;
    }

    public java.math.BigDecimal getAmountExchangePoint() {
        return amountExchangePoint;
    }

    public void setAmountExchangePoint(java.math.BigDecimal amountExchangePoint) {
        this.amountExchangePoint = amountExchangePoint;
    }

    public int getPersonExchangeLimit() {
        return personExchangeLimit;
    }

    public void setPersonExchangeLimit(int personExchangeLimit) {
        this.personExchangeLimit = personExchangeLimit;
    }

    /**
     * 是否启用积分兑换（enablePointExchange，1为启用），与getPersonExchangeLimit同值
     */
    public int getEnable() {
        return personExchangeLimit;
    }

    public int getPointExchangeType() {
        return pointExchangeType;
    }

    public void setPointExchangeType(int pointExchangeType) {
        this.pointExchangeType = pointExchangeType;
    }

    public java.math.BigDecimal getPointExchangeAmount() {
        return pointExchangeAmount;
    }

    public void setPointExchangeAmount(java.math.BigDecimal pointExchangeAmount) {
        this.pointExchangeAmount = pointExchangeAmount;
    }

    public java.math.BigDecimal getPointExchangeOneProduct() {
        return pointExchangeOneProduct;
    }

    public void setPointExchangeOneProduct(java.math.BigDecimal pointExchangeOneProduct) {
        this.pointExchangeOneProduct = pointExchangeOneProduct;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public BigDecimal getPointRewardRequiredAmount() {
        return pointRewardRequiredAmount;
    }

    public void setPointRewardRequiredAmount(BigDecimal pointRewardRequiredAmount) {
        this.pointRewardRequiredAmount = pointRewardRequiredAmount;
    }

    public void setBarcodeProductPoint(int barcodeProductPoint) {
        this.barcodeProductPoint = barcodeProductPoint;
    }

    public BigDecimal getAmountToExchange() {
        return amountToExchange;
    }

    public void setAmountToExchange(BigDecimal amountToExchange) {
        this.amountToExchange = amountToExchange;
    }

    /**
     * Compares with 1 through DecimalUtils.equals; 0 or any other value gives false.
     */
    public boolean isBarcodeProductPoint() {
        return DecimalUtils.equals(1, this.barcodeProductPoint);
    }

    public Integer getShortfallExchangeable() {
        return shortfallExchangeable;
    }

    public void setShortfallExchangeable(Integer shortfallExchangeable) {
        this.shortfallExchangeable = shortfallExchangeable;
    }

    /**
     * Same field as in AmountExchangeRule; the value is passed through unchanged.
     */
    public Integer getAmountExchangeMode() {
        return amountExchangeMode;
    }

    public void setAmountExchangeMode(Integer amountExchangeMode) {
        this.amountExchangeMode = amountExchangeMode;
    }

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


    public List<Integer> getPaymethods() {
        return paymethods;
    }

    /**
     * The field is also public, so it can be read or assigned without these accessors.
     */
    public BigDecimal getLessDiscountNotPoint() {
        return lessDiscountNotPoint;
    }

    public void setLessDiscountNotPoint(BigDecimal lessDiscountNotPoint) {
        this.lessDiscountNotPoint = lessDiscountNotPoint;
    }
}
