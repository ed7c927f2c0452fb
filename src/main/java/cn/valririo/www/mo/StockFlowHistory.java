package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 商品的一条库存流水（StockFlowProduct.stockFlowHistories）
 */
public class StockFlowHistory implements Serializable {
}
