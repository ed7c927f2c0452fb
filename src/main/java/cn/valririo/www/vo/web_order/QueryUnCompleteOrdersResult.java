/*
 * Carries one batch of uncompleted orders together with the start time for the next query. Both
 * values are fixed by the constructor, and the list is kept as passed, not copied.
 */
package cn.valririo.www.vo.web_order;

import java.util.List;

public class QueryUnCompleteOrdersResult {

    private List<ProductOrderAndItems> orders;
    private String nextQueryStartTime;

    public QueryUnCompleteOrdersResult(List<ProductOrderAndItems> orders, String nextQueryStartTime) {
        this.orders = orders;
        this.nextQueryStartTime = nextQueryStartTime;
    }

    public List<ProductOrderAndItems> getOrders() {
        return orders;
    }

    public String getNextQueryStartTime() {
        return nextQueryStartTime;
    }
}
