/*
 * Holds one product line of a request sheet: product, quantity, supplier, names and attributes,
 * prices, unit data, sorting results and a list of allocation items. Gson maps the JSON keys id
 * and allocationItems onto productRequestItemId and productRequestAllocationItemList. equals
 * compares the product uid and the quantity's value, and clone gives a shallow copy. isSorted
 * reports whether a positive sorting quantity has been recorded.
 */
package cn.valririo.www.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 商品请货单不同供应商对象
 */
public class SdkProductRequestItem implements Serializable, Cloneable {
    private static final long serialVersionUID = -1197712782111590173L;
    private long productRequestId;
    /**
     * Read from and written to the JSON key id.
     */
    @SerializedName("id")
    private long productRequestItemId;
    private long productUid;
    private BigDecimal quantity;
    private long supplierUid;
    private String productName;
    private String productAttr1;
    private String productAttr2;
    private BigDecimal productBuyPrice;
    /**
     * Transient: Java serialization skips it, and so does Gson under its default settings. It
     * lives only in memory and is null after deserialization.
     */
    private transient BigDecimal productSellPrice;
    private long userId;
    private long requestUid;

    /**
     * Its value alone decides isSorted; a null or non-positive quantity means not sorted.
     */
    private BigDecimal sortingQty;
    private long sortingProductUnitUid;
    @SerializedName("allocationItems")
    private List<ProductRequestAllocationItem> productRequestAllocationItemList;
    /**
     * A boxed Long, so it can be null when no unit is set, unlike the primitive
     * sortingProductUnitUid, which defaults to 0.
     */
    private Long productUnitUid;
    private String productUnitName;
    // 多规格单价
    private BigDecimal productUnitPrice;

    /**
     * Transient like productSellPrice, so these fields do not survive serialization either.
     */
    private transient String serialNumber;
    private transient String storeName;

    /**
     * Sets eight fields. The request ids, userId, requestUid, the sorting and unit fields, the
     * allocation list, serial number and store name keep their defaults until set.
     */
    public SdkProductRequestItem(long productUid, BigDecimal quantity, long supplierUid, String productName, String productAttr1, String productAttr2, BigDecimal productBuyPrice, BigDecimal productSellPrice) {
        this.productUid = productUid;
        this.quantity = quantity;
        this.supplierUid = supplierUid;
        this.productName = productName;
        this.productAttr1 = productAttr1;
        this.productAttr2 = productAttr2;
        this.productBuyPrice = productBuyPrice;
        this.productSellPrice = productSellPrice;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public long getSupplierUid() {
        return supplierUid;
    }

    public void setSupplierUid(long supplierUid) {
        this.supplierUid = supplierUid;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductAttr1() {
        return productAttr1;
    }

    public void setProductAttr1(String productAttr1) {
        this.productAttr1 = productAttr1;
    }

    public String getProductAttr2() {
        return productAttr2;
    }

    public void setProductAttr2(String productAttr2) {
        this.productAttr2 = productAttr2;
    }

    public BigDecimal getProductBuyPrice() {
        return productBuyPrice;
    }

    public void setProductBuyPrice(BigDecimal productBuyPrice) {
        this.productBuyPrice = productBuyPrice;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SdkProductRequestItem) {
            SdkProductRequestItem item = (SdkProductRequestItem) obj;
            // Matches on productUid and quantity only, comparing quantity with compareTo so scale
            // is ignored: 2 and 2.00 are equal, though BigDecimal.equals would say they differ.
            // Both quantities must be non-null, since compareTo throws on null. Null or an object
            // of another type fails the instanceof check and gives false.
            return item.productUid == this.productUid && item.quantity.compareTo(this.quantity) == 0;
        }
        return false;
    }

    @Override
    public SdkProductRequestItem clone() {
        SdkProductRequestItem sdkProductRequestItem = null;
        try {
            // Object.clone makes a shallow copy. BigDecimal and String fields are immutable, but
            // the allocation item list is the same object in both copies.
            sdkProductRequestItem = (SdkProductRequestItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return sdkProductRequestItem;
    }

    public boolean isSorted() {
        // True only for a recorded quantity above zero: null gives false, 0 gives false, 0.5 gives
        // true. The null check must come first, or compareTo would throw.
        return sortingQty != null && sortingQty.compareTo(BigDecimal.ZERO) > 0;
    }

    public BigDecimal getProductSellPrice() {
        return productSellPrice;
    }

    public void setProductSellPrice(BigDecimal productSellPrice) {
        this.productSellPrice = productSellPrice;
    }

    public Long getProductUnitUid() {
        return productUnitUid;
    }

    public void setProductUnitUid(Long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    public void setProductUnitName(String productUnitName) {
        this.productUnitName = productUnitName;
    }

    public long getProductRequestId() {
        return productRequestId;
    }

    public void setProductRequestId(long productRequestId) {
        this.productRequestId = productRequestId;
    }

    public long getProductRequestItemId() {
        return productRequestItemId;
    }

    public void setProductRequestItemId(long productRequestItemId) {
        this.productRequestItemId = productRequestItemId;
    }

    public BigDecimal getSortingQty() {
        return sortingQty;
    }

    public void setSortingQty(BigDecimal sortingQty) {
        this.sortingQty = sortingQty;
    }

    public long getSortingProductUnitUid() {
        return sortingProductUnitUid;
    }

    public void setSortingProductUnitUid(long sortingProductUnitUid) {
        this.sortingProductUnitUid = sortingProductUnitUid;
    }

    public List<ProductRequestAllocationItem> getProductRequestAllocationItemList() {
        return productRequestAllocationItemList;
    }

    public void setProductRequestAllocationItemList(List<ProductRequestAllocationItem> productRequestAllocationItemList) {
        this.productRequestAllocationItemList = productRequestAllocationItemList;
    }

    public long getRequestUid() {
        return requestUid;
    }

    public void setRequestUid(long requestUid) {
        this.requestUid = requestUid;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public BigDecimal getProductUnitPrice() {
        return productUnitPrice;
    }

    public void setProductUnitPrice(BigDecimal productUnitPrice) {
        this.productUnitPrice = productUnitPrice;
    }
}
