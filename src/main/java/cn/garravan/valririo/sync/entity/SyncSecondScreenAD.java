package cn.garravan.valririo.sync.entity;

import java.util.Date;

/**
 * 同步实体，对应本地表 secondscreenad
 */
public class SyncSecondScreenAD extends Entity {

    private int userId;
    private long uid;
    private String title;
    private int adType;
    private String fileUrl;
    private int orderIndex;
    /**
     * Named enabled here, not enable as in most sibling entities.
     */
    private int enabled;
    private Date createdDateTime;
    private int rangeType;
    private Date startDateTime;
    private Date endDateTime;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    /**
     * Stores the caller's Date reference; no copy is made.
     */
    public void setCreatedDateTime(Date createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public void setRangeType(int rangeType) {
        this.rangeType = rangeType;
    }

    /**
     * Start and end are not checked against each other here; either may be null.
     */
    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    public void setEndDateTime(Date endDateTime) {
        this.endDateTime = endDateTime;
    }
}
