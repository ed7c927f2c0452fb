package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 CustomerPointExchangeRule
 */
public class SyncCustomerPointExchangeRule extends Entity {

    private int userId;
    private long uid;
    private int giftType;
    private int giftUserId;
    private long giftUid;
    private BigDecimal giftQuantity;
    private BigDecimal amountToExchange;
    private BigDecimal pointToExchange;
    private int maxQuantity;
    private int exchangedQuantity;
    private int exchangePersonLimit;
    private String createdDateTime;
    private String updateDateTime;
    private int enable;
    private String description;
    private String startDate;
    private String endDate;
    /**
     * The expression is held as plain text, and nothing here checks that it is valid.
     */
    private String cronExpression;
    private String excludeDateTime;

    /**
     * This is the only accessor, and it returns null until the BigDecimal field is filled.
     */
    public BigDecimal getPointToExchange() {
        return pointToExchange;
    }
}
