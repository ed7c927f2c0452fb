/*
 * Serializable pairing of a batch number with that batch's stock cost, exposed through plain
 * accessors. The cost is a BigDecimal that stays null until set.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 每个批次的成本信息
 *
 *
 */
public class BatchStockCost implements Serializable {
    /**
     * The fixed serial version keeps serialized instances compatible across compatible class
     * changes.
     */
    private static final long serialVersionUID = -5931676156539041049L;

    /**
     * 批次成本
     */
    private BigDecimal batchStockCost;

    /**
     * 批次号
     */
    private String batchNo;

    public BigDecimal getBatchStockCost() {
        return batchStockCost;
    }

    public void setBatchStockCost(BigDecimal batchStockCost) {
        this.batchStockCost = batchStockCost;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }
}
