/*
 * Extends the recharge log with the card's state and type: current balance, start-use and expiry
 * datetimes as strings, an enable value, and card name and type. It also adds the customer's user
 * id and the card rule's user id and UId. Everything inherited from ShoppingCardRechargeLog is
 * unchanged, and these fields are plain stored values.
 */
package cn.valririo.www.mo;

import java.math.BigDecimal;

public class ShoppingCardRechargeLogVo extends ShoppingCardRechargeLog {

    /**
     * Held apart from the inherited shoppingCardBalanceAfterRecharge; neither setter touches the
     * other, so the two values can differ.
     */
    private BigDecimal currentBalance;
    private String startUseDateTime;
    /**
     * enable and cardType are boxed and may be null, while customerUserId, shoppingCardRuleUserId
     * and shoppingCardRuleUid are primitives that read 0 when unset.
     */
    private Integer enable;
    private String expireDateTime;
    private String cardName;
    private Integer cardType;
    private int customerUserId;
    private int shoppingCardRuleUserId;
    private long shoppingCardRuleUid;

    public int getCustomerUserId() {
        return customerUserId;
    }

    public void setCustomerUserId(int customerUserId) {
        this.customerUserId = customerUserId;
    }

    public int getShoppingCardRuleUserId() {
        return shoppingCardRuleUserId;
    }

    public void setShoppingCardRuleUserId(int shoppingCardRuleUserId) {
        this.shoppingCardRuleUserId = shoppingCardRuleUserId;
    }

    public long getShoppingCardRuleUid() {
        return shoppingCardRuleUid;
    }

    public void setShoppingCardRuleUid(long shoppingCardRuleUid) {
        this.shoppingCardRuleUid = shoppingCardRuleUid;
    }

    public BigDecimal getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(BigDecimal currentBalance) {
        this.currentBalance = currentBalance;
    }

    public String getStartUseDateTime() {
        return startUseDateTime;
    }

    public void setStartUseDateTime(String startUseDateTime) {
        this.startUseDateTime = startUseDateTime;
    }

    public String getExpireDateTime() {
        return expireDateTime;
    }

    public void setExpireDateTime(String expireDateTime) {
        this.expireDateTime = expireDateTime;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }
}
