package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 productAttr
 */
public class SyncProductAttribute extends Entity {

    /**
     * There is no userId field, and sortValue here is an int rather than a String.
     */
    private long uid;
    private String attributeGroup;
    private String attributeName;
    private String attributeValue;
    private long packageUid;
    private int isDefault;
    private int sortValue;
    private int limitForSell;
    private int fixedPrice;
    private String attributeCode;
}
