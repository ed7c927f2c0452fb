package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 productSpecificationAttribute
 */
public class SyncProductSpecificationAttribute extends Entity {

    private int userId;
    /**
     * Same long type as the uid in SyncProductSpecification.
     */
    private long specificationUid;
    private long uid;
    private String name;
    private String createdDateTime;
}
