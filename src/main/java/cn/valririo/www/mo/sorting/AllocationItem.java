/*
 * Describes one allocated order line: its order source, the allocation number, quantities in the
 * main and auxiliary units, gift and shortage quantities, package weight, a remark and a list of
 * remaining-quantity operation records. The methods only store and return values with no defaults,
 * so any BigDecimal, Long or String field may come back null. Identity rests on uid alone. Equals
 * and hashCode ignore every other field, so two items with the same uid count as one in sets and
 * maps even when their quantities differ.
 */
package cn.valririo.www.mo.sorting;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class AllocationItem implements Serializable {
    /**
     * This is the only field that equals and hashCode use. Changing it while the item is inside a
     * HashSet, or is a HashMap key, leaves the item filed under its old hash.
     */
    private Long uid;
    /**
     * A java.util.Date is mutable and is stored and returned by reference, so a caller who changes
     * the returned Date also changes this item.
     */
    private Date createdDateTime;
    /**
     * 订单来源
     * dkkkt-快递快铺小程序
     * sgwd -实购微店小程序
     * ydsc-云到上菜小程序
     * <p>
     * pos - 收银机
     * <p>
     * allocation-分拆时入账
     */
    private String orderSourceType;

    /**
     * 渠道单号
     */
    private String orderSourceKey;

    /**
     * 分配单号
     */
    private String allocationNumber;

    /**
     * 渠道goods表key
     */
    private String orderItemSourceKey;

    /**
     * 分配商品数量
     */
    private BigDecimal allocationQuantity;

    /**
     * Quantity in the auxiliary unit, paired with allocationAuxiliaryProductUnitUid; nothing here
     * converts it to or from allocationQuantity.
     */
    private BigDecimal allocationAuxiliaryQuantity;

    /**
     * 分配商品单位Uid
     */
    private Long allocationProductUnitUid;

    /**
     * 辅料单位Uid
     */
    private Long allocationAuxiliaryProductUnitUid;

    /**
     * 赠送数量
     */
    private BigDecimal allocationGiftQuantity;

    // 包装重量
    private BigDecimal packageWeight;

    /**
     * 备注
     */
    private String remark;

    /**
     * 缺货数量
     */
    private BigDecimal shortageQuantity;


    /**
     * Stored and returned as given, without copying, and null until set.
     */
    private List<OperateAllocationProductRemainingQuantityLogItemInfo> operateRemainingQuantityInfos;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Date getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(Date createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    /**
     * Returned as stored. The value is not checked against the source codes listed on the field,
     * so any string is accepted.
     */
    public String getOrderSourceType() {
        return orderSourceType;
    }

    public void setOrderSourceType(String orderSourceType) {
        this.orderSourceType = orderSourceType;
    }

    public String getOrderSourceKey() {
        return orderSourceKey;
    }

    public void setOrderSourceKey(String orderSourceKey) {
        this.orderSourceKey = orderSourceKey;
    }

    public String getOrderItemSourceKey() {
        return orderItemSourceKey;
    }

    public void setOrderItemSourceKey(String orderItemSourceKey) {
        this.orderItemSourceKey = orderItemSourceKey;
    }

    /**
     * No zero default, so the allocation, gift and shortage quantities can all be null when unset.
     */
    public BigDecimal getAllocationQuantity() {
        return allocationQuantity;
    }

    public void setAllocationQuantity(BigDecimal allocationQuantity) {
        this.allocationQuantity = allocationQuantity;
    }

    public Long getAllocationProductUnitUid() {
        return allocationProductUnitUid;
    }

    public void setAllocationProductUnitUid(Long allocationProductUnitUid) {
        this.allocationProductUnitUid = allocationProductUnitUid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public BigDecimal getShortageQuantity() {
        return shortageQuantity;
    }

    public void setShortageQuantity(BigDecimal shortageQuantity) {
        this.shortageQuantity = shortageQuantity;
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

    public String getAllocationNumber() {
        return allocationNumber;
    }

    public void setAllocationNumber(String allocationNumber) {
        this.allocationNumber = allocationNumber;
    }

    public BigDecimal getAllocationGiftQuantity() {
        return allocationGiftQuantity;
    }

    public void setAllocationGiftQuantity(BigDecimal allocationGiftQuantity) {
        this.allocationGiftQuantity = allocationGiftQuantity;
    }

    public BigDecimal getPackageWeight() {
        return packageWeight;
    }

    public void setPackageWeight(BigDecimal packageWeight) {
        this.packageWeight = packageWeight;
    }

    public List<OperateAllocationProductRemainingQuantityLogItemInfo> getOperateRemainingQuantityInfos() {
        return operateRemainingQuantityInfos;
    }

    public void setOperateRemainingQuantityInfos(List<OperateAllocationProductRemainingQuantityLogItemInfo> operateRemainingQuantityInfos) {
        this.operateRemainingQuantityInfos = operateRemainingQuantityInfos;
    }

    /**
     * Equal when the uids are equal, including when both are null, so two items that have no uid
     * yet are treated as the same item.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AllocationItem that = (AllocationItem) o;
        return Objects.equals(uid, that.uid);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: 0 for a null uid, otherwise the uid's own hash.
        return uid != null ? uid.hashCode() : 0;
    }
}
