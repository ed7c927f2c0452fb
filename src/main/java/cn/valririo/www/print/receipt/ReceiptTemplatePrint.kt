/*
 * Prints a receipt from template 6 if one is available, otherwise from a built-in default. The
 * template has its non-breaking spaces removed, its alignment markers converted and its carriage
 * returns dropped. The #{...} placeholders are then filled with ticket, store and time values, and
 * each non-empty line is emitted with the printer's newline.
 */
package cn.valririo.www.print.receipt

import cn.valririo.www.app.RamStatic
import cn.valririo.www.log.AppLog
import cn.valririo.www.printer.BasePrinter
import cn.valririo.www.printer.ReceiptFormatter
import cn.valririo.www.util.DatetimeUtil
import cn.valririo.www.util.NumUtil
import cn.valririo.www.util.removeNbsp

/**
 * 模板打印：优先使用高级模板，取不到时使用默认模板，替换占位符后按行输出。
 */
class ReceiptTemplatePrint : TicketItemPrinter() {

    override fun toPrintStrings(printer: BasePrinter): List<String> {
        this.printer = printer
        this.printUtil = ReceiptFormatter(printer)

        var printStr = buildReceiptText()

        // 实收 is takeMoney plus the value getTuangouDValue gives for the used coupons. If takeMoney
        // is null, the safe call passes null to formatMoney.
        printStr = printStr.replace("#{店名}", if (RamStatic.sdkUser == null) "" else RamStatic.sdkUser.company)
            .replace("#{单据号}", ticket.sdkTicket.sn ?: "")
            .replace("#{结账时间}", ticket.sdkTicket.datetime ?: "")
            .replace("#{打印时间}", DatetimeUtil.getDateTimeStr())
            .replace("#{时间}", ticket.sdkTicket.datetime ?: "")
            .replace(
                "#{实收}",
                NumUtil.formatMoney(
                    ticket.takeMoney?.add(getTuangouDValue(ticket.usePrepareCoupons)),
                ),
            )
            .replace("#{开票金额}", NumUtil.dcm2String(ticket.invoiceAmount))
        printStr = replaceEInvoice(printStr)
        printStr += "\n"

        val list = ArrayList<String>(64)
        for (line in printStr.split("\n").toTypedArray()) {
            // Empty lines are dropped, so blank lines in the template do not print.
            if (line.isEmpty()) continue
            // A line holding the table placeholder is printed only when the ticket has tables.
            // Otherwise the whole line is dropped, for example the default template's 桌台 line.
            if (line.contains("#{牌号}")) {
                if (!ticket.sdkRestaurantTables.isNullOrEmpty()) {
                    val tableNum = getTableNos(ticket.sdkRestaurantTables, "")!!
                    list.add(line.replace("#{牌号}", tableNum) + printer.newlineStr)
                }
            } else {
                list.add(line + printer.newlineStr)
            }
        }
        return list
    }

    private fun buildReceiptText(): String {
        AppLog.printLong("DDDDDD maxLineLen:$maxLineLen")
        // isAdvancedMode is set only on this branch. The default-template branch leaves its
        // earlier value unchanged.
        var text = getAdvancedTemplate(6)
        if (!text.isNullOrEmpty()) {
            isAdvancedMode = true
        } else {
            // 未取到高级模板时使用默认模板
            text =
                "                #{店名}\n订单号： #{单据号}\n结账时间： #{结账时间}\n桌台：#{牌号}\n订单金额：#{实收}\n                    扫码开票\n#{电子发票}"
        }
        template = text

        val cleaned = template.removeNbsp()!!
        template = cleaned

        var protocolStr = replaceAlignMarkers(template)
        AppLog.printLong("FFFFFF printStr = $protocolStr")
        // Removing carriage returns keeps CRLF templates from leaving a stray \r on each line
        // after the split on \n.
        protocolStr = protocolStr.replace("\r", "")
        return protocolStr
    }
}
