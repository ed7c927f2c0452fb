package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 petType
 */
public class SyncPetType extends Entity {

    private long id;
    /**
     * parentId is an int, while id is a long.
     */
    private int parentId;
    private String typeName;
    private String pinyin;
}
