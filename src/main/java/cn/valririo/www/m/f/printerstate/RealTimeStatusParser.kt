/*
 * Turns a one-byte printer status reply into a PrinterStateResult. getBytes builds the query,
 * whose last byte is queryType. The caller sends that query, and parseStatus then reads the first
 * reply byte using the bit meanings for the same queryType. Within a type, the bits are tested in
 * a fixed order and the first set bit decides the result. If no tested bit is set, or queryType is
 * outside 1 to 5, the result is SUCCESS with Normal.
 */
package cn.valririo.www.m.f.printerstate

import cn.valririo.www.log.AppLog

/**
 * 实时状态信息
 */
class RealTimeStatusParser(private val queryType: Byte = 2) : StatusCommand {

    /**
     * Only response[0] is read, and any further bytes are ignored.
     */
    override fun parseStatus(response: ByteArray): PrinterStateResult {
        // An empty reply is reported as FAILED with Unknown instead of failing on response[0].
        if (response.isEmpty()) {
            return PrinterStateResult(PrinterStateKind.FAILED, PrinterStateMessage(PrinterState.Unknown, "打印机未返回任何状态！"))
        }
        // Byte.toInt sign-extends, so 0x80 becomes -128. The masks below still work, because -128
        // and 128 equals 128 in two's complement.
        val state = response[0].toInt()

        AppLog.printJoined("dbgggg EscPosSendRealTimeState state:", state)

        // queryType is the same value that getBytes sends, so these bit meanings only fit a reply
        // to that same query.
        when (queryType.toInt()) {
            1 -> {
                // Order matters: for state 40 (8 plus 32) this check returns Offline, and the
                // OnlineErrorRecovery test is never reached.
                if ((state and 8) == 8) {
                    return PrinterStateResult(PrinterStateKind.FAILED, PrinterStateMessage(PrinterState.Offline, "脱机【${state}】！"))
                }

                if ((state and 32) == 32) {
                    return PrinterStateResult(PrinterStateKind.FAILED, PrinterStateMessage(PrinterState.OnlineErrorRecovery, "等待联机错误恢复【${state}】！"))
                }

                if ((state and 64) == 64) {
                    return PrinterStateResult(PrinterStateKind.FAILED, PrinterStateMessage(PrinterState.Feed, "正在通过按键进纸【${state}】！"))
                }
            }

            2 -> {
                // This branch runs for the default queryType 2. State 36 (4 plus 32) reports
                // ShaftOpened rather than PaperRunOut, because bit 4 is tested first.
                if ((state and 4) == 4) {
                    return PrinterStateResult(PrinterStateKind.FAILED, PrinterStateMessage(PrinterState.ShaftOpened, "压轴已打开【${state}】！"))
                }

                if ((state and 8) == 8) {
                    return PrinterStateResult(PrinterStateKind.FAILED, PrinterStateMessage(PrinterState.Feed, "正在通过按键进纸【${state}】！"))
                }

                if ((state and 32) == 32) {
                    return PrinterStateResult(PrinterStateKind.FAILED, PrinterStateMessage(PrinterState.PaperRunOut, "打印纸用完，停止打印【${state}】！"))
                }

                if ((state and 64) == 64) {
                    return PrinterStateResult(PrinterStateKind.FAILED, PrinterStateMessage(PrinterState.Error, "打印机发生错误【${state}】！"))
                }
            }
            3 -> {
                // Every check in this branch returns FAILED. State 0, or a reply with only
                // untested bits such as 2, falls through to SUCCESS.
                if ((state and 4) == 4) {
                    return PrinterStateResult(PrinterStateKind.FAILED, PrinterStateMessage(PrinterState.MechanicalError, "发生机械错误【${state}】！"))
                }

                if ((state and 8) == 8) {
                    return PrinterStateResult(PrinterStateKind.FAILED, PrinterStateMessage(PrinterState.CutterPositionError, "切刀位置错误【${state}】！"))
                }

                if ((state and 32) == 32) {
                    return PrinterStateResult(PrinterStateKind.FAILED, PrinterStateMessage(PrinterState.UnrecoverableError, "出现不可恢复错误【${state}】！"))
                }

                if ((state and 64) == 64) {
                    return PrinterStateResult(PrinterStateKind.FAILED, PrinterStateMessage(PrinterState.RecoverableError, "出现可恢复错误【${state}】！"))
                }
            }
            4 -> {
                // Mask 12 needs both bit 4 and bit 8 set. State 12 gives WARNING, but state 4 or
                // state 8 alone does not match.
                if ((state and 12) == 12) {
                    return PrinterStateResult(PrinterStateKind.WARNING, PrinterStateMessage(PrinterState.PaperWillRunOut, "纸将尽传感器检测到纸将用尽【${state}】！"))
                }

                // Mask 96 likewise needs both 32 and 64. Because the warning is tested first,
                // state 108 (12 plus 96) reports PaperWillRunOut, not PaperRunOut.
                if ((state and 96) == 96) {
                    return PrinterStateResult(PrinterStateKind.FAILED, PrinterStateMessage(PrinterState.PaperRunOut, "缺纸传感器检测到打印机缺纸【${state}】！"))
                }
            }
            5 -> {
                // There are eight single-bit tests, from bit 1 up to bit 128, and the lowest set
                // bit wins. For example, state 24 (8 plus 16) reports TemperatureOver.
                if ((state and 1) == 1) {
                    return PrinterStateResult(PrinterStateKind.FAILED, PrinterStateMessage(PrinterState.Offline, "打印机电压过高【${state}】！"))
                }

                if ((state and 2) == 2) {
                    return PrinterStateResult(PrinterStateKind.FAILED, PrinterStateMessage(PrinterState.ShaftOpened, "缺纸传感器检测到打印机缺纸【${state}】！"))
                }

                if ((state and 4) == 4) {
                    return PrinterStateResult(PrinterStateKind.FAILED, PrinterStateMessage(PrinterState.PaperRunOut, "打印机缺纸【${state}】！"))
                }

                if ((state and 8) == 8) {
                    return PrinterStateResult(PrinterStateKind.FAILED, PrinterStateMessage(PrinterState.TemperatureOver, "打印头温度过高【${state}】！"))
                }

                if ((state and 16) == 16) {
                    return PrinterStateResult(PrinterStateKind.FAILED, PrinterStateMessage(PrinterState.PaperJam, "打印机卡纸【${state}】！"))
                }

                if ((state and 32) == 32) {
                    return PrinterStateResult(PrinterStateKind.FAILED, PrinterStateMessage(PrinterState.CutterError, "打印机切刀错误【${state}】！"))
                }

                if ((state and 64) == 64) {
                    // This is the only WARNING in this branch, and it is reached only when bits 1
                    // to 32 are all clear, for example state 64.
                    return PrinterStateResult(PrinterStateKind.WARNING, PrinterStateMessage(PrinterState.PaperWillRunOut, "打印机纸将尽【${state}】！"))
                }

                // This is reached for a reply byte of 0x80: toInt gives -128, and -128 and 128 is
                // 128, so NotPickUpPaper is reported.
                if ((state and 128) == 128) {
                    return PrinterStateResult(PrinterStateKind.FAILED, PrinterStateMessage(PrinterState.NotPickUpPaper, "打印机检测到用户未取纸【${state}】！"))
                }
            }
        }


        // This is also the result when queryType is not 1 to 5, because the when has no else
        // branch.
        return PrinterStateResult(PrinterStateKind.SUCCESS, PrinterStateMessage(PrinterState.Normal, "返回成功状态【${state}】！"))
    }

    /**
     * Builds DLE EOT n (0x10 0x04 n), the ESC/POS real-time status request, with n taken from
     * queryType. The default queryType produces 0x10 0x04 0x02.
     */
    override fun getBytes(): ByteArray {
        return byteArrayOf(
            0x10,
            0x04,
            queryType
        )
    }
}
