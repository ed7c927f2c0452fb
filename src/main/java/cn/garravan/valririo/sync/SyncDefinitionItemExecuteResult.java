package cn.garravan.valririo.sync;

import cn.garravan.valririo.sync.query.SelectResult;

/**
 * 一个同步定义项的执行结果；select 项带查询结果，itemId 为对应定义项的 id。
 */
public class SyncDefinitionItemExecuteResult {

    private int itemId;

    private String entityName;

    /**
     * Holds rows for select items; for other actions it stays null unless set.
     */
    private SelectResult result;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public SelectResult getResult() {
        return result;
    }

    public void setResult(SelectResult result) {
        this.result = result;
    }
}
