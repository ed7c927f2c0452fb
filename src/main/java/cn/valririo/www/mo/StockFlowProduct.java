/*
 * Serializable snapshot of one product with its category, supplier, sell and buy prices, and a
 * list of StockFlowHistory entries. The all-argument constructor is the only way to build one, and
 * setters can replace any field afterwards. No value is derived, converted or validated here.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class StockFlowProduct implements Serializable {
    private static final long serialVersionUID = -428601495175198262L;

    private long productUid;
    private String productName;
    private long categoryUid;
    private String categoryName;
    /**
     * Prices are BigDecimal and may be null. Callers do all arithmetic and comparison; compareTo
     * treats 1.0 and 1.00 as equal, but equals does not, because equals also compares scale.
     */
    private BigDecimal sellPrice;
    private BigDecimal buyPrice;
    private long supplierUid;
    private String supplierName;
    /**
     * The constructor, getter and setter pass the caller's list straight through. Changes made to
     * that list outside this object show up here, and the reverse is also true.
     */
    private List<StockFlowHistory> stockFlowHistories;

    /**
     * Arguments are assigned in the listed order with no null or range checks. The three uids are
     * primitive longs, so a caller has to express "no value" with some number, such as 0.
     */
    public StockFlowProduct(long productUid, String productName, long categoryUid, String categoryName, BigDecimal sellPrice, BigDecimal buyPrice, long supplierUid, String supplierName, List<StockFlowHistory> stockFlowHistories) {
        this.productUid = productUid;
        this.productName = productName;
        this.categoryUid = categoryUid;
        this.categoryName = categoryName;
        this.sellPrice = sellPrice;
        this.buyPrice = buyPrice;
        this.supplierUid = supplierUid;
        this.supplierName = supplierName;
        this.stockFlowHistories = stockFlowHistories;
    }

    public long getProductUid() {
        return productUid;
    }

    public String getProductName() {
        return productName;
    }

    public long getCategoryUid() {
        return categoryUid;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public BigDecimal getBuyPrice() {
        return buyPrice;
    }

    public long getSupplierUid() {
        return supplierUid;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public List<StockFlowHistory> getStockFlowHistories() {
        return stockFlowHistories;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCategoryUid(long categoryUid) {
        this.categoryUid = categoryUid;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        this.buyPrice = buyPrice;
    }

    public void setSupplierUid(long supplierUid) {
        this.supplierUid = supplierUid;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setStockFlowHistories(List<StockFlowHistory> stockFlowHistories) {
        this.stockFlowHistories = stockFlowHistories;
    }
}
