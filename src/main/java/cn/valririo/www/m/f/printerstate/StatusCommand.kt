/*
 * Pairs the bytes of a status query with the parser for the printer's reply, and defaults
 * protocolVersion to 1.
 */
package cn.valririo.www.m.f.printerstate

/**
 * 获取状态ESC检测指令
 */
interface StatusCommand {
    val protocolVersion: Int
        get() = 1

    fun getBytes(): ByteArray

    fun parseStatus(response: ByteArray): PrinterStateResult

}
