package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 vipuser
 */
public class SyncVipUser extends Entity {

    private int userId;
    private int vipTypeNumber;
    /**
     * The start, end and update times are kept as text, not parsed here.
     */
    private String startDatetime;
    private String endDatetime;
    private String sysUpdateTime;
}
