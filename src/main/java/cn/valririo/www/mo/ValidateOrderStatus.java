/*
 * Serializable holder for an order's payment method, its local order number and a completion
 * marker, each a plain getter and setter pair with no checks. isCompleted is a nullable Integer,
 * so null means it was never filled.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class ValidateOrderStatus implements Serializable {
    private static final long serialVersionUID = -7167293689038632119L;

    private String paymethod;

    private String localOrderNo;

    private Integer isCompleted;

    public String getPaymethod() {
        return paymethod;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public Integer getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(Integer isCompleted) {
        this.isCompleted = isCompleted;
    }
}
