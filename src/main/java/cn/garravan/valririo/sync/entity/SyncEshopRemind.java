package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 eshopRemind
 */
public class SyncEshopRemind extends Entity {

    private int userId;
    /**
     * The begin and end times are strings, and no ordering between them is enforced.
     */
    private String beginTime;
    private String endTime;
    private int enable;
    private String message;
    private int forEshop;
    private int forRshop;
}
