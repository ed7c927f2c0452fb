package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 cashier
 */
public class SyncCashier extends Entity {

    /**
     * Only reflection reaches these private fields, and the enable and auth flags default to 0
     * until set.
     */
    private int userId;
    private String jobNumber;
    private String name;
    private String password;
    private String tel;
    private int enable;
    private int authFrontend;
    private int authBackend;
    private String createdDatetime;
    private String updatedDatetime;
    private long uid;
    private int limitProductAuth;
}
