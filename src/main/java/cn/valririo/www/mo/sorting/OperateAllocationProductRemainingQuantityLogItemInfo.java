/*
 * Mutable bean for one remaining-quantity log entry: its uid, an allocation type code, and the
 * receiving object's type, key and name. It has no logic; NeedAllocationOrderItem keeps a list of
 * these in operateRemainingQuantityInfos.
 */
package cn.valririo.www.mo.sorting;

public class OperateAllocationProductRemainingQuantityLogItemInfo {

    private long remainingQuantityLogItemUid;

    /**
     * Primitive int codes that default to 0 when unset; their values are not defined in this
     * class.
     */
    private int allocationType;

    private int reciveObjectType;

    /**
     * The receiving object's key and name are plain strings, null until set.
     */
    private String reciveObjectKey;

    private String reciveObjectName;

    public long getRemainingQuantityLogItemUid() {
        return remainingQuantityLogItemUid;
    }

    public void setRemainingQuantityLogItemUid(long remainingQuantityLogItemUid) {
        this.remainingQuantityLogItemUid = remainingQuantityLogItemUid;
    }

    public int getAllocationType() {
        return allocationType;
    }

    public void setAllocationType(int allocationType) {
        this.allocationType = allocationType;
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

}
