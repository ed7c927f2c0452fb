package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 restaurantArea
 */
public class SyncRestaurantArea extends Entity {

    private long uid;
    private String name;
    private int userId;
    private int areaType;
    private String seatingFeeName;
    /**
     * An int flag, not a boolean; unset it reads as 0.
     */
    private int swapTableEnablePrinter;
}
