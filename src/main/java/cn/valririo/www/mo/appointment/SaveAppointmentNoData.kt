/*
 * Serializable, mutable pair of an appointment number and its date-time, both kept as strings.
 */
package cn.valririo.www.mo.appointment

import java.io.Serializable

data class SaveAppointmentNoData(
        var appointmentNo: String,
        var dateTime: String
) : Serializable {

    companion object {
        private const val serialVersionUID = -56L
    }
}
