package cn.valririo.www.queue;

import java.util.List;

/**
 * One page of queue number records from queryQueueNumberRecordPage; totalSize tells how many
 * records the whole query holds.
 */
public class Page {
    private int totalSize;
    private List<SyncQueueNumberRecord> result;

    /**
     * Counts the records of the whole query, so it can exceed the size of result.
     */
    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Null until setResult is called.
     */
    public List<SyncQueueNumberRecord> getResult() {
        return result;
    }

    public void setResult(List<SyncQueueNumberRecord> result) {
        this.result = result;
    }
}
