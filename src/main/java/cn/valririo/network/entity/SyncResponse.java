package cn.valririo.network.entity;

import java.util.List;

/**
 * 拉取通知回包; NextMessageType为-1表示没有更多
 */
public class SyncResponse {
    public BaseResponse BaseResp;
    public NotifyMessage Notify;
    public List<NotifyStamp> CurrentStamp;
    /**
     * Defaults to -1, meaning nothing more to pull, when the reply leaves it out.
     */
    public int NextMessageType = -1;
}
