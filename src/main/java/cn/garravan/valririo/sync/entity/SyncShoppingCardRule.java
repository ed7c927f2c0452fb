package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 shoppingcardrule
 */
public class SyncShoppingCardRule extends Entity {

    private int userId;
    private long uid;
    private String name;
    /**
     * Primitive; an unset duration reads as 0 days.
     */
    private int durationInDays;
    private int enable;
    /**
     * Null until setPayLimit runs; compare with compareTo, not equals.
     */
    private BigDecimal payLimit;
    /**
     * A real boolean, unlike the int enable flag; defaults to false.
     */
    private boolean allowDiffStoreUse;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDurationInDays(int durationInDays) {
        this.durationInDays = durationInDays;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setPayLimit(BigDecimal payLimit) {
        this.payLimit = payLimit;
    }

    public void setAllowDiffStoreUse(boolean allowDiffStoreUse) {
        this.allowDiffStoreUse = allowDiffStoreUse;
    }
}
