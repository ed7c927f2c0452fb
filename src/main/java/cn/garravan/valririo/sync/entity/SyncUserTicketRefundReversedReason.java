package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 userticketrefundreversedreason
 */
public class SyncUserTicketRefundReversedReason extends Entity {

    private int userId;
    private long uid;
    private int enable;
    private String content;
    /**
     * sysUpdateTime is kept as text; enable is a plain int.
     */
    private String sysUpdateTime;
}
