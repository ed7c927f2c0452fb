/*
 * Wraps a list of socket orders; the list is null until setOrders is called.
 */
package cn.valririo.www.vo.web_order;

import java.util.List;

public class NewPendingWebOrder {
    private List<SdkSocketOrder> orders;

    public List<SdkSocketOrder> getOrders() {
        return orders;
    }

    public void setOrders(List<SdkSocketOrder> orders) {
        this.orders = orders;
    }
}
