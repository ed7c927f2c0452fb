package cn.garravan.valririo.sync.entity;

import java.util.Date;

/**
 * 同步实体，对应本地表 userTicketTag
 */
public class SyncUserTicketTag extends Entity {

    private int userId;
    private long uid;
    private String name;
    private int enable;
    private Date datetime;
    /**
     * groupUid is the only field with a getter; the others are written through setters and read 0
     * or null when unset.
     */
    private long groupUid;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    public long getGroupUid() {
        return groupUid;
    }

    public void setGroupUid(long groupUid) {
        this.groupUid = groupUid;
    }
}
