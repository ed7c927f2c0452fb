/*
 * Page of sync records with a timestamp and a has-more flag, plus the inherited code and message;
 * it has no setters.
 */
package cn.valririo.www.n.b.message;

import cn.valririo.www.n.b.sync.SyncRecord;

import java.util.List;

public class SyncListResponse extends BaseResponse{
    private List<SyncRecord> records;

    public List<SyncRecord> getRecords() {
        return records;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    private long timeStamp;
    private boolean hasMore;
}
