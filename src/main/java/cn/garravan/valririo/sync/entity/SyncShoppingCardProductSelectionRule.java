package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 shoppingcardproductselectionrule
 */
public class SyncShoppingCardProductSelectionRule extends Entity {

    private long uid;
    private int userId;
    /**
     * Same long type as the uid in SyncShoppingCardRule.
     */
    private long shoppingCardRuleUid;
    private int isIncludeAll;
}
