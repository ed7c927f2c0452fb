package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 wholesaleTemplateInfo
 */
public class SyncRetailTemplateInfo extends Entity {

    private long uid;
    private int userId;
    private String name;
    /**
     * Stored as free text; no allowed values are checked here.
     */
    private String paperStyle;
    private int templateType;
    private String createdDatetime;
    private String updatedDatetime;
}
