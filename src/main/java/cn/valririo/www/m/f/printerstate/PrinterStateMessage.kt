/*
 * Pairs a PrinterState with its message text and compares by value. Two messages with the same
 * state and text are equal and hash alike, and toString shows both fields.
 */
package cn.valririo.www.m.f.printerstate

class PrinterStateMessage(private val printerState: PrinterState, val msg: String) {
    override fun toString(): String {
        return "[printerState:" + printerState.name + ", msg:" + msg + "]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrinterStateMessage) return false

        if (printerState != other.printerState) return false
        return msg == other.msg
    }

    override fun hashCode(): Int {
        return 31 * printerState.hashCode() + msg.hashCode()
    }
}
