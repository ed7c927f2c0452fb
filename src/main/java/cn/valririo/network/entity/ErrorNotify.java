package cn.valririo.network.entity;

/**
 * 服务器下发的错误通知
 */
public class ErrorNotify {
    public int UserId;
    public int Command;
    /**
     * Command and ErrorCode are plain ints; their values are not given meaning here.
     */
    public int ErrorCode;
    public String ErrorMessage;
}
