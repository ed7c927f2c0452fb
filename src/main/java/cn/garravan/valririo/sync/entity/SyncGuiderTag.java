package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 guidertag
 */
public class SyncGuiderTag extends Entity {

    /**
     * These private fields have no accessors, and groupUid defaults to 0.
     */
    private int userId;
    private long uid;
    private long groupUid;
    private String name;
    private int orderIndex;
}
