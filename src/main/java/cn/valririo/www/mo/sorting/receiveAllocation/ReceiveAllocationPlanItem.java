/*
 * Holds one product line of a receive allocation plan. It records the quantities originally
 * received, both in the main unit and in the unit chosen at receipt, along with the prices
 * relative to those units. It also records the quantities allocated during sorting, including an
 * auxiliary-unit figure. Apart from getters and setters, its only behaviour is identity, which
 * rests on id alone. Primitive fields read 0 when unset, while the boxed Long and BigDecimal
 * fields stay null, so callers must check those for null before doing arithmetic.
 * ReceiveAllocationPlanItemDto extends it with unit names, verification logs and the looked-up
 * product.
 */
package cn.valririo.www.mo.sorting.receiveAllocation;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

public class ReceiveAllocationPlanItem implements Serializable {

    /**
     * The only field used by equals and hashCode; a newly built item holds 0 here until setId is
     * called.
     */
    private long id;
    private int userId;
    /**
     * A primitive long, so an item not yet linked to a plan reports 0 rather than null.
     */
    private long allocationPlanUid;
    /**
     * ReceiveAllocationPlanItemDto.getSdkProduct looks the product up by this value, so it must be
     * set before that getter is first called.
     */
    private long productUid;
    //本地StockFlowItem id
    private Long stockFlowItemId;
    //原始收货数量-主单位
    private BigDecimal originalRevQuantity;
    //原始赠品收货数量-主单位
    private BigDecimal originalRevGiftQuantity;
    //原始收货商品单位 uid
    private Long originalRevProductUnitUid;
    //原始收货数量-选择单位
    private BigDecimal originalRevBaseQuantity;
    //原始赠品收货数量-选择单位
    private BigDecimal originalRevBaseGiftQuantity;
    //商品相对单价信息
    private BigDecimal productUnitPrice;
    //基础单位
    private Long baseProductUnitUid;
    //基础单位相对价格信息
    private BigDecimal productbaseUnitPrice;

    //库位信息
    private String stockPosition;
    /**
     * Stored as a short, while ReceiveAllocationPlanItemStatus carries an int, so copying a status
     * update into this field takes an explicit narrowing cast.
     */
    private short status;
    //分拣数量
    private BigDecimal allocationQuantity;
    //赠品分拣数量
    private BigDecimal allocationGiftQuantity;
    //辅助单位分拣数量
    private BigDecimal allocationAuxiliaryQuantity;
    //辅助单位uid 分拣辅单位
    private Long allocationAuxiliaryProductUnitUid;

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


    public long getAllocationPlanUid() {
        return allocationPlanUid;
    }

    public void setAllocationPlanUid(long allocationPlanUid) {
        this.allocationPlanUid = allocationPlanUid;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public Long getStockFlowItemId() {
        return stockFlowItemId;
    }

    public void setStockFlowItemId(Long stockFlowItemId) {
        this.stockFlowItemId = stockFlowItemId;
    }

    public BigDecimal getOriginalRevQuantity() {
        return originalRevQuantity;
    }

    public void setOriginalRevQuantity(BigDecimal originalRevQuantity) {
        this.originalRevQuantity = originalRevQuantity;
    }

    public BigDecimal getOriginalRevGiftQuantity() {
        return originalRevGiftQuantity;
    }

    public void setOriginalRevGiftQuantity(BigDecimal originalRevGiftQuantity) {
        this.originalRevGiftQuantity = originalRevGiftQuantity;
    }

    public BigDecimal getProductUnitPrice() {
        return productUnitPrice;
    }

    public void setProductUnitPrice(BigDecimal productUnitPrice) {
        this.productUnitPrice = productUnitPrice;
    }

    public Long getOriginalRevProductUnitUid() {
        return originalRevProductUnitUid;
    }

    public void setOriginalRevProductUnitUid(Long originalRevProductUnitUid) {
        this.originalRevProductUnitUid = originalRevProductUnitUid;
    }

    public BigDecimal getOriginalRevBaseQuantity() {
        return originalRevBaseQuantity;
    }

    public void setOriginalRevBaseQuantity(BigDecimal originalRevBaseQuantity) {
        this.originalRevBaseQuantity = originalRevBaseQuantity;
    }

    public BigDecimal getOriginalRevBaseGiftQuantity() {
        return originalRevBaseGiftQuantity;
    }

    public void setOriginalRevBaseGiftQuantity(BigDecimal originalRevBaseGiftQuantity) {
        this.originalRevBaseGiftQuantity = originalRevBaseGiftQuantity;
    }

    public BigDecimal getProductbaseUnitPrice() {
        return productbaseUnitPrice;
    }

    public void setProductbaseUnitPrice(BigDecimal productbaseUnitPrice) {
        this.productbaseUnitPrice = productbaseUnitPrice;
    }

    public Long getBaseProductUnitUid() {
        return baseProductUnitUid;
    }

    public void setBaseProductUnitUid(Long baseProductUnitUid) {
        this.baseProductUnitUid = baseProductUnitUid;
    }

    public String getStockPosition() {
        return stockPosition;
    }

    public void setStockPosition(String stockPosition) {
        this.stockPosition = stockPosition;
    }

    public short getStatus() {
        return status;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public BigDecimal getAllocationQuantity() {
        return allocationQuantity;
    }

    public void setAllocationQuantity(BigDecimal allocationQuantity) {
        this.allocationQuantity = allocationQuantity;
    }

    public BigDecimal getAllocationGiftQuantity() {
        return allocationGiftQuantity;
    }

    public void setAllocationGiftQuantity(BigDecimal allocationGiftQuantity) {
        this.allocationGiftQuantity = allocationGiftQuantity;
    }

    public BigDecimal getAllocationAuxiliaryQuantity() {
        return allocationAuxiliaryQuantity;
    }

    public void setAllocationAuxiliaryQuantity(BigDecimal allocationAuxiliaryQuantity) {
        this.allocationAuxiliaryQuantity = allocationAuxiliaryQuantity;
    }

    public Long getAllocationAuxiliaryProductUnitUid() {
        return allocationAuxiliaryProductUnitUid;
    }

    public void setAllocationAuxiliaryProductUnitUid(Long allocationAuxiliaryProductUnitUid) {
        this.allocationAuxiliaryProductUnitUid = allocationAuxiliaryProductUnitUid;
    }

    /**
     * Compares only id, and only between objects of exactly the same runtime class. A
     * ReceiveAllocationPlanItemDto and a plain item with the same id are therefore not equal, and
     * any two items of one class that still hold the default id 0 are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReceiveAllocationPlanItem that = (ReceiveAllocationPlanItem) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Boxes id to Long, so the hash is the XOR of the two 32-bit halves of id, for example 5
        // for id 5; this agrees with equals comparing id alone.
        return Objects.hashCode(id);
    }
}
