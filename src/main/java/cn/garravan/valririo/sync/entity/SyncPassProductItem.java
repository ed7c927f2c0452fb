package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 passProductItem
 */
public class SyncPassProductItem extends Entity {

    private long uid;
    private int userId;
    /**
     * times is a primitive int, so an unset value reads as 0.
     */
    private int times;
    private long passProductUid;
    private long productUid;
    private String createdDatetime;
    private String updatedDatetime;
}
