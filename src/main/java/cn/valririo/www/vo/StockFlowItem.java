/*
 * Carries one stock-flow line: a barcode, the stock change, the supplier uid and the buy price.
 * All four are nullable objects that start null.
 */
package cn.valririo.www.vo;

import java.math.BigDecimal;

public class StockFlowItem {

    private String barcode;
    /**
     * These field names start with a capital letter and differ in case from the setter parameters,
     * which is why the setters assign them without a this qualifier.
     */
    private BigDecimal UpdateStock;
    private Long SupplierUid;
    private BigDecimal BuyPrice;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public BigDecimal getUpdateStock() {
        return UpdateStock;
    }

    public void setUpdateStock(BigDecimal updateStock) {
        UpdateStock = updateStock;
    }

    public Long getSupplierUid() {
        return SupplierUid;
    }

    public void setSupplierUid(Long supplierUid) {
        SupplierUid = supplierUid;
    }

    public BigDecimal getBuyPrice() {
        return BuyPrice;
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        BuyPrice = buyPrice;
    }
}
