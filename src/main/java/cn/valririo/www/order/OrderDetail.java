/*
 * Bundles an Order with its items, payments and refund entries as one Serializable unit, with
 * field names matching the JSON that Gson reads into it.
 */
package cn.valririo.www.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderDetail implements Serializable {
    private static final long serialVersionUID = -8651382601331687681L;
    /**
     * hasDiscount and hasPayments have only getters, so their values come from deserialization and
     * default to false.
     */
    private boolean hasDiscount;
    private boolean hasPayments;
    private Order Order;
    /**
     * Gson accepts either the Items or the OrderItems key when reading, and writes Items.
     */
    @SerializedName(value = "Items", alternate = {"OrderItems"})
    private List<PendingOrderItem> Items;
    private List<PendingOrderPayment> payments;
    private List<PendingOrderRefund> extraPayments;

    public boolean isHasDiscount() {
        return hasDiscount;
    }

    public boolean isHasPayments() {
        return hasPayments;
    }

    public Order getOrder() {
        return Order;
    }

    public void setOrder(Order order) {
        this.Order = order;
    }

    public List<PendingOrderItem> getOrderItems() {
        return Items;
    }

    public void setOrderItems(List<PendingOrderItem> orderItems) {
        Items = orderItems;
    }

    public List<PendingOrderPayment> getPayments() {
        return payments;
    }

    public void setPayments(List<PendingOrderPayment> payments) {
        this.payments = payments;
    }

    public List<PendingOrderRefund> getExtraPayments() {
        return extraPayments;
    }
}
