/*
 * Represents one remaining allocation record: a box with quantities in the base and auxiliary
 * units, a status, links to its plan and allocation, and how and to whom it was allocated. It
 * turns the numeric status and allocation type into display labels and loads its product lazily
 * from ProductTable by productUid. It also converts itself into a NeedAllocationOrderItem for the
 * allocation step. The nested classes hold the int codes that the status, allocation type and
 * receiver type fields take. Equality and hashing rely on uid alone.
 */
package cn.valririo.www.mo.sorting;

import cn.valririo.www.db.ProductTable;
import cn.valririo.www.vo.SdkProduct;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

public class AllocationItemRemain implements Serializable {
    private Long uid;

    /**
     * Cache for the product looked up by productUid. It is filled by the first getSdkProduct call
     * that finds a product and can be replaced through setSdkProduct.
     */
    private SdkProduct sdkProduct;

    private Long auxiliaryProductUnitUid;

    private BigDecimal auxiliaryQuantity;

    private String boxNumber;

    /**
     * Kept as a string and never parsed here.
     */
    private String createdDatetime;

    private Long productUid;

    private Long productUnitUid;

    /**
     * Quantity in the product unit; bulidsNeedAllocationOrderItem passes it on as the sorted
     * value.
     */
    private BigDecimal quantity;
    /**
     * 拆箱的状态，0-待分配,100-已分配
     */
    private Integer status;

    private Long allocationPlanUid;

    /**
     * Both an id and a uid are kept for the plan item and for the allocation item, and each is set
     * and read on its own.
     */
    private Long allocationPlanItemId;

    private Long allocationUid;

    private Long allocationItemId;

    private Long allocationItemUid;

    /**
     * 1-智能分配，2 手动分配，3-领用 4-拆箱
     */
    private int allocationType;

    /**
     * 拆箱操作时间
     */
    private String allocationDateTime;

    /**
     * 领用目标 1-门店（智能分配）；2-大客零售（手动分配）；3-供应链门店（手动分配）
     */
    private int reciveObjectType;

    /**
     * 领用目标key 1-门店orderSourceKey 2-大客零售 3-忽略
     */
    private String reciveObjectKey;

    /**
     * 领用目标名称
     */
    private String reciveObjectName;


    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getAuxiliaryProductUnitUid() {
        return auxiliaryProductUnitUid;
    }

    public void setAuxiliaryProductUnitUid(Long auxiliaryProductUnitUid) {
        this.auxiliaryProductUnitUid = auxiliaryProductUnitUid;
    }

    public BigDecimal getAuxiliaryQuantity() {
        return auxiliaryQuantity;
    }

    public void setAuxiliaryQuantity(BigDecimal auxiliaryQuantity) {
        this.auxiliaryQuantity = auxiliaryQuantity;
    }

    public String getBoxNumber() {
        return boxNumber;
    }

