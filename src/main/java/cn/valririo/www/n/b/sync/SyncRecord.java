/*
 * Record of one synced action: action type, tag, string timestamp, source device, sync id,
 * content, extra and cashier uid. Only the action type, tag, source device and sync id can be read
 * back. The timestamp, content, extra and cashier uid can only be written, and the sync id has no
 * setter.
 */
package cn.valririo.www.n.b.sync;

/**
 * 数据同步记录
 */
public class SyncRecord {

    private int actionType;
    private String tag;
    private String timeStamp;
    private String sourceDevice;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSourceDevice() {
        return sourceDevice;
    }

    public void setSourceDevice(String sourceDevice) {
        this.sourceDevice = sourceDevice;
    }

    public long getSyncId() {
        return syncId;
    }

    //同步ID
    private long syncId;

    private String content;

    private String extra;

    /**
     * Stays 0 until setCashierUid is called.
     */
    private long cashierUid;

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }
}
