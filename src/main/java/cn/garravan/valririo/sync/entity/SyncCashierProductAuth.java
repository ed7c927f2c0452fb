package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 cashierproductauth
 */
public class SyncCashierProductAuth extends Entity {

    /**
     * These private fields have no accessors, and unset uids read as 0.
     */
    private int userId;
    private long cashierUid;
    private long categoryUid;
}
