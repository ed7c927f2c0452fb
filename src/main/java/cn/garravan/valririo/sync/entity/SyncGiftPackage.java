package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 giftPackage
 */
public class SyncGiftPackage extends Entity {

    private long uid;
    private int userId;
    private String name;
    /**
     * sellPrice stays null until filled, and no accessors exist here.
     */
    private BigDecimal sellPrice;
    private int showInEshop;
    private int showInRShop;
    private String startDatetime;
    private String endDatetime;
}
