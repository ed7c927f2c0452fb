/*
 * Holds four independent boolean edit flags, each read and written only through its own getter and
 * setter pair. Every flag starts false until set, and nothing here checks or links one flag to
 * another.
 */
package cn.valririo.www.mo.kdsV2Valririo;

/**
 * 订单编辑选中各项菜品  控制是否可以编辑备注
 */

public class KitchenOrderEditState {
    /**
     * Each flag keeps exactly the last value given to its setter; the order of the setter calls
     * does not matter.
     */
    private boolean appointmentOrderNoEditState;
    private boolean remarkEditState;
    private boolean reservationTimeEditState;//预约时间
    private boolean takeMsgEditState;

    public boolean isAppointmentOrderNoEditState() {
        return appointmentOrderNoEditState;
    }

    public void setAppointmentOrderNoEditState(boolean appointmentOrderNoEditState) {
        this.appointmentOrderNoEditState = appointmentOrderNoEditState;
    }

    public boolean isRemarkEditState() {
        return remarkEditState;
    }

    public void setRemarkEditState(boolean remarkEditState) {
        this.remarkEditState = remarkEditState;
    }

    public boolean isReservationTimeEditState() {
        return reservationTimeEditState;
    }

    public void setReservationTimeEditState(boolean reservationTimeEditState) {
        this.reservationTimeEditState = reservationTimeEditState;
    }

    public boolean isTakeMsgEditState() {
        return takeMsgEditState;
    }

    public void setTakeMsgEditState(boolean takeMsgEditState) {
        this.takeMsgEditState = takeMsgEditState;
    }
}
