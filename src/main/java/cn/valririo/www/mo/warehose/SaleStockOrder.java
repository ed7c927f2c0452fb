/*
 * Extends the returns stock order data with one boolean, exposed to bean tools as the property
 * partOrder.
 */
package cn.valririo.www.mo.warehose;

import java.io.Serializable;

//零售退货入库
public class SaleStockOrder extends ReturnsStockOrder implements Serializable{

    /**
     * 零售退货专用 表示是否属于补单状态下的
     * */
    private boolean isPartOrder;

    public boolean isPartOrder() {
        return isPartOrder;
    }

    public void setPartOrder(boolean partOrder) {
        isPartOrder = partOrder;
    }
}
