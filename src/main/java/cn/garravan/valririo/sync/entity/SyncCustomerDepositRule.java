package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 customerDepositRule
 */
public class SyncCustomerDepositRule extends Entity {

    private long uid;
    /**
     * userId is a long here, and since only setters exist, the values cannot be read back
     * directly.
     */
    private long userId;
    private BigDecimal depositAmount;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setDepositAmount(BigDecimal depositAmount) {
        this.depositAmount = depositAmount;
    }
}
