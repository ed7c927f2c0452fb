/*
 * Serializable line of a picking order holding product identity, display text, stock position,
 * per-store data and the two quantities that drive the amount still to allocate. When read with
 * Gson, both quantities accept an alternate key name. Two getters add derived values: a unit label
 * that is never empty and the outstanding quantity. The quantity fields start at zero, but their
 * setters accept null, so getDiffQty checks both operands before subtracting.
 */
package cn.valririo.www.mo.warehose;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PickingOrderItem implements Serializable {

    private String productName;
    private String categoryName;
    private String barcode;
    private String attribute4;
    private String attribute6;
    private BigDecimal productUnitPrice;
    private long productUnitUid;
    private long productUid;
    private long itemId;
    private long userId;
    private boolean isTempSave;
    private String stockPosition;
    /**
     * Stored and returned by reference; null until set.
     */
    private List<StoreDatas> storeDatas;
    /**
     * Selection flag with no link to the quantities; it defaults to false.
     */
    private boolean isCheck;

    private String baseUnitName;
    /**
     * Read from requestQuantity or reqQuantity; the zero initializer covers payloads that omit the
     * key.
     */
    @SerializedName(value = "requestQuantity", alternate = "reqQuantity")
    private BigDecimal requestQuantity = BigDecimal.ZERO;//申请数量
    /**
     * Read from allocationQuantity or pdaHasRationQuantity; it has the same zero default as the
     * requested quantity.
     */
    @SerializedName(value = "allocationQuantity", alternate = "pdaHasRationQuantity")
    private BigDecimal allocationQuantity = BigDecimal.ZERO;//分配完成数量

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getAttribute4() {
        return attribute4;
    }

    public void setAttribute4(String attribute4) {
        this.attribute4 = attribute4;
    }

    public String getAttribute6() {
        return attribute6;
    }

    public void setAttribute6(String attribute6) {
        this.attribute6 = attribute6;
    }

    public String getBaseUnitName() {
        return baseUnitName;
    }

    public void setBaseUnitName(String baseUnitName) {
        this.baseUnitName = baseUnitName;
    }

    /**
     * Returns the placeholder "无" when baseUnitName is null or empty, so list rows always get a
     * unit label; getBaseUnitName still returns the raw value.
     */
    public String getShowUnitName() {
        if (TextUtils.isEmpty(baseUnitName)) {
            return "无";
        }

        return baseUnitName;
    }

    public BigDecimal getRequestQuantity() {
        return requestQuantity;
    }

    public void setRequestQuantity(BigDecimal requestQuantity) {
        this.requestQuantity = requestQuantity;
    }

    public BigDecimal getAllocationQuantity() {
        return allocationQuantity;
    }

    public void setAllocationQuantity(BigDecimal allocationQuantity) {
        this.allocationQuantity = allocationQuantity;
    }

    public BigDecimal getProductUnitPrice() {
        return productUnitPrice;
    }

    public void setProductUnitPrice(BigDecimal productUnitPrice) {
        this.productUnitPrice = productUnitPrice;
    }

    public String getStockPosition() {
        return stockPosition;
    }

    public void setStockPosition(String stockPosition) {
        this.stockPosition = stockPosition;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public long getProductUnitUid() {
        return productUnitUid;
    }

    public void setProductUnitUid(long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    /**
     * Outstanding quantity as requested minus allocated: 5 requested and 2 allocated give 3, and
     * over-allocation goes negative, so 5 and 7 give -2. If either value was set to null the
     * result is zero rather than an exception.
     */
    public BigDecimal getDiffQty() {
        if (allocationQuantity != null && requestQuantity != null) {
            return requestQuantity.subtract(allocationQuantity);
        }
        return BigDecimal.ZERO;
    }

    public boolean isTempSave() {
        return isTempSave;
    }

    public void setTempSave(boolean tempSave) {
        isTempSave = tempSave;
    }

    public List<StoreDatas> getStoreDatas() {
        return storeDatas;
    }

    public void setStoreDatas(List<StoreDatas> storeDatas) {
        this.storeDatas = storeDatas;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
