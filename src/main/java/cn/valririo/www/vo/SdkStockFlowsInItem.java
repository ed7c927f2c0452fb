/*
 * Value object for one inbound stock line: supplier, category and product uids, a barcode, buy and
 * sell prices, and the stock change. It is built through a seven-argument constructor, and each
 * value can be replaced later through its setter.
 */
package cn.valririo.www.vo;

import java.math.BigDecimal;

public class SdkStockFlowsInItem {
    private long supplierUid;
    private long categoryUid;
    private long productUid;
    private String barcode;
    private BigDecimal buyPrice;
    private BigDecimal sellPrice;
    private BigDecimal updateStock;

    /**
     * The first three parameters are all long, so passing supplierUid, categoryUid and productUid
     * in the wrong order still compiles and silently swaps them; callers must keep this exact
     * order. There is no no-argument constructor, and the String and BigDecimal arguments are
     * stored as given, nulls included.
     */
    public SdkStockFlowsInItem(long supplierUid, long categoryUid, long productUid, String barcode, BigDecimal buyPrice, BigDecimal sellPrice, BigDecimal updateStock) {
        this.supplierUid = supplierUid;
        this.categoryUid = categoryUid;
        this.productUid = productUid;
        this.barcode = barcode;
        this.buyPrice = buyPrice;
        this.sellPrice = sellPrice;
        this.updateStock = updateStock;
    }

    public long getSupplierUid() {
        return supplierUid;
    }

    public void setSupplierUid(long supplierUid) {
        this.supplierUid = supplierUid;
    }

    public long getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(long categoryUid) {
        this.categoryUid = categoryUid;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public BigDecimal getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        this.buyPrice = buyPrice;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    public BigDecimal getUpdateStock() {
        return updateStock;
    }

    public void setUpdateStock(BigDecimal updateStock) {
        this.updateStock = updateStock;
    }
}
