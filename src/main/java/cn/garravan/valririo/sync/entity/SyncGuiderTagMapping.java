package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 guidertagmapping
 */
public class SyncGuiderTagMapping extends Entity {

    /**
     * This links guiderUid to guiderTagUid, and no accessors are declared.
     */
    private int userId;
    private long guiderUid;
    private long guiderTagUid;
    private String createdDateTime;
}
