/*
 * Holds a gift exchange rule: which gift, how many per exchange, the money and points it costs,
 * overall and per-person limits, how many have been exchanged so far, and a list of
 * GiftExchangeItem entries. clone and copy both give a shallow copy.
 */
package cn.garravan.valririo.checkout.promotion;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 礼品兑换规则
 */
public class GiftExchangeRule implements Cloneable{
    private long uid;

    private java.lang.Integer giftUserId;

    private java.lang.Long giftUid;

    private java.math.BigDecimal giftQuantity;

    private java.math.BigDecimal amountToExchange;

    private java.math.BigDecimal pointToExchange;


    /**
     * These limits are boxed Integers: null means no value was set, which is distinct from zero,
     * and unboxing a null throws NullPointerException.
     */
    private java.lang.Integer maxQuantity;
    /**
     * 已兑换的数量
     */
    private java.lang.Integer exchangedQuantity;

    private java.lang.Integer exchangePersonLimit;

    /**
     * Starts empty and has no setter; callers fill it through getItems.
     */
    private List<GiftExchangeItem> items = new ArrayList<>();

    @Override
    public Object clone(){
        return this.copy();
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setGiftUserId(Integer giftUserId) {
        this.giftUserId = giftUserId;
    }

    public Long getGiftUid() {
        return giftUid;
    }

    public void setGiftUid(Long giftUid) {
        this.giftUid = giftUid;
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

    public Integer getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(Integer maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public Integer getExchangedQuantity() {
        return exchangedQuantity;
    }

    public void setExchangedQuantity(Integer exchangedQuantity) {
        this.exchangedQuantity = exchangedQuantity;
    }

    public Integer getExchangePersonLimit() {
        return exchangePersonLimit;
    }

    public void setExchangePersonLimit(Integer exchangePersonLimit) {
        this.exchangePersonLimit = exchangePersonLimit;
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<GiftExchangeItem> getItems() {
        return items;
    }
    /**
     * Object.clone copies the field references, so the copy and the original share one items list.
     * Adding or removing an item on either is visible on both, and the GiftExchangeItem objects
     * themselves are shared. On CloneNotSupportedException the stack trace is printed and null is
     * returned.
     */
    public GiftExchangeRule copy(){
        GiftExchangeRule obj = null;
        try {
            obj = (GiftExchangeRule) super.clone();
        }catch (CloneNotSupportedException e){
            e.printStackTrace();
        }
        return obj;
    }
}
