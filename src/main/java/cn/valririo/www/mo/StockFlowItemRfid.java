/*
 * Record of one RFID tag EPC linked to a stock flow item, a user and a product, with int codes for
 * operateType and enabled. Equality and hashing both read only the lower-cased EPC, so every other
 * field can differ between records that collections treat as the same.
 */
package cn.valririo.www.mo;

import java.util.Objects;

public class StockFlowItemRfid {
    private int id;
    private int stockFlowItemId;
    private int userId;
    private long productUid;
    /**
     * This is the only field that equals and hashCode read. If it changes after the record is in a
     * HashSet or HashMap, the entry stays in its old bucket and later lookups miss it.
     */
    private String rfidCardEpc;
    private int operateType;
    private int enabled;
    private String createdDateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStockFlowItemId() {
        return stockFlowItemId;
    }

    public void setStockFlowItemId(int stockFlowItemId) {
        this.stockFlowItemId = stockFlowItemId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public String getRfidCardEpc() {
        return rfidCardEpc;
    }

    public void setRfidCardEpc(String rfidCardEpc) {
        this.rfidCardEpc = rfidCardEpc;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    /**
     * Two records are equal when their EPCs match ignoring case. Id, product, user and all other
     * fields are ignored, so a HashSet keeps one entry per tag. Two records with no EPC are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StockFlowItemRfid itemRfid = (StockFlowItemRfid) o;
        // Both sides are lower-cased before Objects.equals, which treats two nulls as equal and
        // null against text as unequal. For example, "E200ab" and "e200AB" both become "e200ab"
        // and match.
        return Objects.equals(rfidCardEpc == null ? null : rfidCardEpc.toLowerCase(),
                itemRfid.rfidCardEpc == null ? null : itemRfid.rfidCardEpc.toLowerCase());
    }

    /**
     * Objects.hash on a single null element always gives the same value, so every record without
     * an EPC lands in one bucket.
     */
    @Override
    public int hashCode() {
        // 与equals一致，忽略大小写
        return Objects.hash(rfidCardEpc == null ? null : rfidCardEpc.toLowerCase());
    }
}
