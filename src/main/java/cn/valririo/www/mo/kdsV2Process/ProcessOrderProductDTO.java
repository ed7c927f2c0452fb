/*
 * Carries one product row of a production process order between layers. The row holds identifiers,
 * display names and BigDecimal quantities, and derives a progress value and a progress text from
 * the completion percentage. Four quantity getters turn a null field into BigDecimal.ZERO on first
 * read and keep it, so those reads never return null, while the other BigDecimal getters can.
 * Equality and hashing use productUid alone, so rows for the same product collapse into one entry
 * in hash-based collections even when their process or order item differs.
 */
package cn.valririo.www.mo.kdsV2Process;

import cn.valririo.www.util.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * Serializable with no transient fields, so every instance field takes part in default
 * serialization.
 */
public class ProcessOrderProductDTO implements Serializable {
    /**
     * Not used by equals or hashCode, so rows from different process orders with the same
     * productUid compare equal.
     */
    private Long erpProductionProcessOrderUid;
    private Long orderItemUid;
    private Long processUid;
    private String processName;
    /**
     * Kept as an Integer, so it is null until set rather than 0.
     */
    private Integer processSort;
    private String categoryName;
    private Long categoryUid;
    private Long productUid;
    private String productName;
    /**
     * The auxiliary unit pair (uid and name) sits beside the product unit pair, and nothing in
     * this class converts quantities between the two.
     */
    private Long auxiliaryUnitUid;
    private String auxiliaryUnitName;
    private Long productUnitUid;
    private String productUnitName;
    private String barcode;
    //计划生产件数
    private BigDecimal planQuantity;
    //流转件数
    private BigDecimal processingQuantity;
    //已完成数量
    private BigDecimal completeAmount;
    //产品是否启用批次号；0-未开启,1-开启
    private Integer productEnableBatch;
    //保质期，单位天，0为未启用，大于0的正整数表示启用
    private Integer productShelfLife;
    //是否虚拟工序产品，0-否, 1-是
    private int isVirtual;
    //上游 进料品工序，关联未入账入库（直接入账入库） 0-否 1-是
    private Integer isProduction;
    //完成百分比
    private BigDecimal completePercentage;
    //交接数量
    private BigDecimal handoverQuantity;
    // 已生成的盘点任务的报废库存
    private BigDecimal discardInventoryQuantity;
    // 已完成总件数
    private BigDecimal alreadyQuantity;
    // 仓库库存
    private BigDecimal productStock;

    public Long getErpProductionProcessOrderUid() {
        return erpProductionProcessOrderUid;
    }

    public void setErpProductionProcessOrderUid(Long erpProductionProcessOrderUid) {
        this.erpProductionProcessOrderUid = erpProductionProcessOrderUid;
    }

    public Long getOrderItemUid() {
        return orderItemUid;
    }

    public void setOrderItemUid(Long orderItemUid) {
        this.orderItemUid = orderItemUid;
    }

    public Long getProcessUid() {
        return processUid;
    }

