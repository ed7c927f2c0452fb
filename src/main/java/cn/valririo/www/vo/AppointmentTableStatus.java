/*
 * Serializable snapshot of one table's reservation state: which table, which appointment record,
 * the date, and whether the booking was cancelled, is pending or was completed. The class has only
 * the four-argument constructor, so instances cannot be created without those values.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * @description 预约订台状态
 */
public class AppointmentTableStatus implements Serializable {

    private static final long serialVersionUID = 8036489408041011080L;

    /**
     * 台号id
     */
    private long tableUid;
    /**
     * 预约台号的流水id
     */
    private long appointmentUid;
    /**
     * 预约时间, yyyy-MM-dd
     */
    private String appointmentTime;
    /**
     * 是否完成：-1：取消预定，0：预约中， 1：已到店流水完成
     */
    private int isCompleted;

    /**
     * The constructor does not set this field, so it stays 0 until setNumberOfPeople is called.
     */
    private int numberOfPeople;

    /**
     * Because this is the only constructor, Java supplies no no-arg one. isCompleted uses the
     * field's coding of -1 for cancelled, 0 for pending and 1 for completed, and appointmentTime
     * is stored as text without being checked against its format.
     */
    public AppointmentTableStatus(long tableUid, long appointmentUid, String appointmentTime, int isCompleted) {
        this.tableUid = tableUid;
        this.appointmentUid = appointmentUid;
        this.appointmentTime = appointmentTime;
        this.isCompleted = isCompleted;
    }

    public long getTableUid() {
        return tableUid;
    }

    public void setTableUid(long tableUid) {
        this.tableUid = tableUid;
    }

    public long getAppointmentUid() {
        return appointmentUid;
    }

    public void setAppointmentUid(long appointmentUid) {
        this.appointmentUid = appointmentUid;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public int getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(int isCompleted) {
        this.isCompleted = isCompleted;
    }

    public int getNumberOfPeople() {
        return numberOfPeople;
    }

    public void setNumberOfPeople(int numberOfPeople) {
        this.numberOfPeople = numberOfPeople;
    }
}
