package cn.valririo.www.vo;

import cn.garravan.valririo.sync.entity.SyncProductBatch;
import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 商品批次及本次扣减数量
 */
public class SdkProductBatch implements Serializable {
    private SyncProductBatch productBatch;
    private BigDecimal qty;

    /**
     * qty is the amount taken from this batch in one deduction. It can change later through setQty
     * while the batch reference stays fixed.
     */
    public SdkProductBatch(SyncProductBatch productBatch, BigDecimal qty) {
        this.productBatch = productBatch;
        this.qty = qty;
    }

    public SyncProductBatch getProductBatch() {
        return productBatch;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }
}
