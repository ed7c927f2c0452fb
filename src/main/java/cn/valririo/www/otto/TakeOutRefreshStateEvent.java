/*
 * Pairs a new int state with the take-out order it applies to, so that order's status can be
 * refreshed locally. The constructor sets both fields, and setters can replace them later. The
 * fields are package-private, so code in this package can also read or change them without the
 * accessors.
 */
package cn.valririo.www.otto;

import cn.valririo.www.vo.web_order.ProductOrderAndItems;

/**
 * Description:本地刷新外卖订单状态
 */

public class TakeOutRefreshStateEvent {
    int state;
    ProductOrderAndItems productOrderAndItems;

    public TakeOutRefreshStateEvent(int state, ProductOrderAndItems productOrderAndItems) {
        this.state = state;
        this.productOrderAndItems = productOrderAndItems;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public ProductOrderAndItems getProductOrderAndItems() {
        return productOrderAndItems;
    }

    public void setProductOrderAndItems(ProductOrderAndItems productOrderAndItems) {
        this.productOrderAndItems = productOrderAndItems;
    }
}
