package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 prepaidcardrule
 */
public class SyncPrepaidCardRule extends Entity {

    private int userId;
    private long uid;
    private String name;
    /**
     * The three amounts stay null until filled, and the dates are strings.
     */
    private BigDecimal cardAmount;
    private BigDecimal depositAmount;
    private BigDecimal sellPrice;
    private String beginDateTime;
    private String endDateTime;
    private int enable;
    private String datetime;
}
