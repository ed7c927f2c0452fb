package cn.valririo.www.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class OperateLog implements Serializable {
    private long cashierUid;
    /**
     * Getter and setter share the list reference. Edits through either one show up in both.
     */
    private ArrayList<ClientOperateDetailLog> clientOperateDetailLogs;
    /**
     * Boxed Long, so it can be null, while cashierUid is a long that defaults to 0.
     */
    private Long guiderUid;
    private String keyContent;
    private String operateContent;
    /**
     * Text with no format enforced here.
     */
    private String operateDateTime;
    private String operateType;
    private long uid;
    /**
     * Starts at 0. Nothing in this class increments it.
     */
    private int uploadCount;

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public ArrayList<ClientOperateDetailLog> getClientOperateDetailLogs() {
        return clientOperateDetailLogs;
    }

    /**
     * Stores the caller's list as is, without copying it.
     */
    public void setClientOperateDetailLogs(ArrayList<ClientOperateDetailLog> clientOperateDetailLogs) {
        this.clientOperateDetailLogs = clientOperateDetailLogs;
    }

    public Long getGuiderUid() {
        return guiderUid;
    }

    public void setGuiderUid(Long guiderUid) {
        this.guiderUid = guiderUid;
    }

    public String getKeyContent() {
        return keyContent;
    }

    public void setKeyContent(String keyContent) {
        this.keyContent = keyContent;
    }

    public String getOperateContent() {
        return operateContent;
    }

    public void setOperateContent(String operateContent) {
        this.operateContent = operateContent;
    }

    public String getOperateDateTime() {
        return operateDateTime;
    }

    public void setOperateDateTime(String operateDateTime) {
        this.operateDateTime = operateDateTime;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public void setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
    }
}
