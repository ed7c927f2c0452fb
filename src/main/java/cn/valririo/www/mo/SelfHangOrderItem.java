/*
 * Describes one line of a hung order: its own UId, the owning order's UId, the product UId,
 * prices, quantity, manual discount, text fields, sort and grouping keys, a merge/split switch and
 * an attached SdkProduct. The class only stores these values; it computes no line total and
 * applies no price or discount. It is Serializable with a fixed serialVersionUID, and the attached
 * product is written along with it.
 */
package cn.valririo.www.mo;

import cn.valririo.www.vo.SdkProduct;

import java.io.Serializable;
import java.math.BigDecimal;

public class SelfHangOrderItem implements Serializable {
    /**
     * Changing this value makes previously serialized items fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 3801740632444031029L;

    private long UId;
    private long HangOrderUId;
    private long ProductUId;
    private BigDecimal CurrPrice;
    private BigDecimal PromotionalPrice;
    /**
     * Quantity is a BigDecimal, so it can hold fractional amounts such as 0.5; like the prices, it
     * is null until set.
     */
    private BigDecimal Quantity;
    private BigDecimal ManualDiscount;
    private String Barcode;
    private String Remarks;
    private String Tags;
    private int Sort;
    private long GroupUId;
    private String Datetime;
    /**
     * Reads false when never set.
     */
    private boolean DisableMergeAndSplit;
    /**
     * The name Package is legal because only the lowercase package is reserved; the setter's
     * parameter is named aPackage to keep it apart from the field.
     */
    private String Package;
    private long GroupBatchUId;
    /**
     * Java serialization of an item also writes this product, and fails if the object held here is
     * not serializable at runtime.
     */
    private SdkProduct BelongProduct;


    public long getUId() {
        return UId;
    }

    public void setUId(long UId) {
        this.UId = UId;
    }

    public long getHangOrderUId() {
        return HangOrderUId;
    }

    public void setHangOrderUId(long HangOrderUId) {
        this.HangOrderUId = HangOrderUId;
    }

    public long getProductUId() {
        return ProductUId;
    }

    public void setProductUId(long ProductUId) {
        this.ProductUId = ProductUId;
    }

    public BigDecimal getCurrPrice() {
        return CurrPrice;
    }

    public void setCurrPrice(BigDecimal CurrPrice) {
        this.CurrPrice = CurrPrice;
    }

    public BigDecimal getPromotionalPrice() {
        return PromotionalPrice;
    }

    public void setPromotionalPrice(BigDecimal PromotionalPrice) {
        this.PromotionalPrice = PromotionalPrice;
    }

    public BigDecimal getQuantity() {
        return Quantity;
    }

    public void setQuantity(BigDecimal Quantity) {
        this.Quantity = Quantity;
    }

    public BigDecimal getManualDiscount() {
        return ManualDiscount;
    }

    public void setManualDiscount(BigDecimal ManualDiscount) {
        this.ManualDiscount = ManualDiscount;
    }

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String Barcode) {
        this.Barcode = Barcode;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }

    public String getTags() {
        return Tags;
    }

    public void setTags(String Tags) {
        this.Tags = Tags;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int Sort) {
        this.Sort = Sort;
    }

    public long getGroupUId() {
        return GroupUId;
    }

    public void setGroupUId(long GroupUId) {
        this.GroupUId = GroupUId;
    }

    public String getDatetime() {
        return Datetime;
    }

    public void setDatetime(String Datetime) {
        this.Datetime = Datetime;
    }

    public boolean isDisableMergeAndSplit() {
        return DisableMergeAndSplit;
    }

    public void setDisableMergeAndSplit(boolean DisableMergeAndSplit) {
        this.DisableMergeAndSplit = DisableMergeAndSplit;
    }

    public String getPackage() {
        return Package;
    }

    public void setPackage(String aPackage) {
        Package = aPackage;
    }

    public long getGroupBatchUId() {
        return GroupBatchUId;
    }

    public void setGroupBatchUId(long groupBatchUId) {
        GroupBatchUId = groupBatchUId;
    }

    public SdkProduct getBelongProduct() {
        return BelongProduct;
    }

    public void setBelongProduct(SdkProduct belongProduct) {
        BelongProduct = belongProduct;
    }
}
