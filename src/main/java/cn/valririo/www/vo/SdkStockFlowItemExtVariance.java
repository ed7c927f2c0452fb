/*
 * Adds an actual quantity, null until set, to the stock-flow item fields inherited from
 * SdkStockFlowItem.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 库存流水商品表格
 */
public class SdkStockFlowItemExtVariance extends SdkStockFlowItem implements Serializable {
    private static final long serialVersionUID = 3334486589846594636L;

    private BigDecimal actualQuantity;

    public BigDecimal getActualQuantity() {
        return actualQuantity;
    }

    public void setActualQuantity(BigDecimal actualQuantity) {
        this.actualQuantity = actualQuantity;
    }
}
