package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 restaurantTable
 */
public class SyncRestaurantTable extends Entity {

    private long uid;
    /**
     * Same long type as SyncRestaurantArea.uid.
     */
    private long restaurantAreaUid;
    private String number;
    private String name;
    private int enable;
    private String createdDatetime;
    private String updatedDatetime;
    private int tableOrder;
    /**
     * Both fee amounts stay null until assigned.
     */
    private BigDecimal seatingFee;
    private int seatingQuantity;
    private BigDecimal seatingMinFeeLimit;
}
