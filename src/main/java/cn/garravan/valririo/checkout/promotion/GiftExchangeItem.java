/*
 * Represents one gift entry of a point-exchange service, with its quantity and the money and
 * points it needs, and can be copied.
 */
package cn.garravan.valririo.checkout.promotion;

import java.math.BigDecimal;

/**
 * @description 兑换礼品条目
 */
public class GiftExchangeItem implements Cloneable{
    /**
     * 积分兑换服务条目UID
     */
    private long uid;

    /**
     * 礼品数量
     */
    private java.math.BigDecimal giftQuantity;

    /**
     * 所需金额
     */
    private java.math.BigDecimal amountToExchange;

    /**
     * 所需积分
     */
    private java.math.BigDecimal pointToExchange;

    /**
     * Delegates to copy, so clone and copy yield the same field-by-field copy.
     */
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
     * Object.clone copies each field; the BigDecimal values are immutable, so setters on the copy
     * do not affect the original. If clone throws, the stack trace is printed and null is
     * returned.
     */
    public GiftExchangeItem copy(){
        GiftExchangeItem obj = null;
        try {
            obj = (GiftExchangeItem) super.clone();
        }catch (CloneNotSupportedException e){
            e.printStackTrace();
        }
        return obj;
    }
}
