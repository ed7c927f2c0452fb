package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 customerbabytaggroup
 */
public class SyncCustomerBabyTagGroup extends Entity {

    /**
     * Only reflection reaches these fields, and isRequired and enable default to 0.
     */
    private long uid;
    private int userId;
    private String name;
    private int groupType;
    private int isRequired;
    private int orderIndex;
    private int enable;
    private String createDateTime;
    private String updateDateTime;
}
