package cn.valririo.www.http.vo;

import cn.garravan.valririo.sync.SyncDefinitionItemExecuteResult;

import java.util.List;

/**
 * pos/v1/sync/sync 的返回: 按定义项顺序给出每一项的查询结果
 */
public class SyncData {
    private List<SyncDefinitionItemExecuteResult> syncDefinitionItemExecuteResults;

    /**
     * Null until set. When set, the i-th result belongs to the i-th definition item.
     */
    public List<SyncDefinitionItemExecuteResult> getSyncDefinitionItemExecuteResults() {
        return syncDefinitionItemExecuteResults;
    }

    public void setSyncDefinitionItemExecuteResults(List<SyncDefinitionItemExecuteResult> syncDefinitionItemExecuteResults) {
        this.syncDefinitionItemExecuteResults = syncDefinitionItemExecuteResults;
    }
}
