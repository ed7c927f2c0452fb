package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 guider
 */
public class SyncGuider extends Entity {

    private int userId;
    private String jobNumber;
    private String name;
    private String tel;
    private String createdDatetime;
    private String updatedDatetime;
    private int enable;
    /**
     * uid is declared last, and with no accessors, reflection fills every field.
     */
    private long uid;
}
