package cn.valririo.www.vo.notification;

import cn.valririo.www.vo.SdkUser;
import java.io.Serializable;

/**
 * Read-only, with no setters, so every field comes from deserialization. Unset ids read 0, and
 * unset objects and strings read null.
 */
public class NotifyData implements Serializable {
    private int confirmed;
    private SdkUser fromSdkUser;
    private long fromUserId;
    private long id;
    private String insertDate;
    private String messageContent;
    private int messageType;
    private String remarks;
    /**
     * sdkUser, fromSdkUser and toSdkUser are held separately, and each may be null whatever its
     * matching id holds.
     */
    private SdkUser sdkUser;
    private long stockFlowId;
    private SdkUser toSdkUser;
    private long toUserId;
    private long uid;
    private long userId;

    public int getConfirmed() {
        return confirmed;
    }

    public SdkUser getFromSdkUser() {
        return fromSdkUser;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public long getId() {
        return id;
    }

    public String getInsertDate() {
        return insertDate;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getRemarks() {
        return remarks;
    }

    public SdkUser getSdkUser() {
        return sdkUser;
    }

    public long getStockFlowId() {
        return stockFlowId;
    }

    public SdkUser getToSdkUser() {
        return toSdkUser;
    }

    public long getToUserId() {
        return toUserId;
    }

    public long getUid() {
        return uid;
    }

    public long getUserId() {
        return userId;
    }
}
