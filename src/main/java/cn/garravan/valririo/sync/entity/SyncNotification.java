package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 notification
 */
public class SyncNotification extends Entity {

    private int userId;
    private long uid;
    private String title;
    private String message;
    private String createdDatetime;
    private String endDatetime;
    /**
     * The getter and setter both use a primitive short, so this flag is never null.
     */
    private short clientPrintNotify;
    private int status;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The two datetimes can be written but not read back here, and they are kept as unparsed
     * strings.
     */
    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public void setEndDatetime(String endDatetime) {
        this.endDatetime = endDatetime;
    }

    public short getClientPrintNotify() {
        return clientPrintNotify;
    }

    public void setClientPrintNotify(short clientPrintNotify) {
        this.clientPrintNotify = clientPrintNotify;
    }
}
