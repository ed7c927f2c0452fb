package cn.valririo.network.entity;

import java.util.List;

/**
 * 拉取通知请求
 */
public class SyncRequest {
    public int UserId;
    /**
     * SyncMessageType is the type to pull; LocalStamp gives the position reached for each type.
     */
    public int SyncMessageType;
    public List<NotifyStamp> LocalStamp;
}
