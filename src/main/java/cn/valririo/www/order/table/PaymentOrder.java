/*
 * An order bundle plus a list of pending order payments, settable through setPayments and, like
 * its parent, without getters.
 */
package cn.valririo.www.order.table;

import cn.valririo.www.order.PendingOrderPayment;

import java.util.List;

public class PaymentOrder extends OrderBundle{
    private List<PendingOrderPayment> payments;

    public void setPayments(List<PendingOrderPayment> payments) {
        this.payments = payments;
    }
}
