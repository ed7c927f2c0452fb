/*
 * Holds one product's stock in a storage area: book quantity, counted quantity, detailed position,
 * related split item ids and an allocated amount. getTaskQty gives the gap between book and
 * counted quantity, and getDiffQty takes the allocated amount off that gap.
 */
package cn.valririo.www.mo.warehose;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class StoreDatas implements Serializable {
    String prUserId;
    String prStoreName;//库区
    BigDecimal quantity;//库存数量
    BigDecimal pdaQuantity;//盘点数量
    String stockPosition;//详细库位
    List<String> splitItemIds;
    private BigDecimal allocationQuantity = BigDecimal.ZERO;//分配数量

    public String getPrUserId() {
        return prUserId;
    }

    public void setPrUserId(String prUserId) {
        this.prUserId = prUserId;
    }

    public String getPrStoreName() {
        return prStoreName;
    }

    public void setPrStoreName(String prStoreName) {
        this.prStoreName = prStoreName;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getPdaQuantity() {
        return pdaQuantity;
    }

    public void setPdaQuantity(BigDecimal pdaQuantity) {
        this.pdaQuantity = pdaQuantity;
    }

    public String getStockPosition() {
        return stockPosition;
    }

    public void setStockPosition(String stockPosition) {
        this.stockPosition = stockPosition;
    }

    public List<String> getSplitItemIds() {
        return splitItemIds;
    }

    public void setSplitItemIds(List<String> splitItemIds) {
        this.splitItemIds = splitItemIds;
    }

    public BigDecimal getAllocationQuantity() {
        return allocationQuantity;
    }

    public void setAllocationQuantity(BigDecimal allocationQuantity) {
        this.allocationQuantity = allocationQuantity;
    }

    /**
     * With quantity 20, pdaQuantity 15 and allocationQuantity 3 this returns 2; it is ZERO if
     * quantity or pdaQuantity is null, while allocationQuantity is not checked and must stay
     * non-null, which its ZERO default ensures until a setter changes it.
     */
    public BigDecimal getDiffQty() {
        if (quantity != null && pdaQuantity != null) {
            return quantity.subtract(pdaQuantity).subtract(allocationQuantity);
        }
        return BigDecimal.ZERO;
    }

    /**
     * Same subtraction without the allocated amount: 20 minus 15 gives 5, and ZERO when either
     * input is null.
     */
    public BigDecimal getTaskQty() {
        if (quantity != null && pdaQuantity != null) {
            return quantity.subtract(pdaQuantity);
        }
        return BigDecimal.ZERO;
    }
}
