/*
 * Data holder for one point exchange rule item: its own uid, the uid of the rule it belongs to and
 * three BigDecimal quantities, with nothing beyond getters and setters.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * @Description 同步实体类,SyncCustomerPointExchangeRuleItem表实体类
 */
public class SyncCustomerPointExchangeRuleItem extends Entity{

    /**
     * The identifiers here are primitives, so each reads as 0 until set. The BigDecimal amounts
     * instead start as null, and arithmetic on them before they are set throws a
     * NullPointerException.
     */
    private int userId;

    private long uid;
    /**
     * giftQuantity配置的赠送数量
     */
    private BigDecimal giftQuantity;
    /**
     * amountToExchange兑换商品所需积分对应的金额
     */
    private BigDecimal amountToExchange;
    /**
     * pointToExchange兑换商品所需要的积分
     */
    private BigDecimal pointToExchange;
    /**
     * customerPointExchangeRuleUid SyncCustomerPointExchangeRule对应的uid
     */
    private long customerPointExchangeRuleUid;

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

    public BigDecimal getGiftQuantity() {
        return giftQuantity;
    }

    public void setGiftQuantity(BigDecimal giftQuantity) {
        this.giftQuantity = giftQuantity;
    }

    public BigDecimal getAmountToExchange() {
        return amountToExchange;
    }

    public void setAmountToExchange(BigDecimal amountToExchange) {
        this.amountToExchange = amountToExchange;
    }

    public BigDecimal getPointToExchange() {
        return pointToExchange;
    }

    public void setPointToExchange(BigDecimal pointToExchange) {
        this.pointToExchange = pointToExchange;
    }

    /**
     * Returns a primitive long, so a rule uid of 0 cannot be told apart from an item that was
     * never linked to a rule.
     */
    public long getCustomerPointExchangeRuleUid() {
        return customerPointExchangeRuleUid;
    }

    public void setCustomerPointExchangeRuleUid(long customerPointExchangeRuleUid) {
        this.customerPointExchangeRuleUid = customerPointExchangeRuleUid;
    }
}
