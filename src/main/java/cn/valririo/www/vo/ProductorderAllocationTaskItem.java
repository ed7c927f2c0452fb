/*
 * Holds one line of an allocation task: identifiers for its task and order item, remarks,
 * allocated, refunded and error quantities, an optional error unit and amount, a stock position
 * and a weigh-refund flag. The three quantities start at BigDecimal.ZERO, while the other object
 * fields start null and the primitive ids start at 0. equals and hashCode both use all twelve
 * fields, so two items match only when every value agrees.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

public class ProductorderAllocationTaskItem implements Serializable {


    private long id;


    private int userId;


    private long productorderallocationtaskUid;


    private long productOrderItemId;

    private String remarks;


    /**
     * Starting at ZERO lets a fresh item be summed without a null check; the same holds for
     * refundQuantity and errorQuantity, though a setter call with null still puts null back.
     */
    private BigDecimal allocationQuantity = BigDecimal.ZERO;


    private BigDecimal refundQuantity = BigDecimal.ZERO;

    private BigDecimal errorQuantity = BigDecimal.ZERO;

    /**
     * Boxed Long and Integer (here and in isWeighRefund) can be null for not set, unlike the
     * primitive id fields, which read 0.
     */
    private Long errorQuantityUnitUid;

    private BigDecimal errorAmount;

    private String stockPosition;

    private Integer isWeighRefund;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getProductorderallocationtaskUid() {
        return productorderallocationtaskUid;
    }

    public void setProductorderallocationtaskUid(long productorderallocationtaskUid) {
        this.productorderallocationtaskUid = productorderallocationtaskUid;
    }

    public long getProductOrderItemId() {
        return productOrderItemId;
    }

    public void setProductOrderItemId(long productOrderItemId) {
        this.productOrderItemId = productOrderItemId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public BigDecimal getAllocationQuantity() {
        return allocationQuantity;
    }

    public void setAllocationQuantity(BigDecimal allocationQuantity) {
        this.allocationQuantity = allocationQuantity;
    }

    public BigDecimal getRefundQuantity() {
        return refundQuantity;
    }

    public void setRefundQuantity(BigDecimal refundQuantity) {
        this.refundQuantity = refundQuantity;
    }

    public BigDecimal getErrorQuantity() {
        return errorQuantity;
    }

    public void setErrorQuantity(BigDecimal errorQuantity) {
        this.errorQuantity = errorQuantity;
    }

    public Long getErrorQuantityUnitUid() {
        return errorQuantityUnitUid;
    }

    public void setErrorQuantityUnitUid(Long errorQuantityUnitUid) {
        this.errorQuantityUnitUid = errorQuantityUnitUid;
    }

    public BigDecimal getErrorAmount() {
        return errorAmount;
    }

    public void setErrorAmount(BigDecimal errorAmount) {
        this.errorAmount = errorAmount;
    }

    public String getStockPosition() {
        return stockPosition;
    }

    public void setStockPosition(String stockPosition) {
        this.stockPosition = stockPosition;
    }

    public Integer getIsWeighRefund() {
        return isWeighRefund;
    }

    public void setIsWeighRefund(Integer isWeighRefund) {
        this.isWeighRefund = isWeighRefund;
    }

    /**
     * BigDecimal.equals, reached through Objects.equals, also compares scale, so quantities 1.0
     * and 1.00 make two items unequal; comparing getClass() rather than using instanceof means a
     * subclass instance never equals a base instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProductorderAllocationTaskItem that = (ProductorderAllocationTaskItem) o;
        return id == that.id &&
                userId == that.userId &&
                productorderallocationtaskUid == that.productorderallocationtaskUid &&
                productOrderItemId == that.productOrderItemId &&
                Objects.equals(remarks, that.remarks) &&
                Objects.equals(allocationQuantity, that.allocationQuantity) &&
                Objects.equals(refundQuantity, that.refundQuantity) &&
                Objects.equals(errorQuantity, that.errorQuantity) &&
                Objects.equals(errorQuantityUnitUid, that.errorQuantityUnitUid) &&
                Objects.equals(errorAmount, that.errorAmount) &&
                Objects.equals(stockPosition, that.stockPosition) &&
                Objects.equals(isWeighRefund, that.isWeighRefund);
    }

    /**
     * Hashes the same twelve fields that equals compares, so equal items give equal hashes;
     * because every field is mutable, changing one while the item sits in a HashSet or as a
     * HashMap key leaves it under its old hash, where lookups no longer find it.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, userId, productorderallocationtaskUid, productOrderItemId, remarks,
                allocationQuantity, refundQuantity, errorQuantity, errorQuantityUnitUid, errorAmount,
                stockPosition, isWeighRefund);
    }
}
