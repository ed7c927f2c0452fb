package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 labelPrintTemplate
 */
public class SyncLabelPrintingTemplate extends Entity {

    private int userId;
    private long uid;
    private int labelType;
    private int specType;
    private String title;
    /**
     * template and templateJson are separate strings, and neither is parsed here.
     */
    private String template;
    private int isDefault;
    private String specTypeValue;
    private String templateJson;
}
