/*
 * Holds one queue ticket as plain serializable fields with getters and setters: its status,
 * prefix, time taken, table and party details, phone number and queue type. No method checks or
 * derives anything, and each setter stores its argument exactly as given.
 */
package cn.valririo.www.queue;

import java.io.Serializable;

/**
 * 取号记录实体类
 */
public class PickNumberRecordEntity implements Serializable {

    /** 0 正常 */
    public static final int STATUS_NORMAL = 0;

    /** 1 用餐中 */
    public static final int STATUS_EATING = 1;

    /** 2 过号 */
    public static final int STATUS_PASS = 2;

    /** 等待叫号 */
    public static final int STATUS_CALL = 3;

    /**
     * 当前排号数量
     */
    private int waitingCount;

    /**
     * 排号状态
     * 0  正常
     * 1 用餐中
     * 2 过号
     */
    private int numberStatus;

    /*** 排队号码前缀
     */
    private String tablePrefix;

    /**
     * 排队号产生时间
     */
    private String addTime;

    /**
     * 预约信息
     */
    private long tableId;

    /**
     * 当前人数
     */
    private int currentPeopleNumber;

    /**
     * 手机号
     */
    private Long tel;

    /**
     * 桌台号
     */
    private int tableNumber;

    /**
     * 排队项目名称
     */
    private String projectName;

    /**
     * 排队类型
     */
    private int type;

    public int getWaitingCount() {
        return waitingCount;
    }

    public void setWaitingCount(int waitingCount) {
        this.waitingCount = waitingCount;
    }

    /**
     * numberStatus is a plain int, so any value is accepted. The STATUS_ constants of this class
     * name the values 0 normal, 1 eating, 2 passed and 3 waiting for a call.
     */
    public int getNumberStatus() {
        return numberStatus;
    }

    public void setNumberStatus(int numberStatus) {
        this.numberStatus = numberStatus;
    }

    /**
     * tel is a boxed Long, so it is null until set, while the int and long fields start at 0. A
     * caller that unboxes it must handle null.
     */
    public Long getTel() {
        return tel;
    }

    public void setTel(Long tel) {
        this.tel = tel;
    }

    public String getTablePrefix() {
        return tablePrefix;
    }

    public void setTablePrefix(String tablePrefix) {
        this.tablePrefix = tablePrefix;
    }

    /**
     * tableId is a long here but an Integer in SyncQueueNumberRecord, and tel is a Long here but a
     * String there, so moving values between the two types needs explicit conversion.
     */
    public long getTableId() {
        return tableId;
    }

    public void setTableId(long tableId) {
        this.tableId = tableId;
    }

    public int getCurrentPeopleNumber() {
        return currentPeopleNumber;
    }

    public void setCurrentPeopleNumber(int currentPeopleNumber) {
        this.currentPeopleNumber = currentPeopleNumber;
    }

    public int getTableNumber() {
        return tableNumber;
    }

    public void setTableNumber(int tableNumber) {
        this.tableNumber = tableNumber;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
