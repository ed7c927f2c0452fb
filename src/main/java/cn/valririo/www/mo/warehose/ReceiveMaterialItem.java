/*
 * Serializable line item that pairs a nested product description with a unit name, stock position,
 * batch ranges and three quantities. getDiffQty derives the amount still outstanding from the
 * outgoing and sorted quantities, and getUnitName substitutes a placeholder for a missing unit.
 * The nested Product is an inner class, so each instance belongs to an enclosing
 * ReceiveMaterialItem.
 */
package cn.valririo.www.mo.warehose;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ReceiveMaterialItem implements Serializable {

    Product Product;
    String UnitName;
    long productUid;
    String stockPosition;
    BigDecimal exchangeQuantity;//放大倍数
    /**
     * These quantities start at zero so getDiffQty works on a fresh object; exchangeQuantity above
     * has no default and may be null.
     */
    BigDecimal unitQuantity=BigDecimal.ZERO;//出仓数量
    BigDecimal SFOutQuantity=BigDecimal.ZERO;//已出库数量
    BigDecimal allocationQuantity=BigDecimal.ZERO;//分拣数量
    boolean enableBatch;
    private boolean isTempSave;
    /**
     * Batch ranges are stored by reference and are not checked against enableBatch.
     */
    private List<ReceiveMaterialItemBatch.BatchRange> batchRange;

    public List<ReceiveMaterialItemBatch.BatchRange> getBatchRange() {
        return batchRange;
    }

    public void setBatchRange(List<ReceiveMaterialItemBatch.BatchRange> batchRange) {
        this.batchRange = batchRange;
    }

    /**
     * Outgoing quantity minus sorted quantity: unitQuantity 12 and allocationQuantity 8 give 4,
     * and SFOutQuantity plays no part. Returns zero if either operand was set to null.
     */
    public BigDecimal getDiffQty() {
        if (allocationQuantity != null && unitQuantity != null) {
            return unitQuantity.subtract(allocationQuantity);
        }

        return BigDecimal.ZERO;
    }

    public boolean isTempSave() {
        return isTempSave;
    }

    public void setTempSave(boolean tempSave) {
        isTempSave = tempSave;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public BigDecimal getExchangeQuantity() {
        return exchangeQuantity;
    }

    public void setExchangeQuantity(BigDecimal exchangeQuantity) {
        this.exchangeQuantity = exchangeQuantity;
    }

    public boolean isEnableBatch() {
        return enableBatch;
    }

    public void setEnableBatch(boolean enableBatch) {
        this.enableBatch = enableBatch;
    }

    public Product getProduct() {
        return Product;
    }

    public void setProduct(Product product) {
        Product = product;
    }

    /**
     * This getter substitutes the placeholder "无" for a null or empty name, so the raw empty value
     * cannot be read back through any accessor.
     */
    public String getUnitName() {
        if (TextUtils.isEmpty(UnitName)) {
            return "无";
        }
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public BigDecimal getUnitQuantity() {
        return unitQuantity;
    }

    public void setUnitQuantity(BigDecimal unitQuantity) {
        this.unitQuantity = unitQuantity;
    }

    public BigDecimal getSFOutQuantity() {
        return SFOutQuantity;
    }

    public void setSFOutQuantity(BigDecimal SFOutQuantity) {
        this.SFOutQuantity = SFOutQuantity;
    }

    public String getStockPosition() {
        return stockPosition;
    }

    public void setStockPosition(String stockPosition) {
        this.stockPosition = stockPosition;
    }

    public BigDecimal getAllocationQuantity() {
        return allocationQuantity;
    }

    public void setAllocationQuantity(BigDecimal allocationQuantity) {
        this.allocationQuantity = allocationQuantity;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing ReceiveMaterialItem instance; its
     * fields are package-private and have plain accessors.
     */
    public class Product implements Serializable {
        String barcode;
        String attribute6;
        String name;
        String categoryNam;

        public String getCategoryNam() {
            return categoryNam;
        }

        public void setCategoryNam(String categoryNam) {
            this.categoryNam = categoryNam;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getAttribute6() {
            return attribute6;
        }

        public void setAttribute6(String attribute6) {
            this.attribute6 = attribute6;
        }
    }
}
