package cn.valririo.www.vo;

import cn.valririo.www.util.DateUtil;

import java.io.Serializable;

/**
 * 待上传的设备日志
 */
public class SdkLog implements Serializable {

    private long id;
    private String time;
    private String logData;
    private int level;
    private int uploadCount;

    /**
     * time is stamped when the log is created, not when it is uploaded. id and uploadCount start
     * at 0 until set.
     */
    public SdkLog(String logData, int level) {
        this.logData = logData;
        this.level = level;
        this.time = DateUtil.getNowDateTimeStr();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLogData() {
        return logData;
    }

    public int getLevel() {
        return level;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    /**
     * Callers set uploadCount; nothing in this class increments it.
     */
    public void setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
    }
}
