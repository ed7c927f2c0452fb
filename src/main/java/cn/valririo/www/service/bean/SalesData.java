/*
 * Serializable bundle for one sale: the basket items, the total amount and the customer, set in
 * the constructor and replaceable through setters.
 */
package cn.valririo.www.service.bean;

import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.valririo.www.vo.SdkCustomer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SalesData implements Serializable {

    private static final long serialVersionUID = 4878571044983681199L;
    /**
     * The list is stored as given, not copied, so later changes the caller makes show through
     * here; to serialize, the list and its items must be serializable.
     */
    private List<BasketItem> basketItems;
    /**
     * Nothing here checks that the total matches the basket items.
     */
    private BigDecimal total;
    private SdkCustomer sdkCustomer;


    public SalesData(List<BasketItem> basketItems, BigDecimal total, SdkCustomer sdkCustomer) {
        this.basketItems = basketItems;
        this.total = total;
        this.sdkCustomer = sdkCustomer;
    }


    public List<BasketItem> getBasketItems() {
        return basketItems;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public SdkCustomer getSdkCustomer() {
        return sdkCustomer;
    }

    public void setBasketItems(List<BasketItem> basketItems) {
        this.basketItems = basketItems;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public void setSdkCustomer(SdkCustomer sdkCustomer) {
        this.sdkCustomer = sdkCustomer;
    }
}
