package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 customertag
 */
public class SyncCustomerTag extends Entity {

    /**
     * There are only private fields, and groupUid defaults to 0 when unset.
     */
    private int userId;
    private long uid;
    private String name;
    private int orderIndex;
    private long groupUid;
}
