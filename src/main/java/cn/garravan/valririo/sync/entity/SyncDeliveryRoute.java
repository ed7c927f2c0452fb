package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 deliveryRoute
 */
public class SyncDeliveryRoute extends Entity {

    private int id;
    private int userId;
    private long uid;
    private String routeNumber;
    private String routeName;
    /**
     * This is a primitive short, and setEnable takes a short, so int values need a cast.
     */
    private short enable;
    private int createUserId;

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setRouteNumber(String routeNumber) {
        this.routeNumber = routeNumber;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setEnable(short enable) {
        this.enable = enable;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * routeName is the only field with a getter, so the rest can be written but not read back.
     */
    public String getRouteName() {
        return routeName;
    }
}
