package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 producttaggroup
 */
public class SyncProductTagGroup extends Entity {

    private int userId;
    private long uid;
    private String name;
    /**
     * Primitive int; an unset group type reads as 0.
     */
    private int groupType;
    private int orderIndex;
}
