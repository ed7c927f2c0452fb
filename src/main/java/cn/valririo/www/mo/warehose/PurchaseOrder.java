/*
 * Serializable purchase order header with its line items and a separate list of product barcodes.
 * Every member is a plain field with a getter and setter. Nothing here sums the items, so
 * purchaseNum, purchaseGiftNum and totalUpdateStock hold only what was supplied and are not kept
 * in step with items. Both lists are stored and returned by reference, so changes made through a
 * returned list show up in this order.
 */
package cn.valririo.www.mo.warehose;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PurchaseOrder implements Serializable {

    /**
     * Primitive id, so it reads as 0 when absent.
     */
    private long id;
    private boolean isTempSave;
    /**
     * Dates are kept as the strings received; none is parsed here.
     */
    private String auditDatetime;
    private String createdDatetime;
    private String orderNumber;
    /**
     * Unlike the item class, these BigDecimal totals have no zero default and may be null, so
     * callers doing arithmetic on them need their own null check.
     */
    private BigDecimal purchaseNum;
    private BigDecimal purchaseGiftNum;
    private String remarks;
    private String statusName;
    private String storeName;
    private String supplierName;
    private BigDecimal totalUpdateStock;
    private List<PurchaseOrderItem> items;
    /**
     * Barcode list independent of items; nothing here checks that it matches the items' barcodes.
     */
    private List<String> ProductBarcodeList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAuditDatetime() {
        return auditDatetime;
    }

    public void setAuditDatetime(String auditDatetime) {
        this.auditDatetime = auditDatetime;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public BigDecimal getPurchaseNum() {
        return purchaseNum;
    }

    public void setPurchaseNum(BigDecimal purchaseNum) {
        this.purchaseNum = purchaseNum;
    }

    public BigDecimal getPurchaseGiftNum() {
        return purchaseGiftNum;
    }

    public void setPurchaseGiftNum(BigDecimal purchaseGiftNum) {
        this.purchaseGiftNum = purchaseGiftNum;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public BigDecimal getTotalUpdateStock() {
        return totalUpdateStock;
    }

    public void setTotalUpdateStock(BigDecimal totalUpdateStock) {
        this.totalUpdateStock = totalUpdateStock;
    }

    /**
     * Boolean-style accessor pair for isTempSave, which defaults to false.
     */
    public boolean isTempSave() {
        return isTempSave;
    }

    public void setTempSave(boolean tempSave) {
        isTempSave = tempSave;
    }

    public List<PurchaseOrderItem> getItems() {
        return items;
    }

    public void setItems(List<PurchaseOrderItem> items) {
        this.items = items;
    }

    public void setProductBarcodeList(List<String> productBarcodeList) {
        ProductBarcodeList = productBarcodeList;
    }

    public List<String> getProductBarcodeList() {
        return ProductBarcodeList;
    }
}
