/*
 * Notification envelope holding a NotifyType, a code and message, an attached SyncRecord and a
 * SyncRequest2. The record can only be set, while the SyncRequest2 is stored and read through the
 * notifyPayloadType accessors.
 */
package cn.valririo.www.n.b.message;

import cn.valririo.www.n.b.sync.NotifyType;
import cn.valririo.www.n.b.sync.SyncRecord;

public class NotifyMessage2 {
    private NotifyType notifyType;

    public NotifyType getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(NotifyType notifyType) {
        this.notifyType = notifyType;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private int code;
    private String msg;

    public void setRecord(SyncRecord record) {
        this.record = record;
    }

    private SyncRecord record;

    public SyncRequest2 getNotifyPayloadType() {
        return notifyPayloadType;
    }

    public void setNotifyPayloadType(SyncRequest2 notifyPayloadType) {
        this.notifyPayloadType = notifyPayloadType;
    }

    private SyncRequest2 notifyPayloadType;
}
