package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 productspuimage
 */
public class SyncProductSpuImage extends Entity {

    private int userId;
    private long uid;
    private String spu;
    /**
     * An int flag, not a boolean; unset it reads as 0.
     */
    private int isCover;
    private String path;
    private int orderIndex;
    private String createdDatetime;
    private String updatedDatetime;
}
