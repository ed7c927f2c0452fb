package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 promotionCouponCustomCodeCategory
 */
public class SyncPromotionCouponCustomCodeCategory extends Entity {

    private long uid;
    private int userId;
    private String name;
    private int orderIndex;
    /**
     * Timestamps are strings here; no format is enforced by this class.
     */
    private String createDateTime;
    private String sysUpdateTime;
}
