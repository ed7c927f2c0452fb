package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 settlementrule
 */
public class SyncSettlementRule extends Entity {

    private long uid;
    private String discountName;
    private String discountType;
    /**
     * forUserId is the only user field here; it reads 0 until set.
     */
    private int forUserId;
}
