package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 auth
 */
public class SyncAuth extends Entity {

    /**
     * Only reflection reaches these private fields, and the numeric ones default to 0.
     */
    private long uid;
    private int userId;
    private String name;
}
