package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 customercategorypointrule
 */
public class SyncCustomerCategoryPointRule extends Entity {

    private long uid;
    private int userId;
    private long categoryUid;
    /**
     * Both multiples stay null until filled, while dayRange defaults to 0.
     */
    private BigDecimal nomalMultiple;
    private BigDecimal birthdayMultiple;
    private int dayRange;
}
