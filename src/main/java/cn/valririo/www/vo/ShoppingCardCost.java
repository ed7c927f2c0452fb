/*
 * Holds one shopping card's cost record as a serializable value object. The record has an amount
 * and a balance, the ticket, customer and category it belongs to, the card rule identifiers, start
 * and expiry date-time strings, and a list of ShoppingCardBasis entries. The list can be grown in
 * place or replaced wholesale. The object only stores values: no method computes, validates or
 * links any field to another, so any consistency between amount and balance, or between the date
 * strings, is up to the code that fills it.
 */
package cn.valririo.www.vo;

import cn.garravan.valririo.checkout.vo.ShoppingCardBasis;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCardCost implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized instances readable while the field set stays
     * compatible; changing it makes previously serialized data fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -4213188608301130677L;
    private long uid;

    /**
     * Both amount and balance start null and have no default scale, so readers must handle null
     * before doing arithmetic.
     */
    private BigDecimal amount;

    private long ticketUid;

    private long customerUid;

    private long categoryUid;

    private BigDecimal balance;

    /**
     * The start and expiry date-times are kept as raw strings; nothing here parses them or checks
     * their order.
     */
    private String startUseDateTime;

    private String expireDateTime;

    private String name;

    /**
     * The card rule is referenced by two separately set values, shoppingCardRuleUid and
     * shoppingCardRuleUserId, and nothing here keeps them consistent with each other.
     */
    private long shoppingCardRuleUid;

    private int shoppingCardRuleUserId;

    /**
     * The list starts empty and non-null, so addShoppingCardBasis works on a fresh object without
     * calling the setter first.
     */
    private List<ShoppingCardBasis> shoppingCardBasiss = new ArrayList<>();

    private SdkShoppingCardProductSelectionRule productSelectionRule;

    private int userId;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public long getTicketUid() {
        return ticketUid;
    }

    public void setTicketUid(long ticketUid) {
        this.ticketUid = ticketUid;
    }

    public long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public long getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(long categoryUid) {
        this.categoryUid = categoryUid;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getShoppingCardRuleUid() {
        return shoppingCardRuleUid;
    }

    public void setShoppingCardRuleUid(long shoppingCardRuleUid) {
        this.shoppingCardRuleUid = shoppingCardRuleUid;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller alter this object's
     * state.
     */
    public List<ShoppingCardBasis> getShoppingCardBasiss() {
        return shoppingCardBasiss;
    }

    /**
     * This replaces the list reference outright; passing null makes a later addShoppingCardBasis
     * throw NullPointerException.
     */
    public void setShoppingCardBasiss(List<ShoppingCardBasis> shoppingCardBasiss) {
        this.shoppingCardBasiss = shoppingCardBasiss;
    }

    /**
     * Appends to whichever list is currently set, with no duplicate check.
     */
    public void addShoppingCardBasis(ShoppingCardBasis o) {
        this.shoppingCardBasiss.add(o);
    }

    public SdkShoppingCardProductSelectionRule getProductSelectionRule() {
        return productSelectionRule;
    }

    public void setProductSelectionRule(SdkShoppingCardProductSelectionRule productSelectionRule) {
        this.productSelectionRule = productSelectionRule;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getShoppingCardRuleUserId() {
        return shoppingCardRuleUserId;
    }

    public void setShoppingCardRuleUserId(int shoppingCardRuleUserId) {
        this.shoppingCardRuleUserId = shoppingCardRuleUserId;
    }
}
