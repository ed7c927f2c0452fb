package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 employeeRoleCashAuth
 */
public class SyncEmployeeRoleCashAuth extends Entity {

    /**
     * Only reflection reaches these fields, and enable defaults to 0.
     */
    private int userId;
    private long roleUid;
    private long authUid;
    private int enable;
}
