package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 productPrice
 */
public class SyncProductPrice extends Entity {

    private int userId;
    private long productUid;
    /**
     * Null until assigned; equals also compares scale, so 5.0 differs from 5.00.
     */
    private BigDecimal lastBuyPrice;
    private long supplierUid;
    private String supplierName;
}
