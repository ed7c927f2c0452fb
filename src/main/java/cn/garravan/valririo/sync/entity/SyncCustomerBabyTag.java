package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 customerbabytag
 */
public class SyncCustomerBabyTag extends Entity {

    /**
     * There are no accessors, and the dates are kept as strings rather than parsed types.
     */
    private long uid;
    private int userId;
    private long groupUid;
    private String name;
    private int orderIndex;
    private int createdUserId;
    private int enable;
    private String createDateTime;
    private String updateDateTime;
}
