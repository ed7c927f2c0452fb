/*
 * Groups the basket items and expected matching rules that belong to one customer pass product,
 * identified by its uid. Both lists start empty rather than null and are returned directly, so
 * callers can fill them through the getters or replace them with the setters.
 */
package cn.garravan.valririo.checkout.vo;

import java.util.ArrayList;
import java.util.List;

public class ExpectedCustomerPassProduct {

    // 购物车
    private List<BasketItem> basketItems = new ArrayList<>();
    // 期望规则
    private List<ExpectedMatchingRuleItem> expectedRuleItems = new ArrayList<>();
    // 顾客次卡商品
    private long customerPassProductUid;

    public ExpectedCustomerPassProduct(long uid) {
        customerPassProductUid = uid;
    }

    public long getCustomerPassProductUid() {
        return customerPassProductUid;
    }

    public void setCustomerPassProductUid(long customerPassProductUid) {
        this.customerPassProductUid = customerPassProductUid;
    }

    public List<BasketItem> getBasketItems() {
        return basketItems;
    }

    public void setBasketItems(List<BasketItem> basketItems) {
        this.basketItems = basketItems;
    }

    public List<ExpectedMatchingRuleItem> getExpectedRuleItems() {
        return expectedRuleItems;
    }

    public void setExpectedRuleItems(List<ExpectedMatchingRuleItem> expectedRuleItems) {
        this.expectedRuleItems = expectedRuleItems;
    }

}
