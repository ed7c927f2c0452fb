/*
 * Holds per-product settings for one userId and productUid: self-help, printing, weighing, sale
 * state, counting and an estimated stock. The accessors store and return values as given; only
 * getIsWeighing changes a value on the way out.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

public class SyncCate extends Entity {
    /**
     * userId and productUid are primitives, so they read 0 until set, not null like the boxed
     * flags.
     */
    private int userId;
    private long productUid;
    private Integer canSelfHelp;
    /**
     * Printer uid lists are kept as a single String; nothing here splits or checks them.
     */
    private String printerUids;
    private String labelPrinterUids;
    private Integer isWeighing;
    private Integer sellState;
    private Integer isAllowUpdateSaleQuantity;
    private Integer isCounting;
    private String printerSetting;
    /**
     * estimateStock is a BigDecimal kept as given, with no scale or rounding applied here.
     */
    private BigDecimal estimateStock;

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

    public Integer getCanSelfHelp() {
        return canSelfHelp;
    }

    public void setCanSelfHelp(Integer canSelfHelp) {
        this.canSelfHelp = canSelfHelp;
    }

    public String getPrinterUids() {
        return printerUids;
    }

    public void setPrinterUids(String printerUids) {
        this.printerUids = printerUids;
    }

    /**
     * Unboxes the Integer field, so this returns 0 while isWeighing is still null, whereas the
     * other flag getters return null.
     */
    public int getIsWeighing() {
        return isWeighing == null ? 0 : isWeighing;
    }

    /**
     * Overloaded with setIsWeighing(Integer): an int argument picks this one and always stores a
     * non-null value, while an Integer argument, including null, picks the boxed version.
     */
    public void setIsWeighing(int isWeighing) {
        this.isWeighing = isWeighing;
    }

    public String getLabelPrinterUids() {
        return labelPrinterUids;
    }

    public void setLabelPrinterUids(String labelPrinterUids) {
        this.labelPrinterUids = labelPrinterUids;
    }

    /**
     * Only this overload can reset isWeighing to null, after which getIsWeighing reports 0 again.
     */
    public void setIsWeighing(Integer isWeighing) {
        this.isWeighing = isWeighing;
    }

    public Integer getSellState() {
        return sellState;
    }

    public void setSellState(Integer sellState) {
        this.sellState = sellState;
    }

    public Integer getIsAllowUpdateSaleQuantity() {
        return isAllowUpdateSaleQuantity;
    }

    public void setIsAllowUpdateSaleQuantity(Integer isAllowUpdateSaleQuantity) {
        this.isAllowUpdateSaleQuantity = isAllowUpdateSaleQuantity;
    }

    public Integer getIsCounting() {
        return isCounting;
    }

    public void setIsCounting(Integer isCounting) {
        this.isCounting = isCounting;
    }

    public String getPrinterSetting() {
        return printerSetting;
    }

    public void setPrinterSetting(String printerSetting) {
        this.printerSetting = printerSetting;
    }

    public BigDecimal getEstimateStock() {
        return estimateStock;
    }

    public void setEstimateStock(BigDecimal estimateStock) {
        this.estimateStock = estimateStock;
    }
}
