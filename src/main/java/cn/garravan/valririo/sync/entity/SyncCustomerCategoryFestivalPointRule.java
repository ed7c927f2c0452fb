package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 customercategoryfestivalpointrule
 */
public class SyncCustomerCategoryFestivalPointRule extends Entity {

    private long uid;
    private int userId;
    private long categoryUid;
    private BigDecimal multiple;
    /**
     * The dates are held as strings, and no parsing or range check happens here.
     */
    private String beginDate;
    private String endDate;
}
