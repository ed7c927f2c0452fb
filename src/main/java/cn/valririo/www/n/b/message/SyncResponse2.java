/*
 * Sync reply with an order snapshot, a tag, a sync id and a version beside the inherited code and
 * message; all of them are read-only.
 */
package cn.valririo.www.n.b.message;

import cn.valririo.www.order.OrderSnapshot;

public class SyncResponse2 extends BaseResponse{

    private OrderSnapshot syncData;

    public OrderSnapshot getSyncData() {
        return syncData;
    }

    public String getSyncTag() {
        return syncTag;
    }

    public long getSyncId() {
        return syncId;
    }

    public long getSyncVersion() {
        return syncVersion;
    }

    private String syncTag;
    private long syncId;
    private long syncVersion;
}
