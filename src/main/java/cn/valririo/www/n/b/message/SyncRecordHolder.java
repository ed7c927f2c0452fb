/*
 * Wraps one SyncRecord; SyncRequest2 holds its record through this wrapper.
 */
package cn.valririo.www.n.b.message;

import cn.valririo.www.n.b.sync.SyncRecord;

public class SyncRecordHolder {
    private SyncRecord record;

    public SyncRecord getRecord() {
        return record;
    }

    public void setRecord(SyncRecord record) {
        this.record = record;
    }
}
