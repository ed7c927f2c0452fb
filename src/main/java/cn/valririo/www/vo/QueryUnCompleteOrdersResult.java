/*
 * Carries a batch of orders and the start time string for the next query, both fixed at
 * construction with no setters.
 */
package cn.valririo.www.vo;

import java.util.List;

public class QueryUnCompleteOrdersResult {
    private List<ProductOrderAndItems> orders;
    private String nextQueryStartTime;

    /**
     * Stores both arguments as given, including null.
     */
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
