package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 customerTagGroup
 */
public class SyncCustomerTagGroup extends Entity {

    /**
     * There are no accessors, and isRequired and groupType default to 0.
     */
    private int userId;
    private long uid;
    private String name;
    private int orderIndex;
    private int groupType;
    private int isRequired;
}
