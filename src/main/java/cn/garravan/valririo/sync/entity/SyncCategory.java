package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 category
 */
public class SyncCategory extends Entity {

    private int userId;
    /**
     * This is a boxed Long, so uid is null until set, while parentUid defaults to 0.
     */
    private Long uid;
    private long parentUid;
    private int categoryImageId;
    private String name;
    private int enable;
    private int categoryOrder;
    private String createdDatetime;
    private String updatedDatetime;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
