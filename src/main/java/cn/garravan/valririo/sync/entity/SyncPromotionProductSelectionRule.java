package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 promotionproductselectionrule
 */
public class SyncPromotionProductSelectionRule extends Entity {

    private long uid;
    private int userId;
    /**
     * Primitive int flag; an unset value reads as 0.
     */
    private int isIncludeAll;
}
