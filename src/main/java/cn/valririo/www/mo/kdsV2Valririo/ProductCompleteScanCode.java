/*
 * Mutable holder of four values with no checks: its own uid, an item uid, a markNo and a
 * BigDecimal quantity. The longs start at 0 and quantity starts null until set.
 */
package cn.valririo.www.mo.kdsV2Valririo;

import java.math.BigDecimal;

public class ProductCompleteScanCode {
    private long uid;
    private long itemUid;
    private long markNo;
    private BigDecimal quantity;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getMarkNo() {
        return markNo;
    }

    public void setMarkNo(long markNo) {
        this.markNo = markNo;
    }

    public long getItemUid() {
        return itemUid;
    }

    public void setItemUid(long itemUid) {
        this.itemUid = itemUid;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }
}
