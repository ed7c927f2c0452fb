package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 productColorSizeBase
 */
public class SyncProductColorSizeBase extends Entity {

    /**
     * id is a long and sortNo is an int, and both default to 0.
     */
    private long id;
    private int userId;
    private String name;
    private String pinyin;
    private int type;
    private String number;
    private int sortNo;
}
