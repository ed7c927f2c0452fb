/*
 * Holds the cost of one stock batch of a product, naming the batch both by its batch number text
 * and by its numeric batch uid, together with the product uid. Cost is a BigDecimal and stays null
 * until set, whereas the long ids start at 0.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductBatchCost implements Serializable {

    private static final long serialVersionUID = 543194782964294131L;

    /**
     * 成本
     */
    private BigDecimal cost;

    /**
     * 批次号
     */
    private String batchNo;

    /**
     * 批次号id
     */
    private long batchUid;

    /**
     * 商品id
     */
    private long productUid;

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public long getBatchUid() {
        return batchUid;
    }

    public void setBatchUid(long batchUid) {
        this.batchUid = batchUid;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }
}
