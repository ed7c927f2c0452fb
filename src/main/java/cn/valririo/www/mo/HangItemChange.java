/*
 * Hang-order job that carries item changes for an existing hung order, identified by its original
 * order uid. HangJob's constructor runs first, then this one fixes the job type to
 * S_CHANGE_PRODUCT.
 */
package cn.valririo.www.mo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HangItemChange extends HangJob {
    private static final long serialVersionUID = 5326368495482329443L;

    /**
     * data 挂单详情
     */
    @SerializedName(value = "data")
    private List<SocketHangItemChange> socketHangItemChanges;

    // 原挂单uid
    private long originalOrderUid;


    public HangItemChange() {
        type = S_CHANGE_PRODUCT;
    }

    public List<SocketHangItemChange> getSocketHangItemChanges() {
        return socketHangItemChanges;
    }

    public void setSocketHangItemChanges(List<SocketHangItemChange> socketHangItemChanges) {
        this.socketHangItemChanges = socketHangItemChanges;
    }

    public long getOriginalOrderUid() {
        return originalOrderUid;
    }

    public void setOriginalOrderUid(long originalOrderUid) {
        this.originalOrderUid = originalOrderUid;
    }
}
