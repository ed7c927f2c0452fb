/*
 * Pairs a config identifier (configUserId with configUid) and a table identifier (tableUserId with
 * tableUid) under its own long id; the config pair has the same int and long types as userId and
 * uid in SyncUserServiceFeeConfig. All five fields are primitives, so they read 0 until set and
 * can never be null.
 */
package cn.garravan.valririo.sync.entity;

/**
 * @description: 餐桌与服务费配置的关联
 **/
public class SyncUserServiceFeeForTable extends Entity {
    private long id ;
    private  int  configUserId ;
    private  long  configUid;
    private  int   tableUserId  ;
    private  long  tableUid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getConfigUserId() {
        return configUserId;
    }

    public void setConfigUserId(int configUserId) {
        this.configUserId = configUserId;
    }

    public long getConfigUid() {
        return configUid;
    }

    public void setConfigUid(long configUid) {
        this.configUid = configUid;
    }

    public int getTableUserId() {
        return tableUserId;
    }

    public void setTableUserId(int tableUserId) {
        this.tableUserId = tableUserId;
    }

    public long getTableUid() {
        return tableUid;
    }

    public void setTableUid(long tableUid) {
        this.tableUid = tableUid;
    }
}
