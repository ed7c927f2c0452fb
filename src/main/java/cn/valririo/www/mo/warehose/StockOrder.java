/*
 * Holds a stock order with remarks, a creation time string, an optional product area, a review
 * flag and a list of PurchaseOrderItemHold lines, all as plain stored values.
 */
package cn.valririo.www.mo.warehose;

import java.io.Serializable;
import java.util.List;

public class StockOrder implements Serializable {
    private String remarks;

    /**
     * Capitalised field name; the accessors expose it as the property createdDateTime.
     */
    private String CreatedDateTime;

    /**
     * Boxed Long, null until set.
     */
    private Long ProductAreaUid;

    private List<PurchaseOrderItemHold> items;

    /**
     * A primitive int, so an unset order reads 0.
     */
    private int needCorfirm;//0:不需要审核

    public List<PurchaseOrderItemHold> getItems() {
        return items;
    }

    public void setItems(List<PurchaseOrderItemHold> items) {
        this.items = items;
    }

    public int getNeedCorfirm() {
        return needCorfirm;
    }

    public void setNeedCorfirm(int needCorfirm) {
        this.needCorfirm = needCorfirm;
    }

    public Long getProductAreaUid() {
        return ProductAreaUid;
    }

    public void setProductAreaUid(Long productAreaUid) {
        ProductAreaUid = productAreaUid;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCreatedDateTime() {
        return CreatedDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        CreatedDateTime = createdDateTime;
    }
}
