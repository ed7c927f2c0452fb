/*
 * Builds the text lines of a kitchen ticket for one order. Each call first binds the printer and a
 * new ReceiptFormatter. It then writes a bold title, a dash line and one line per product item,
 * and ends with a completion timestamp and blank lines.
 */
package cn.valririo.www.print.receipt

import android.text.TextUtils
import cn.valririo.www.constant.ResourceIds
import cn.valririo.www.mo.kdsV2Valririo.KitchenProductItem
import cn.valririo.www.printer.BasePrinter
import cn.valririo.www.printer.ReceiptFormatter
import cn.valririo.www.util.DatetimeUtil

class KitchenOrderPrint : TicketItemPrinter() {
    /**
     * Must be assigned and non-empty before printing, because the title reads the first item's
     * numberName.
     */
    private lateinit var productItems: MutableList<KitchenProductItem>

    override fun toPrintStrings(printer: BasePrinter): List<String> {
        // printUtil must be bound before buildPrintLines, which uses it for the title and the dash
        // line.
        this.printer = printer
        this.printUtil = ReceiptFormatter(printer)

        val texts = ArrayList<String>()
        texts.addAll(buildPrintLines(printer))

        return texts
    }

    private fun buildPrintLines(printer: BasePrinter): ArrayList<String> {
        val texts = ArrayList<String>()
        val titleLines = printUtil.wrapBoldLines(
            getResourceString(ResourceIds.string.paihao_str)
                + "："
                + productItems[0].numberName,
        )
        texts.addAll(titleLines)
        texts.add(printUtil.buildDashLine())

        for (productItem in productItems) {
            val remarkBuilder = StringBuilder()
            // Adds remarks in parentheses only when present. For example, name "Latte", qty 2 and
            // remarks "less ice" give "Lattex2 (less ice)".
            if (!TextUtils.isEmpty(productItem.remarksAndAttributes)) {
                remarkBuilder.append(" (").append(productItem.remarksAndAttributes).append(")")
            }

            texts.add(productItem.name + "x" + productItem.qty + remarkBuilder.toString() + printer.newlineStr)
        }

        texts.add(printer.newlineStr)
        texts.add("完成：" + DatetimeUtil.getDateTimeStr())
        texts.add(printer.newlineStr)
        texts.add(printer.newlineStr)

        return texts
    }
}
