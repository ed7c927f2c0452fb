package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 productimage
 */
public class SyncProductImage extends Entity {

    private int userId;
    private long uid;
    private String productName;
    private String barcode;
    private int isReview;
    private int isCover;
    private String path;
    private String createdDatetime;
    private String updatedDatetime;
    /**
     * productUid is declared last, and no field has an accessor.
     */
    private long productUid;
}
