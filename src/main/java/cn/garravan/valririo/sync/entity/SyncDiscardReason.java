package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 discardreason
 */
public class SyncDiscardReason extends Entity {

    private long uid;
    private int userId;
    private String detail;
    private int enable;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * enable has a setter but no getter, and it defaults to 0.
     */
    public void setEnable(int enable) {
        this.enable = enable;
    }
}