    public void setBoxNumber(String boxNumber) {
        this.boxNumber = boxNumber;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public Long getProductUid() {
        return productUid;
    }

    public void setProductUid(Long productUid) {
        this.productUid = productUid;
    }

    public Long getProductUnitUid() {
        return productUnitUid;
    }

    public void setProductUnitUid(Long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getAllocationPlanUid() {
        return allocationPlanUid;
    }

    public void setAllocationPlanUid(Long allocationPlanUid) {
        this.allocationPlanUid = allocationPlanUid;
    }

    public Long getAllocationPlanItemId() {
        return allocationPlanItemId;
    }

    public void setAllocationPlanItemId(Long allocationPlanItemId) {
        this.allocationPlanItemId = allocationPlanItemId;
    }

    public Long getAllocationUid() {
        return allocationUid;
    }

    public void setAllocationUid(Long allocationUid) {
        this.allocationUid = allocationUid;
    }

    public Long getAllocationItemId() {
        return allocationItemId;
    }

    public void setAllocationItemId(Long allocationItemId) {
        this.allocationItemId = allocationItemId;
    }

    public Long getAllocationItemUid() {
        return allocationItemUid;
    }

    public void setAllocationItemUid(Long allocationItemUid) {
        this.allocationItemUid = allocationItemUid;
    }

    public int getAllocationType() {
        return allocationType;
    }

    public void setAllocationType(int allocationType) {
        this.allocationType = allocationType;
    }

    public String getAllocationDateTime() {
        return allocationDateTime;
    }

    public void setAllocationDateTime(String allocationDateTime) {
        this.allocationDateTime = allocationDateTime;
    }

    public int getReciveObjectType() {
        return reciveObjectType;
    }

    public void setReciveObjectType(int reciveObjectType) {
        this.reciveObjectType = reciveObjectType;
    }

    public String getReciveObjectKey() {
        return reciveObjectKey;
    }

    public void setReciveObjectKey(String reciveObjectKey) {
        this.reciveObjectKey = reciveObjectKey;
    }

    public String getReciveObjectName() {
        return reciveObjectName;
    }

    public void setReciveObjectName(String reciveObjectName) {
        this.reciveObjectName = reciveObjectName;
    }

    /**
     * Maps allocationType to a label through AllocationRemainAllocationType, so 1 gives the
     * smart-allocation label and 4 the unpacking label. Any other value, including 0 from an int
     * field that was never set, matches no case and returns an empty string.
     */
    public String getAllocationTypeName() {
        String s = "";
        switch (allocationType) {
            case AllocationRemainAllocationType.TYPE_ALLOCATION_BRIGHT:
                s = "智能分配";
                break;
            case AllocationRemainAllocationType.TYPE_ALLOCATION_MANUAL:
                s = "手动分配";
                break;
            case AllocationRemainAllocationType.TYPE_ALLOCATION_TAKE:
                s = "领用";
                break;
            case AllocationRemainAllocationType.TYPE_ALLOCATION_UN_PACK:
                s = "拆箱";
                break;
        }

        return s;
    }

    public String getStatusName() {
        String statusName = "";
        // status is an Integer and the switch unboxes it, so it must be set before calling. For
        // example, -1 gives the deleted label and 100 the allocated label, while an unlisted code
        // keeps the empty string.
        switch (status) {
            case AllocationRemainStatus.STATUS_DEL:
                statusName = "已删除";
                break;
            case AllocationRemainStatus.STATUS_WAIT_ALLOCATION:
                statusName = "待分配";
                break;
            case AllocationRemainStatus.STATUS_ALLOCATED:
                statusName = "已分配";
                break;
        }
        return statusName;
    }

    public NeedAllocationOrderItem bulidsNeedAllocationOrderItem() {
        // Each call builds a fresh item and shares no state with this record.
        NeedAllocationOrderItem needAllocationOrderItem = new NeedAllocationOrderItem();
        // getSdkProduct may query ProductTable here. The unit name is the product's base unit name
        // and stays unset when no enabled product is found.
        if (getSdkProduct() != null) {
            needAllocationOrderItem.setProductUnitName(getSdkProduct().getBaseUnitName());
        }
        // auxiliaryQuantity is copied into both the original request quantity and the sorting
        // assist quantity, so for a box with 3 in the auxiliary unit both fields read 3.
        needAllocationOrderItem.setOriginalRequestQuantity(getAuxiliaryQuantity());
        needAllocationOrderItem.setSortingAssistQty(getAuxiliaryQuantity());
        // The box number serves as the allocation number of the new item.
        needAllocationOrderItem.setAllocationNumber(getBoxNumber());
        needAllocationOrderItem.setProductUid(getProductUid());
        needAllocationOrderItem.setProductUnitUid(getProductUnitUid());
        needAllocationOrderItem.setSortedValue(getQuantity());

        return needAllocationOrderItem;
    }

    public SdkProduct getSdkProduct() {
        // Lazy load: the first call looks up the enabled product for productUid through the
        // ProductTable singleton and caches it, so later calls reuse it without another lookup. A
        // null result is not cached, so every call retries the lookup. Changing productUid after a
        // successful load leaves the old product in place.
        if (sdkProduct == null) {
            sdkProduct = ProductTable.getInstance().findEnabledByUid(productUid);
        }
        return sdkProduct;
    }

    public void setSdkProduct(SdkProduct sdkProduct) {
        this.sdkProduct = sdkProduct;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AllocationItemRemain that = (AllocationItemRemain) o;
        return Objects.equals(uid, that.uid);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null uid, in line with equals.
        return Objects.hashCode(uid);
    }

    /**
     * Status codes are -1 for deleted, 0 for waiting for allocation and 100 for allocated;
     * getStatusName has a case for each of the three.
     */
    public static class AllocationRemainStatus {
        public static final int STATUS_DEL = -1;
        public static final int STATUS_WAIT_ALLOCATION = 0;
        public static final int STATUS_ALLOCATED = 100;
    }

    /**
     * Allocation type codes 1 to 4, read by getAllocationTypeName. The int field defaults to 0,
     * which is not among them.
     */
    public static class AllocationRemainAllocationType {
        public static final int TYPE_ALLOCATION_BRIGHT = 1;
        public static final int TYPE_ALLOCATION_MANUAL = 2;
        public static final int TYPE_ALLOCATION_TAKE = 3;
        public static final int TYPE_ALLOCATION_UN_PACK = 4;
    }

    /**
     * Receiver type codes for reciveObjectType. No method in this class reads them, and nothing
     * keeps the field within 1 to 3.
     */
    public static class AllocationRemainReceiveObjectType {
        public static final int TYPE_OBJECT_STORE = 1;
        public static final int TYPE_OBJECT_BIG_CS = 2;
        public static final int TYPE_OBJECT_WORKSHOP = 3;
    }
}
