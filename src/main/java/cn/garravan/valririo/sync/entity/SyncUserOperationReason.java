package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 userOperationReason
 */
public class SyncUserOperationReason extends Entity {

    private int userId;
    private long uid;
    private String detail;
    private int enable;
    private int type;
    /**
     * updateDatetime is kept as text, not as a Date.
     */
    private String updateDatetime;
}
