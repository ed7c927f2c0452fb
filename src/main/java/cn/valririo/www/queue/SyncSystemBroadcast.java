package cn.valririo.www.queue;

import cn.garravan.valririo.sync.entity.Entity;

/**
 * 系统广播，同步到systembroadcast表
 */
public class SyncSystemBroadcast extends Entity {
    private int userId;

    private long uid;

    /**
     * 广播类型
     */
    private int typeNumber;

    private String title;

    private String content;

    /**
     * Times are kept as strings; this class does no parsing or format check.
     */
    private String createTime;

    private String updateTime;

    /**
     * 播报次数
     */
    private int broadcastingTtimes;

    /**
     * 播报时长
     */
    private long broadcastDuration;

    /**
     * status values are stored as given and not interpreted in this class.
     */
    private int status;

    /**
     * 是否已播报 1已播报
     */
    private int hasPlay;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getTypeNumber() {
        return typeNumber;
    }

    public void setTypeNumber(int typeNumber) {
        this.typeNumber = typeNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getBroadcastingTtimes() {
        return broadcastingTtimes;
    }

    public void setBroadcastingTtimes(int broadcastingTtimes) {
        this.broadcastingTtimes = broadcastingTtimes;
    }

    public long getBroadcastDuration() {
        return broadcastDuration;
    }

    public void setBroadcastDuration(long broadcastDuration) {
        this.broadcastDuration = broadcastDuration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the raw int; only 1 means played, so a new instance (0) reads as not played.
     */
    public int isHasPlay() {
        return hasPlay;
    }

    public void setHasPlay(int hasPlay) {
        this.hasPlay = hasPlay;
    }
}
