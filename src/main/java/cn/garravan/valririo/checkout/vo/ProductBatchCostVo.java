package cn.garravan.valririo.checkout.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 商品项中某一批次的数量，计算前按批次拆分商品项
 */
public class ProductBatchCostVo implements Serializable {
    private long batchUid;
    private String batchNo;
    /**
     * The part of the item's quantity that falls in this batch; the item is split into batches by
     * this value before calculation.
     */
    private BigDecimal quantity;

    public void setBatchUid(long batchUid) {
        this.batchUid = batchUid;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }
}
