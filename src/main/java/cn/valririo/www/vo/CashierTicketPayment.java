/*
 * Holds one payment line of a cashier ticket: an amount, the customer pay method used and a count,
 * and can be copied with clone. Two instances are equal only when both carry a pay method and
 * those methods' codes are equal. Amount, count and state play no part in that test.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class CashierTicketPayment implements Serializable, Cloneable {
    private static final long serialVersionUID = -6892967184182212627L;


    /**
     * Starts null; nothing in this class checks its sign or scale.
     */
    private BigDecimal amount;

    private SdkCustomerPayMethod sdkCustomerPayMethod;

    /**
     * Starts at 0 until set.
     */
    private int count;

    private int state;

    public CashierTicketPayment() {
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public SdkCustomerPayMethod getSdkCustomerPayMethod() {
        return sdkCustomerPayMethod;
    }

    public void setSdkCustomerPayMethod(SdkCustomerPayMethod sdkCustomerPayMethod) {
        this.sdkCustomerPayMethod = sdkCustomerPayMethod;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the copy shares the same BigDecimal and
        // SdkCustomerPayMethod objects as the original.
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof CashierTicketPayment && sdkCustomerPayMethod != null) {
            CashierTicketPayment item = (CashierTicketPayment) obj;
            if (item.sdkCustomerPayMethod != null) {
                // The code of this side's pay method must be non-null, because equals is called on
                // it directly.
                return sdkCustomerPayMethod.getCode().equals(item.sdkCustomerPayMethod.getCode());
            }
        }

        return false;
    }

}
