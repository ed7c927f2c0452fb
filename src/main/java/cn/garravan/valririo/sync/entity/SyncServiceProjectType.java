package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 serviceProjectType
 */
public class SyncServiceProjectType extends Entity {

    private long id;
    private int userId;
    private long uid;
    private int enable;
    private String typeName;
    /**
     * Holds an int ordering value; an unset one reads as 0.
     */
    private int order;
}
