/*
 * Records a counted quantity for one product batch number within a stocktaking task result. The
 * row is tied to its parents only through plain id fields that nothing here checks against each
 * other, and all values are mutable and set one by one.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class StocktakingSchemeTaskResultOfBatch implements Serializable {

    /**
     * id is this row's own key and is separate from stocktakingschemetaskresultId, which refers to
     * another record.
     */
    private long id;

    // 方案任务用户本地ID
    private int schemetaskUserId;

    // 方案任务本地ID
    private long schemetaskUid;

    /**
     * Links the row to a result record by a long id. It is set separately from schemetaskUserId
     * and schemetaskUid, and no check ties them together.
     */
    private long stocktakingschemetaskresultId;

    private long productUid;

    /**
     * A product can appear in several rows that differ only in productBatchNo, and nothing here
     * rejects duplicate batch numbers.
     */
    private String productBatchNo;

    /**
     * The per-batch quantity starts null, so summing across batches needs a null check.
     */
    private BigDecimal quantity;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSchemetaskUserId() {
        return schemetaskUserId;
    }

    public void setSchemetaskUserId(int schemetaskUserId) {
        this.schemetaskUserId = schemetaskUserId;
    }

    public long getSchemetaskUid() {
        return schemetaskUid;
    }

    public void setSchemetaskUid(long schemetaskUid) {
        this.schemetaskUid = schemetaskUid;
    }

    public long getStocktakingschemetaskresultId() {
        return stocktakingschemetaskresultId;
    }

    public void setStocktakingschemetaskresultId(long stocktakingschemetaskresultId) {
        this.stocktakingschemetaskresultId = stocktakingschemetaskresultId;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public String getProductBatchNo() {
        return productBatchNo;
    }

    public void setProductBatchNo(String productBatchNo) {
        this.productBatchNo = productBatchNo;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }
}
