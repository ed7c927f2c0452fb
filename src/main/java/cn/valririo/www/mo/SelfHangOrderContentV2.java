/*
 * Groups an Order from the order package with its pending items, its service-fee entries and a
 * separate total that excludes service fees. The total is a stored value and is not computed from
 * the lists, so whoever fills this object must set it to agree with the items and fees. Unlike
 * SelfHangOrderContent, this class does not implement Serializable.
 */
package cn.valririo.www.mo;

import cn.valririo.www.order.Order;
import cn.valririo.www.order.PendingOrderItem;
import cn.valririo.www.order.PendingServiceFee;

import java.math.BigDecimal;
import java.util.List;

public class SelfHangOrderContentV2 {

    private Order Order;
    private BigDecimal TotalAmountWithoutServiceFee;
    private List<PendingOrderItem> PendingOrderItems;
    private List<PendingServiceFee> ServiceFeeInfos;

    public Order getOrder() {
        return Order;
    }

    public void setOrder(Order Order) {
        this.Order = Order;
    }

    public List<PendingOrderItem> getPendingOrderItems() {
        return PendingOrderItems;
    }

    public void setPendingOrderItems(List<PendingOrderItem> pendingOrderItems) {
        PendingOrderItems = pendingOrderItems;
    }

    public List<PendingServiceFee> getServiceFeeInfos() {
        return ServiceFeeInfos;
    }

    public void setServiceFeeInfos(List<PendingServiceFee> serviceFeeInfos) {
        ServiceFeeInfos = serviceFeeInfos;
    }

    public BigDecimal getTotalAmountWithoutServiceFee() {
        return TotalAmountWithoutServiceFee;
    }

    public void setTotalAmountWithoutServiceFee(BigDecimal totalAmountWithoutServiceFee) {
        TotalAmountWithoutServiceFee = totalAmountWithoutServiceFee;
    }

}
