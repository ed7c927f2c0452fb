package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 passProductPromotion
 */
public class SyncPassProductPromotion extends Entity {

    /**
     * There are no accessors, and all numeric fields default to 0.
     */
    private long uid;
    private int userId;
    private long passProductUid;
    private int createUserId;
    private long productUid;
    private int enable;
}
