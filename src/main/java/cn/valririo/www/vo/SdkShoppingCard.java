/*
 * Serializable, cloneable value object for a shopping card: its uid, the owning customer, the card
 * rule it was issued under, the balance, an enable value and dates kept as strings. Getters and
 * setters copy values in and out without checks, and clone produces a field-by-field copy of the
 * card.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 购物卡
 */
public class SdkShoppingCard implements Serializable, Cloneable {
    /**
     * A fixed serialVersionUID keeps existing serialized cards readable after compatible changes
     * to the class; changing this number makes streams written earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5553714137708032020L;

    private long uid;
    private int customerUserId;
    private long customerUid;
    private int ShoppingCardRuleUserId;
    private long ShoppingCardRuleUid;
    /**
     * Null until set; because it is a BigDecimal, arithmetic on it creates new values rather than
     * changing the stored one.
     */
    private BigDecimal balance;
    /**
     * The three date fields are plain strings; nothing in this class parses or checks their
     * format, so each holds exactly what the caller set.
     */
    private String purchaseDateTime;
    private String expireDateTime;
    /**
     * Held as an int rather than a boolean; this class gives no meaning to any particular value.
     */
    private int enable;
    private String startUseDateTime;
    private int userId;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getCustomerUserId() {
        return customerUserId;
    }

    public void setCustomerUserId(int customerUserId) {
        this.customerUserId = customerUserId;
    }

    public long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public int getShoppingCardRuleUserId() {
        return ShoppingCardRuleUserId;
    }

    public void setShoppingCardRuleUserId(int shoppingCardRuleUserId) {
        ShoppingCardRuleUserId = shoppingCardRuleUserId;
    }

    public long getShoppingCardRuleUid() {
        return ShoppingCardRuleUid;
    }

    public void setShoppingCardRuleUid(long shoppingCardRuleUid) {
        ShoppingCardRuleUid = shoppingCardRuleUid;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public String getPurchaseDateTime() {
        return purchaseDateTime;
    }

    public void setPurchaseDateTime(String purchaseDateTime) {
        this.purchaseDateTime = purchaseDateTime;
    }

    public String getExpireDateTime() {
        return expireDateTime;
    }

    public void setExpireDateTime(String expireDateTime) {
        this.expireDateTime = expireDateTime;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getStartUseDateTime() {
        return startUseDateTime;
    }

    public void setStartUseDateTime(String startUseDateTime) {
        this.startUseDateTime = startUseDateTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Delegates to Object.clone, which copies every field, so the balance and string fields end up
     * shared between original and copy. BigDecimal and String are immutable, so calling a setter
     * on either object never changes the other. Because the class implements Cloneable,
     * super.clone does not throw here despite the declared exception.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
