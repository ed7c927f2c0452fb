/*
 * Records the read state of one message, keyed by msgUid, on top of the sync Entity base type.
 */
package cn.valririo.www.mo;

import cn.garravan.valririo.sync.entity.Entity;

public class MessageStatus extends Entity {

    private static final long serialVersionUID = 8016804271089413002L;

    public static final int STATUS_UNREAD =0;
    public static final int STATUS_READ =1;
    public static final int STATUS_PRINTED =2;


    private long msgUid;

    /**
     * New records start unread. The status is a plain int, so setStatus also accepts values
     * outside the three constants.
     */
    private int status = STATUS_UNREAD;

    public long getMsgUid() {
        return msgUid;
    }

    public void setMsgUid(long msgUid) {
        this.msgUid = msgUid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
