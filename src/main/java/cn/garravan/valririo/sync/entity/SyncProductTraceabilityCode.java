package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 productTraceAbilityCode
 */
public class SyncProductTraceabilityCode extends Entity {

    private int userId;
    private long productUid;
    private String code;
    /**
     * Primitive here, whereas SyncProductSN keeps state as a nullable Integer.
     */
    private int state;
    private String createDateTime;
    private String sysUpdateTime;
}
