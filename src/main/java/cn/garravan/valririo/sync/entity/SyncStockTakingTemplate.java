package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 stockTakingTemplate
 */
public class SyncStockTakingTemplate extends Entity {

    private long id;
    private int userId;
    private long uid;
    private String name;
    private int enable;
    private String productOrderBy;
    private String createdDatetime;
    private String sysUpdateDatetime;
    /**
     * An int flag, not a boolean; unset it reads as 0.
     */
    private int calProfitOrLoss;
}
