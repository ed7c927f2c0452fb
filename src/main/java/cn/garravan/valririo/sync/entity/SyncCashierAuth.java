package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 cashierauth
 */
public class SyncCashierAuth extends Entity {

    /**
     * There are no accessors, and cashierUid and authUid are plain longs, so unset values read as
     * 0.
     */
    private long uid;
    private int userId;
    private long cashierUid;
    private long authUid;
    private int enable;
    private String createdDatetime;
    private String updatedDatetime;
}
