package cn.valririo.network.entity;

import java.util.List;

/**
 * 登录成功后的初始同步请求
 */
public class InitSyncRequest {
    public int UserId;
    /**
     * Holds one NotifyStamp for each message type already pulled.
     */
    public List<NotifyStamp> LocalStamp;
    public boolean NewInstall;
    public String OldTimeStamp;
}
