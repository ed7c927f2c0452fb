/*
 * Accumulates the outcome of one sync run. SyncService creates one instance per call and passes it
 * to every configured consumer in turn, so all consumers share the same context map,
 * execute-result list and next sync time.
 */
package cn.garravan.valririo.sync;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsumptionResult {

    /**
     * Free-form string keys: putting an existing key replaces its value, and reading a missing key
     * returns null.
     */
    private Map<String, Object> context = new HashMap<>();

    public void putContext(String key, Object value) {
        context.put(key, value);
    }

    public Object getContext(String key) {
        return context.get(key);
    }

    private Date nextSyncTime;

    private List<SyncDefinitionItemExecuteResult> syncDefinitionItemExecuteResult = new ArrayList<>();

    public Date getNextSyncTime() {
        return nextSyncTime;
    }

    public void setNextSyncTime(Date nextSyncTime) {
        this.nextSyncTime = nextSyncTime;
    }

    public List<SyncDefinitionItemExecuteResult> getSyncDefinitionItemExecuteResult() {
        return syncDefinitionItemExecuteResult;
    }


    public void setSyncDefinitionItemExecuteResult(List<SyncDefinitionItemExecuteResult> syncDefinitionItemExecuteResult) {
        this.syncDefinitionItemExecuteResult = syncDefinitionItemExecuteResult;
    }
}
