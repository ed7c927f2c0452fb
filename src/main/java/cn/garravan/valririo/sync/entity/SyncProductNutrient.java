package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 productNutrient
 */
public class SyncProductNutrient extends Entity {

    private long uid;
    private int userId;
    private long productUid;
    private long nutrientUid;
    private BigDecimal quantity;
}
