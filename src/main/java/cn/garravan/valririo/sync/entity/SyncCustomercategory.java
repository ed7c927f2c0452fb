package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 customercategory
 */
public class SyncCustomercategory extends Entity {

    private int userId;
    private String name;
    /**
     * discount is a String here, while purchaseAmount is a BigDecimal.
     */
    private String discount;
    private long uid;
    private int enable;
    private int isPoint;
    private String defaultImagePath;
    private int payUpgrade;
    private BigDecimal purchaseAmount;
}
