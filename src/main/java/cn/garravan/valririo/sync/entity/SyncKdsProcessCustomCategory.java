package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 kdsprocesscustomcategory
 */
public class SyncKdsProcessCustomCategory extends Entity {

    /**
     * Only reflection fills these fields, and the ints default to 0 when unset.
     */
    private int userId;
    private long uid;
    private String categoryName;
    private int processType;
    private int orderIndex;
    private int enable;
    private int showProductColumns;
}
