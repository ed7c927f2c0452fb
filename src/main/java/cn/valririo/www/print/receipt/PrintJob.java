/*
 * Holds one print job as a plain serializable bean: an id, a priority, a status code, a retry
 * count, the save time as text, the content, and its abstract, header and footer strings. Every
 * field has a plain getter and setter with no checks. Any value, including null strings or
 * negative numbers, is stored exactly as given, and nothing in this class orders, retries or
 * prints jobs.
 */
package cn.valririo.www.print.receipt;

import java.io.Serializable;

public class PrintJob implements Serializable {

    /**
     * Fixed serialization id; changing it stops previously serialized jobs from deserializing into
     * this class.
     */
    private static final long serialVersionUID = -2676103817060845214L;

    /**
     * UID
     */
    private long uid;

    /**
     * Stored as given; this class does not interpret it or check its range.
     */
    private int priority;

    /**
     * 打印状态
     */
    private int status;

    /**
     * 已经尝试多少次
     */
    private int retryTime;

    /**
     * 保存时间
     */
    private String addTime;

    /**
     * 打印内容
     */
    private String content;

    /**
     * 摘要说明
     */
    private String printAbstract;

    /**
     * Header text kept beside the content; the two are not combined here.
     */
    private String header;

    /**
     * Footer text kept beside the content; the two are not combined here.
     */
    private String footer;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrintAbstract() {
        return printAbstract;
    }

    public void setPrintAbstract(String printAbstract) {
        this.printAbstract = printAbstract;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
