package cn.valririo.network.entity;

/**
 * 某类通知已拉取到的位置
 */
public class NotifyStamp {
    public int MessageType;
    /**
     * Starts at -1 until an id is recorded.
     */
    public long LastId = -1L;
    public String LastTime;
}
