package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 userLocation
 */
public class SyncUserlocation extends Entity {

    private int userId;
    /**
     * Latitude and longitude are doubles and read 0 when never set.
     */
    private double latitude;
    private double longitude;
    private int precise;
    private int confidence;
    private String sysUpdateTime;
}
