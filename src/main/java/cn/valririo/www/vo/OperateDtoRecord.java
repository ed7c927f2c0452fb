/*
 * Describes one change to a hang order for upload. It records the target order uid, who made the
 * change and when, a remark, item uids to cancel and items to add, with a type code stating the
 * kind of change. Cancelled uids are held in a Set, so a uid supplied twice is kept once.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class OperateDtoRecord implements Serializable {
    private static final long serialVersionUID = -5418178564987029405L;

    /**
     * type defaults to 0, which equals TYPE_DEL_HANG_ORDER, so a record whose type is never set
     * reads as an order deletion.
     */
    public static final int TYPE_DEL_HANG_ORDER = 0;
    public static final int TYPE_DEL_HANG_ORDER_ITEM = 1;
    public static final int TYPE_ADD_HANG_ORDER_ITEM = 2;

    private long hangOrderUid;

    /**
     * updateCashierUid is primitive here, unlike the boxed field of the same name in
     * HangOrderRecord, so it cannot carry null.
     */
    private long updateCashierUid;

    private String updateDateTime;

    private String operateRemark;

    private Set<Long> cancelItemUidSet;

    private List<HangOrderItemRecord> addItems;

    private int type;

    /**
     * Transient, so Java serialization does not write it and a deserialized copy restarts at 0.
     */
    private transient int uploadCount;

    public long getHangOrderUid() {
        return hangOrderUid;
    }

    public void setHangOrderUid(long hangOrderUid) {
        this.hangOrderUid = hangOrderUid;
    }

    public long getUpdateCashierUid() {
        return updateCashierUid;
    }

    public void setUpdateCashierUid(long updateCashierUid) {
        this.updateCashierUid = updateCashierUid;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public String getOperateRemark() {
        return operateRemark;
    }

    public void setOperateRemark(String operateRemark) {
        this.operateRemark = operateRemark;
    }

    public Set<Long> getCancelItemUidSet() {
        return cancelItemUidSet;
    }

    public void setCancelItemUidSet(Set<Long> cancelItemUidSet) {
        this.cancelItemUidSet = cancelItemUidSet;
    }

    public List<HangOrderItemRecord> getAddItems() {
        return addItems;
    }

    public void setAddItems(List<HangOrderItemRecord> addItems) {
        this.addItems = addItems;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public void setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
    }
}
