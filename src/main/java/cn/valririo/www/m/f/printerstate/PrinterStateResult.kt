/*
 * Combines an outcome level with its PrinterStateMessage to form the result EscPosStatusParser
 * returns. Equality and hashing cover both fields, so two results match only when the level, state
 * and text all agree.
 */
package cn.valririo.www.m.f.printerstate

class PrinterStateResult(val stateEnum: PrinterStateKind, val checkPrinterStateMessage: PrinterStateMessage) {
    override fun toString(): String {
        return "{stateEnum: " + stateEnum.name + ", content: " + checkPrinterStateMessage.toString() + "}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrinterStateResult) return false

        if (stateEnum != other.stateEnum) return false
        return checkPrinterStateMessage == other.checkPrinterStateMessage
    }

    override fun hashCode(): Int {
        return 31 * stateEnum.hashCode() + checkPrinterStateMessage.hashCode()
    }
}
