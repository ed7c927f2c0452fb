package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 nutrient
 */
public class SyncNutrient extends Entity {

    private long uid;
    private int userId;
    private String name;
    private String unitName;
    /**
     * standardQuantity stays null until filled, and no accessors exist.
     */
    private BigDecimal standardQuantity;
}
