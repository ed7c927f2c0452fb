package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 productselectionruleitem
 */
public class SyncProductSelectionRuleItem extends Entity {

    private long uid;
    private int userId;
    private long productSelectionRuleUid;
    private String entityType;
    private long entityKey;
    /**
     * Primitive int; an item built without it reads as 0.
     */
    private int includeType;
}
