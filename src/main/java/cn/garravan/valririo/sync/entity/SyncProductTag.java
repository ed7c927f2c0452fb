package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 producttag
 */
public class SyncProductTag extends Entity {

    private int userId;
    private long uid;
    private String name;
    private int orderIndex;
    /**
     * Same long type as SyncProductTagGroup.uid; unset it reads as 0.
     */
    private long groupUid;
}
