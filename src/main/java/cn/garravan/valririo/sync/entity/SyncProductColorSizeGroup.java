package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 productColorSizeGroup
 */
public class SyncProductColorSizeGroup extends Entity {

    /**
     * There is no userId field, and orderNumber defaults to 0 when unset.
     */
    private long uid;
    private int type;
    private String groupName;
    private String pinyin;
    private int orderNumber;
}
