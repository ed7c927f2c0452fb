package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 custompaymethodassigncashier
 */
public class SyncCustomPayMethodAssignCashier extends Entity {

    /**
     * These private fields have no accessors, and the numeric ones default to 0 until set.
     */
    private int userId;
    private long uid;
    private int code;
    private long cashierUid;
    private String datetime;
}
