package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 productselectionrule
 */
public class SyncProductSelectionRule extends Entity {

    private long uid;
    private int userId;
    private int useType;
    /**
     * An int flag; left unset it reads as 0.
     */
    private int isIncludeAll;
}
