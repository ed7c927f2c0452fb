package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 CustomerPointExchangeAmount
 */
public class SyncCustomerPointExchangeAmount extends Entity {

    private int userId;
    private long uid;
    private BigDecimal pointExchangeAmount;
    private BigDecimal amountToExchange;
    /**
     * This is a boxed Integer, so the mode stays null until set, and unboxing it while null throws
     * NullPointerException.
     */
    private Integer amountExchangeMode;
    private BigDecimal maxPercentage;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * This is the only getter, and it returns null until setPointExchangeAmount is called.
     */
    public BigDecimal getPointExchangeAmount() {
        return pointExchangeAmount;
    }

    public void setPointExchangeAmount(BigDecimal pointExchangeAmount) {
        this.pointExchangeAmount = pointExchangeAmount;
    }

    public void setAmountToExchange(BigDecimal amountToExchange) {
        this.amountToExchange = amountToExchange;
    }

    public void setAmountExchangeMode(Integer amountExchangeMode) {
        this.amountExchangeMode = amountExchangeMode;
    }

    public void setMaxPercentage(BigDecimal maxPercentage) {
        this.maxPercentage = maxPercentage;
    }
}
