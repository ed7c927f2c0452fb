package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 combproductitem
 */
public class SyncCombProductItem extends Entity {

    private int userId;
    private long uid;
    private long combProductUid;
    private long combItemProductUid;
    /**
     * This stays null until filled, while the other numeric fields default to 0.
     */
    private BigDecimal combItemCostStock;
    private String createdDatetime;
    private String updatedDatetime;
}
