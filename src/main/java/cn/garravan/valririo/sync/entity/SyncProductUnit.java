package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 productUnit
 */
public class SyncProductUnit extends Entity {

    private int userId;
    private long uid;
    private String name;
    /**
     * enable and orderIndex are Integer, so they stay null until a setter runs.
     */
    private Integer enable;
    private Integer orderIndex;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * uid is primitive and reads 0 before setUid is called.
     */
    public long getUid() {
        return uid;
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

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
    }
}
