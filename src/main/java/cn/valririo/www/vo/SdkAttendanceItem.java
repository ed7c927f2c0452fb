/*
 * Pairs a customer uid with an attendance type code; the only constructor takes both values, and
 * the setters can change either one afterwards.
 */
package cn.valririo.www.vo;

public class SdkAttendanceItem {
    private long customerUid;

    private int attendanceType;


    public SdkAttendanceItem(long customerUid, int attendanceType) {
        this.customerUid = customerUid;
        this.attendanceType = attendanceType;
    }

    public long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public int getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(int attendanceType) {
        this.attendanceType = attendanceType;
    }
}
