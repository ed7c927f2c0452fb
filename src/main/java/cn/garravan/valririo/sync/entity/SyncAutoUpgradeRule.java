package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 autoupgraderule
 */
public class SyncAutoUpgradeRule extends Entity {

    private int userId;
    private long categoryUid;
    private int upgradeType;
    /**
     * Unlike the int fields, value stays null until it is filled.
     */
    private BigDecimal value;
    private int days;
    private int degradeType;
    private int degradeToValue;
}
