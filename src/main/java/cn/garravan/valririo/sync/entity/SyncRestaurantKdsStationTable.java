package cn.garravan.valririo.sync.entity;

/**
 * Link between a KDS station and a table. It mirrors the station product link, with tableUid in
 * place of productUid.
 */
public class SyncRestaurantKdsStationTable extends Entity {

    /**
     * 用户ID
     */
    private int userId;

    /**
     * KDS站点UID
     */
    private long stationUid;

    /**
     * 餐台UID
     */
    private long tableUid;

    /**
     * 获取 用户ID
     */
    public int getUserId() {
        return userId;
    }

    /**
     * 设置 用户ID
     *
     * @param userId
     *            用户ID
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * 获取 KDS站点UID
     */
    public long getStationUid() {
        return stationUid;
    }

    /**
     * 设置 KDS站点UID
     *
     * @param stationUid
     *            KDS站点UID
     */
    public void setStationUid(long stationUid) {
        this.stationUid = stationUid;
    }

    /**
     * 获取 餐台UID
     */
    public long getTableUid() {
        // Reads zero on a new instance.
        return tableUid;
    }

    /**
     * 设置 餐台UID
     *
     * @param tableUid
     *            餐台UID
     */
    public void setTableUid(long tableUid) {
        this.tableUid = tableUid;
    }
}
