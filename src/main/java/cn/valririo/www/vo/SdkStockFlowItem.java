package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 库存流水商品（SdkStockFlowItemExtVariance 的父类）
 */
public class SdkStockFlowItem implements Serializable {
}
