/*
 * Holds one line of an allocation task, tied to a task uid and a product order item id. It records
 * allocated, short and wrong-item quantities, the wrong-item unit and amount, a stock position and
 * a weigh flag. Fields are only stored and returned; no quantity is computed from another here.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 货单分配任务明细实体
 * <p/>
 *
 */
public class SyncProductorderAllocationTaskItem extends Entity {
    private long id;

    private int userId;
    /**
     * A primitive long, so a line whose task was never set reads 0 rather than null.
     */
    private long productorderallocationtaskUid;
    //货单明细编号
    private long productOrderItemId;
    private String remarks;

    // 本次装配数量
    private BigDecimal allocationQuantity;

    // 缺货数量
    private BigDecimal refundQuantity;

    //错货数量
    private BigDecimal errorQuantity;
    //错货数量的商品单位编号
    private Long errorQuantityUnitUid;
    //错货金额
    private BigDecimal errorAmount;


    /**
     * The stock position is kept as free text with no format check.
     */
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

    /**
     * allocationQuantity, refundQuantity and errorQuantity are independent BigDecimal values that
     * stay null until set; nothing here relates them to each other or to errorAmount.
     */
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

    /**
     * errorQuantityUnitUid is a Long, so it may be null even when errorQuantity is set; callers
     * unboxing it to long must check for null first.
     */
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

    /**
     * An Integer flag, so it is null when never set and can be told apart from 0.
     */
    public Integer getIsWeighRefund() {
        return isWeighRefund;
    }

    public void setIsWeighRefund(Integer isWeighRefund) {
        this.isWeighRefund = isWeighRefund;
    }
}
