package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 productstockpositionrule
 */
public class SyncProductStockPositionRule extends Entity {

    private int userId;
    private long uid;
    private String parameterName;
    /**
     * Both timestamps are plain strings; nothing here parses or orders them.
     */
    private String createDatetime;
    private String sysUpdateDatetime;
}
