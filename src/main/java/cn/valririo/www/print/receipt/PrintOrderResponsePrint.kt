/*
 * Turns one PrintOrderResponseDTO into label lines. The product name is wrapped in [% %] markers,
 * the remaining fields become labelled plain lines, and the list ends with the literal line
 * "finish". No newline strings are appended to these lines.
 */
package cn.valririo.www.print.receipt

import cn.valririo.www.mo.kdsV2Process.PrintOrderResponseDTO
import cn.valririo.www.printer.BasePrinter
import cn.valririo.www.printer.ReceiptFormatter
import cn.valririo.www.util.NumUtil

class PrintOrderResponsePrint : ProductLabelTemplate() {
    /**
     * Must be assigned before toPrintStrings is called, or the lateinit access throws.
     */
    private lateinit var printResponse: PrintOrderResponseDTO

    override fun toPrintStrings(printer: BasePrinter): List<String> {
        return buildPrintLines(printer)
    }

    /**
     * Synchronized because each call overwrites the shared printer and printUtil fields before
     * building the lines.
     */
    @Synchronized
    fun buildPrintLines(printer: BasePrinter): ArrayList<String> {
        this.printer = printer
        this.printUtil = ReceiptFormatter(printer)

        val list = ArrayList<String>()

        list.add(wrapMarker(printResponse.productName))
        list.add("数量：" + NumUtil.dcm2String(printResponse.quantity))
        list.add("下单序号：" + printResponse.billNO)
        list.add("下单时间：" + printResponse.billDate)
        list.add("送达时间：" + printResponse.arrivalDate)
        list.add("规格/英寸：" + printResponse.attribute)
        list.add("蛋糕夹馅：" + printResponse.cakeFilling)
        list.add("祝福语：" + printResponse.blessing)
        list.add("备注：" + printResponse.remark)
        list.add("打印次数：" + printResponse.printCount)
        list.add("finish")

        return list
    }

    // 以 [% %] 标记包裹文本
    private fun wrapMarker(s: String): String {
        return "[%$s%]"
    }
}
