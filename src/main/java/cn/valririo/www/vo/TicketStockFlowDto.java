/*
 * Serializable carrier for a stock-flow type code and the warehouse operator's user id. Both are
 * Integer wrappers, so null can mark a value as unset, and unboxing an unset one into an int
 * throws NullPointerException.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class TicketStockFlowDto implements Serializable {
    /**
     * 库存单流水类型
     */
    private Integer stockFlowType;
    /**
     *  库存仓操作人的用户id
     */
    private Integer warehouseUserId;

    public Integer getStockFlowType() {
        return stockFlowType;
    }

    public void setStockFlowType(Integer stockFlowType) {
        this.stockFlowType = stockFlowType;
    }

    public Integer getWarehouseUserId() {
        return warehouseUserId;
    }

    public void setWarehouseUserId(Integer warehouseUserId) {
        this.warehouseUserId = warehouseUserId;
    }
}
