package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 productColorSize
 */
public class SyncProductColorSize extends Entity {

    /**
     * There is no userId or uid field, and the private fields have no accessors.
     */
    private String name;
    private String pinyin;
    private int orderNumber;
    private int type;
    private long groupUid;
    private String number;
}
