/*
 * Carries a single sync id, which can be set but not read back.
 */
package cn.valririo.www.n.b.message;

public class SyncIdRequest {
    private long syncId;

    public void setSyncId(long syncId) {
        this.syncId = syncId;
    }
}
