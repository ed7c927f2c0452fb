package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 userFixedPayMethod
 */
public class SyncUserFixedPayMethod extends Entity {

    private long userId;
    private long uid;
    private int code;
    private String name;
    private int showInClient;
    private int useForRecharge;
    /**
     * surcharge is a BigDecimal, so amounts keep their exact decimal digits.
     */
    private BigDecimal surcharge;
    private int orderNum;
    private int enable;
    private String datetime;
}
