/*
 * Carries the limits and counters that are used to check how often a customer may exchange an
 * item, keyed by a user id and a uid. The count fields are boxed Integers, so any of them can be
 * null when the source data leaves them out.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class CountCustomerExchangeTimesDto implements Serializable {
    private static final long serialVersionUID = -2351168862727397136L;

    /**
     * userId is an int while uid is a long. The two are separate keys and are not converted into
     * each other.
     */
    private int userId;
    private long uid;
    private Integer exchangePersonLimit;//兑换次数 -1无限制
    /**
     * A null value here cannot be compared with exchangedQuantity without first checking for null.
     */
    private Integer maxQuantity;//累计总兑换次数
    private Integer exchangedQuantity;//累计已兑换次数
    /**
     * As with exchangePersonLimit, -1 is a sentinel value. Any check against this field must treat
     * -1 before comparing with counts.
     */
    private Integer customerExchangeQuantity;//客户孩子兑换次数 -1无限制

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

    public Integer getCustomerExchangeQuantity() {
        return customerExchangeQuantity;
    }

    public void setCustomerExchangeQuantity(Integer customerExchangeQuantity) {
        this.customerExchangeQuantity = customerExchangeQuantity;
    }
}
