package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 待执行的 AI 学习命令（learnedListManagement 表）
 */
public class LearnedListManagement implements Serializable {

    /**
     * Every field, including receiveTime and status, is held as a String, so any parsing or
     * comparison is up to the caller.
     */
    private String uid;
    private String msgType;
    private String json;
    private String receiveTime;
    private String status;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
