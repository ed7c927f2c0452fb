/*
 * A Serializable holder for a message type together with the id and time of its last message, set
 * and read through plain accessors.
 */
package cn.valririo.www.vo.notification;

import java.io.Serializable;

public class NotifyFlag implements Serializable {

    private static final long serialVersionUID = 4181667455843623413L;
    private int messageType;

    private long lastId;

    /**
     * lastTime is kept as a String and is never parsed here.
     */
    private String lastTime;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
