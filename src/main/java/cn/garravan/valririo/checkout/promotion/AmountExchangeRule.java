/*
 * Holds the settings of one amount-for-points exchange rule: the points side of the ratio, the
 * amount granted, an exchange mode and a maximum percentage. It is a plain holder with accessors
 * and carries the same amount-exchange fields as PointExchangeRule; its uid can be set but is not
 * read back here.
 */
package cn.garravan.valririo.checkout.promotion;

import java.math.BigDecimal;

/**
 * 扣金额积分兑换规则
 * 对应"金额积分"兑换的规则
 */
public class AmountExchangeRule {
    private long uid;

    private java.math.BigDecimal pointExchangeAmount;

    private java.math.BigDecimal amountToExchange;

    /**
     * Boxed, so it is null when no mode was given, which is distinct from 0.
     */
    private Integer amountExchangeMode;

    private java.math.BigDecimal maxPercentage;

    public void setUid(long uid) {
        this.uid = uid;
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
}
