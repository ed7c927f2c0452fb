/*
 * Holds one notification record: sender and receiver ids, message type and content, fetch and
 * insert timestamps kept as strings, and several integer flags. No method interprets or validates
 * these values. Each getter returns exactly what the matching setter stored.
 */
package cn.valririo.www.vo;

public class NotifyRecords {

    private long id;

    private int messageType;

    private long fromUserId;

    private long toUserId;

    /**
     * fetched, hasSubTable and isNotify are ints rather than booleans, so any integer can be
     * stored; all three read 0 until set.
     */
    private int fetched;

    /**
     * Dates are kept as raw strings. Nothing here parses or formats them, so their format is
     * whatever the caller supplies.
     */
    private String fetchDate;

    private String insertDate;

    private String messageContent;

    private int hasSubTable;

    /**
     * clientType is a long while messageType is an int; both default to 0.
     */
    private long clientType;

    private int isNotify;

    /**
     * deviceUid is the only String identifier; it stays null until set, while the numeric ids
     * default to 0.
     */
    private String deviceUid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public int getFetched() {
        return fetched;
    }

    public void setFetched(int fetched) {
        this.fetched = fetched;
    }

    public String getFetchDate() {
        return fetchDate;
    }

    public void setFetchDate(String fetchDate) {
        this.fetchDate = fetchDate;
    }

    public String getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(String insertDate) {
        this.insertDate = insertDate;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public int getHasSubTable() {
        return hasSubTable;
    }

    public void setHasSubTable(int hasSubTable) {
        this.hasSubTable = hasSubTable;
    }

    public long getClientType() {
        return clientType;
    }

    public void setClientType(long clientType) {
        this.clientType = clientType;
    }

    public int getIsNotify() {
        return isNotify;
    }

    public void setIsNotify(int isNotify) {
        this.isNotify = isNotify;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }
}
