package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 shoppingcardproductselectionruleitem
 */
public class SyncShoppingCardProductSelectionRuleItem extends Entity {

    private long uid;
    private int userId;
    private long productSelectionRuleUid;
    private String entityType;
    /**
     * An int here, unlike the long entityKey in the other rule item entities.
     */
    private int entityKey;
    private int includeType;
}
