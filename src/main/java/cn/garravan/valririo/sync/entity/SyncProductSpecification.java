package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 productSpecification
 */
public class SyncProductSpecification extends Entity {

    private int userId;
    private long uid;
    private String name;
    /**
     * Kept as a string; no date parsing or format check happens here.
     */
    private String createdDateTime;
}
