package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * tableAreaUid and tableUid are Long, so null means unset, and unboxing them to long would throw.
 * The opening and finished times are write-only here.
 */
public class TicketOnTable implements Serializable {
    private Long tableAreaUid;
    private String tableCardNo;
    private Long tableUid;
    private String finishedTime;
    private String openingTime;
    private String tableName;
    private String tableNumber;

    public Long getTableAreaUid() {
        return tableAreaUid;
    }

    public void setTableAreaUid(Long tableAreaUid) {
        this.tableAreaUid = tableAreaUid;
    }

    public String getTableCardNo() {
        return tableCardNo;
    }

    public void setTableCardNo(String tableCardNo) {
        this.tableCardNo = tableCardNo;
    }

    public Long getTableUid() {
        return tableUid;
    }

    public void setTableUid(Long tableUid) {
        this.tableUid = tableUid;
    }

    public void setFinishedTime(String finishedTime) {
        this.finishedTime = finishedTime;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setTableNumber(String tableNumber) {
        this.tableNumber = tableNumber;
    }
}