    public void setProcessUid(Long processUid) {
        this.processUid = processUid;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public Integer getProcessSort() {
        return processSort;
    }

    public void setProcessSort(Integer processSort) {
        this.processSort = processSort;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Long getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(Long categoryUid) {
        this.categoryUid = categoryUid;
    }

    public Long getProductUid() {
        return productUid;
    }

    public void setProductUid(Long productUid) {
        this.productUid = productUid;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * Lazy default: a null plan quantity is written back as BigDecimal.ZERO, so after the first
     * read the field is non-null and callers can do arithmetic without a null check. A later
     * setPlanQuantity(null) restores null until the next read.
     */
    public BigDecimal getPlanQuantity() {
        if (planQuantity == null) {
            planQuantity = BigDecimal.ZERO;
        }
        return planQuantity;
    }

    public void setPlanQuantity(BigDecimal planQuantity) {
        this.planQuantity = planQuantity;
    }

    /**
     * Unlike planQuantity, this is returned as stored, so it may be null.
     */
    public BigDecimal getProcessingQuantity() {
        return processingQuantity;
    }

    public void setProcessingQuantity(BigDecimal processingQuantity) {
        this.processingQuantity = processingQuantity;
    }

    /**
     * Same lazy zero default as getPlanQuantity.
     */
    public BigDecimal getCompleteAmount() {
        if (completeAmount == null) {
            completeAmount = BigDecimal.ZERO;
        }
        return completeAmount;
    }

    public void setCompleteAmount(BigDecimal completeAmount) {
        this.completeAmount = completeAmount;
    }

    public Integer getProductEnableBatch() {
        return productEnableBatch;
    }

    public void setProductEnableBatch(Integer productEnableBatch) {
        this.productEnableBatch = productEnableBatch;
    }

    public Integer getProductShelfLife() {
        return productShelfLife;
    }

    public void setProductShelfLife(Integer productShelfLife) {
        this.productShelfLife = productShelfLife;
    }

    /**
     * The field is a primitive int, so a row that was never set reads as 0.
     */
    public int getIsVirtual() {
        return isVirtual;
    }

    public void setIsVirtual(int isVirtual) {
        this.isVirtual = isVirtual;
    }

    public Integer getIsProduction() {
        return isProduction;
    }

    public void setIsProduction(Integer isProduction) {
        this.isProduction = isProduction;
    }

    /**
     * Same lazy zero default; getProgress and getProgressStr go through this getter, so they never
     * see null.
     */
    public BigDecimal getCompletePercentage() {
        if (completePercentage == null) {
            completePercentage = BigDecimal.ZERO;
        }
        return completePercentage;
    }

    public void setCompletePercentage(BigDecimal completePercentage) {
        this.completePercentage = completePercentage;
    }

    /**
     * No default here, so null passes through to the caller.
     */
    public BigDecimal getHandoverQuantity() {
        return handoverQuantity;
    }

    public void setHandoverQuantity(BigDecimal handoverQuantity) {
        this.handoverQuantity = handoverQuantity;
    }

    /**
     * Lazy zero default as well, written back into the field.
     */
    public BigDecimal getDiscardInventoryQuantity() {
        if (discardInventoryQuantity == null) {
            discardInventoryQuantity = BigDecimal.ZERO;
        }
        return discardInventoryQuantity;
    }

    public void setDiscardInventoryQuantity(BigDecimal discardInventoryQuantity) {
        this.discardInventoryQuantity = discardInventoryQuantity;
    }

    public Long getAuxiliaryUnitUid() {
        return auxiliaryUnitUid;
    }

    public void setAuxiliaryUnitUid(Long auxiliaryUnitUid) {
        this.auxiliaryUnitUid = auxiliaryUnitUid;
    }

    public String getAuxiliaryUnitName() {
        return auxiliaryUnitName;
    }

    public void setAuxiliaryUnitName(String auxiliaryUnitName) {
        this.auxiliaryUnitName = auxiliaryUnitName;
    }

    /**
     * Returned as stored with no zero default; getProductStock below behaves the same.
     */
    public BigDecimal getAlreadyQuantity() {
        return alreadyQuantity;
    }

    public void setAlreadyQuantity(BigDecimal alreadyQuantity) {
        this.alreadyQuantity = alreadyQuantity;
    }

    public BigDecimal getProductStock() {
        return productStock;
    }

    public void setProductStock(BigDecimal productStock) {
        this.productStock = productStock;
    }

    //完成进度
    public BigDecimal getProgress(){
        // Returns the completion percentage unchanged. It goes through the getter, so a null field
        // becomes zero first.
        return getCompletePercentage();
    }
    /**
     * Formats the progress with DecimalUtil.formatDecimal and appends a space and a percent sign.
     * The value is used as is, with no scaling by 100, so a stored percentage of 50 gives the
     * formatted 50 followed by " %".
     */
    public String getProgressStr(){
        return DecimalUtil.formatDecimal(getProgress())+" %";
    }
    /**
     * Two rows are equal when their productUid values are equal, including when both are null.
     * Because getClass must match exactly, a subclass instance never equals a base instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProcessOrderProductDTO that = (ProcessOrderProductDTO) o;
        return Objects.equals(productUid, that.productUid);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: it hashes productUid and uses 0 when it is null, so every row
        // without a product id shares one bucket.
        return productUid != null ? productUid.hashCode() : 0;
    }
}
