package cn.valririo.network.entity;

/**
 * 通知消息; MessageContent是逗号分隔的数据id(有子表时)或消息内容
 */
public class NotifyMessage {
    public long Id;
    public int MessageType;
    public String InsertDate;
    public long FromUserId;
    public long ToUserId;
    public boolean HasSubTable;
    public boolean IsNotify;
    public String DeviceUid;
    public long ClientType;
    /**
     * When HasSubTable is true, this holds comma-separated ids, e.g. "3,7,9".
     */
    public String MessageContent;
}
