/*
 * Serializable row linking one appointment uid to one restaurant table, with the table's id,
 * number and name. Its javadoc shows the snake_case keys that match each camelCase field.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class AppointmentTable implements Serializable {
    /**
     * id : 1
     * user_id : 1
     * appointment_uid : 1
     * uid : 1
     * restauranttable_id : 1
     * restauranttable_number : 2
     * restauranttable_name : 3
     */

    private int id;
    /**
     * Stored as int, while Appointment.userId is a long, so copying from an Appointment needs a
     * narrowing cast.
     */
    private int userId;
    /**
     * Holds an appointment's uid; nothing here checks it against an existing Appointment.
     */
    private long appointmentUid;
    private long uid;
    private long restauranttableId;
    /**
     * Number and name are text, so values such as leading zeros or letters are kept exactly as
     * given.
     */
    private String restauranttableNumber;
    private String restauranttableName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getAppointmentUid() {
        return appointmentUid;
    }

    public void setAppointmentUid(long appointmentUid) {
        this.appointmentUid = appointmentUid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getRestauranttableId() {
        return restauranttableId;
    }

    public void setRestauranttableId(long restauranttableId) {
        this.restauranttableId = restauranttableId;
    }

    public String getRestauranttableNumber() {
        return restauranttableNumber;
    }

    public void setRestauranttableNumber(String restauranttableNumber) {
        this.restauranttableNumber = restauranttableNumber;
    }

    public String getRestauranttableName() {
        return restauranttableName;
    }

    public void setRestauranttableName(String restauranttableName) {
        this.restauranttableName = restauranttableName;
    }
}
