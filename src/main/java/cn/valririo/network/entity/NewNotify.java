package cn.valririo.network.entity;

/**
 * 服务器推送: 有新通知可拉取
 */
public class NewNotify {
    public int UserId;
    /**
     * MessageType says which kind of notification can now be pulled.
     */
    public int MessageType;
    public String NotifyTime;
}
