/*
 * Serializable holder for one queue ticket: its number, queue name, remark and four status flags.
 * Being Serializable, it can be put into a Bundle or Intent extra whole. It has only plain getters
 * and setters and no checks.
 */
package cn.valririo.www.android_phone_queue.model;

import java.io.Serializable;

public class QueueData implements Serializable {
    private String queueNumber;
    private String queueName;
    private String remark;
    /**
     * All four flags start false for a new ticket, and the class enforces no combination of them,
     * so called and skipped can both be true.
     */
    private boolean called;
    private boolean skipped;
    private boolean printed;
    private boolean recalled;

    public String getQueueNumber() {
        return queueNumber;
    }

    public void setQueueNumber(String queueNumber) {
        this.queueNumber = queueNumber;
    }

    public String getQueueName() {
        return queueName;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isCalled() {
        return called;
    }

    public void setCalled(boolean called) {
        this.called = called;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public boolean isPrinted() {
        return printed;
    }

    public void setPrinted(boolean printed) {
        this.printed = printed;
    }

    public void setRecalled(boolean recalled) {
        this.recalled = recalled;
    }
}
