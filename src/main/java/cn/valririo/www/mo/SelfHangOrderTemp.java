package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the UID is computed from the class members; adding, removing
 * or retyping a field breaks reading copies serialized before.
 */
public class SelfHangOrderTemp implements Serializable {
    private long uid;
    private String details;
    private String hangTime;
    private String orderNo;
    /**
     * status and tableState are primitives, so an unset value reads as 0, the same as a stored 0.
     */
    private int status;
    private String tableNo;
    private long groupUid;
    private String hostExtensionVersion;
    private String restaurantAreaUid;
    private int tableState;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setHangTime(String hangTime) {
        this.hangTime = hangTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }

    public void setGroupUid(long groupUid) {
        this.groupUid = groupUid;
    }

    public void setHostExtensionVersion(String hostExtensionVersion) {
        this.hostExtensionVersion = hostExtensionVersion;
    }

    public void setRestaurantAreaUid(String restaurantAreaUid) {
        this.restaurantAreaUid = restaurantAreaUid;
    }

    public void setTableState(int tableState) {
        this.tableState = tableState;
    }
}
