package cn.garravan.valririo.sync;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步定义：一次同步请求或一次云端推送，由若干同步定义项组成，按顺序执行。
 */
public class SyncDefinition {

    private String version;

    private List<SyncDefinitionItem> syncDefinitionItems = new ArrayList<>();

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<SyncDefinitionItem> getSyncDefinitionItems() {
        return syncDefinitionItems;
    }

    /**
     * Replacing the list drops the items added before; passing null leaves no items to run.
     */
    public void setSyncDefinitionItems(List<SyncDefinitionItem> syncDefinitionItems) {
        this.syncDefinitionItems = syncDefinitionItems;
    }
}
