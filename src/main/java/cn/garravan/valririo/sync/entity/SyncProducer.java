package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 producer
 */
public class SyncProducer extends Entity {

    /**
     * Only reflection reaches these fields, and role defaults to 0.
     */
    private int userId;
    private long uid;
    private String number;
    private String name;
    private String tel;
    private int role;
    private int enable;
    private String createdDatetime;
}
