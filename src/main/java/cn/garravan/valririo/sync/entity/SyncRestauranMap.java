package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 restaurantMap
 */
public class SyncRestauranMap extends Entity {

    private int userId;
    private long uid;
    private String mapName;
    private int areaType;
    /**
     * Map layout kept as a raw string; nothing here parses or validates it.
     */
    private String mapJson;
    private String mapThumbnail;
    private String sysCreateTime;
    private String sysUpdateTime;
}
