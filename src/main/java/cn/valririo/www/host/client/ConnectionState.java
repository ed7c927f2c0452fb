/*
 * Mutable holder for one connection's token, session, last-seen time, retry count, sequence number
 * and port.
 */
package cn.valririo.www.host.client;

public class ConnectionState {
    public Object token;

    public Object session;

    public long lastSeen;

    /**
     * 重试次数
     */
    public int retryCount;

    /**
     * 序列号
     */
    public int sequence;

    public int port;
}
