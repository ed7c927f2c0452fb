/*
 * Serializable busy status holding the current header text and a busy notice. The fields are
 * public, and isBusy has no accessors, so it is read and written directly.
 */
package cn.valririo.www.vo.ai;

import java.io.Serializable;

public class CommunicationState implements Serializable {
    public String currentHead;//当前头信息
    //忙碌提示
    public String busyNotice;
    public boolean isBusy = false;

    public String getCurrentHead() {
        return currentHead;
    }

    public void setCurrentHead(String currentHead) {
        this.currentHead = currentHead;
    }

    public String getBusyNotice() {
        return busyNotice;
    }

    public void setBusyNotice(String busyNotice) {
        this.busyNotice = busyNotice;
    }
}
