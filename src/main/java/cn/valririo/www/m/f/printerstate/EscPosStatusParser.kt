/*
 * Sends a three-byte status request (0x1d, 0x72, then the constructor byte, 1 by default) and
 * turns the printer's reply into a PrinterStateResult. Only the first reply byte is read, and its
 * bit pairs are tested in a fixed order.
 */
package cn.valririo.www.m.f.printerstate

import cn.valririo.www.log.AppLog
import kotlin.experimental.and

class EscPosStatusParser @JvmOverloads constructor(private val commandParam: Byte = 1) :
    StatusCommand {
    override fun getBytes(): ByteArray =
        byteArrayOf(0x1d, 0x72, commandParam)

    override fun parseStatus(response: ByteArray): PrinterStateResult {
        // An empty reply cannot be classified, so it is a FAILED result with an Unknown state.
        if (response.isEmpty()) {
            return PrinterStateResult(
                PrinterStateKind.FAILED,
                PrinterStateMessage(PrinterState.Unknown, "打印机未返回任何状态！"),
            )
        }
        val state = response[0]
        AppLog.printJoined("devvvv EscPosReturnState state:", state.toInt())
        // This is tested before the 0x0C pair, so a byte such as 0x0F, with both pairs set,
        // reports WARNING rather than paper-out.
        if (state.and(0x03) == 0x03.toByte()) {
            return PrinterStateResult(
                PrinterStateKind.WARNING,
                PrinterStateMessage(PrinterState.PaperWillRunOut, "打印纸将尽【" + state + "】！"),
            )
        } else if (state.and(0x0C) == 0x0C.toByte()) {
            return PrinterStateResult(
                PrinterStateKind.FAILED,
                PrinterStateMessage(PrinterState.PaperRunOut, "打印纸缺纸【" + state + "】！"),
            )
        } else {
            return PrinterStateResult(
                PrinterStateKind.SUCCESS,
                PrinterStateMessage(PrinterState.Normal, "返回成功状态【" + state + "】！"),
            )
        }
    }
}
