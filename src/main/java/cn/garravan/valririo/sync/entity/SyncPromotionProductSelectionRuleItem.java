package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 promotionproductselectionruleitem
 */
public class SyncPromotionProductSelectionRuleItem extends Entity {

    private long uid;
    private int userId;
    private long productSelectionRuleUid;
    private String entityType;
    private long entityKey;
    private int includeType;
    /**
     * Extra group field not present in SyncProductSelectionRuleItem; defaults to 0.
     */
    private int group;
}
