/*
 * Builds a weighing label for a processed product. Every line except the final "finish" line is
 * wrapped in [% %] markers. The label shows the latest recorded weight with its unit, the current
 * date and time, the logged-in cashier's name, and how many weights have been recorded.
 */
package cn.valririo.www.print.receipt

import cn.valririo.www.app.RamStatic
import cn.valririo.www.mo.kdsV2Process.ProcessOrderProductDTO
import cn.valririo.www.printer.BasePrinter
import cn.valririo.www.printer.ReceiptFormatter
import cn.valririo.www.util.DatetimeUtil
import cn.valririo.www.util.NumUtil
import java.math.BigDecimal

class ProcessOrderPrint : ProductLabelTemplate() {
    private lateinit var processOrderProduct: ProcessOrderProductDTO

    /**
     * Both lateinit fields must be set before printing. weightRecords must not be empty, or
     * reading its last entry throws.
     */
    private lateinit var weightRecords: MutableList<BigDecimal>

    override fun toPrintStrings(printer: BasePrinter): List<String> {
        return buildPrintLines(printer)
    }

    @Synchronized
    fun buildPrintLines(printer: BasePrinter): ArrayList<String> {
        this.printer = printer
        this.printUtil = ReceiptFormatter(printer)

        val list = ArrayList<String>()

        list.add(wrapMarker(processOrderProduct.productName))
        list.add(printer.newlineStr)

        // Uses the last record as the output weight. For example, records [1.2, 3.5] print 3.5
        // here and a count of 2 below.
        list.add(wrapMarker("产出重量：" + NumUtil.dcm2String(weightRecords[weightRecords.size - 1]) + processOrderProduct.productUnitName))
        list.add(wrapMarker("生产日期：" + DatetimeUtil.getNowDate()))
        list.add(wrapMarker("生产时间：" + DatetimeUtil.getNowTime()))
        list.add(wrapMarker("称重人：" + RamStatic.cashierData.loginCashier.name))
        list.add(wrapMarker("产出次数：" + weightRecords.size))
        list.add("finish")

        return list
    }

    // 以 [% %] 标记包裹文本
    private fun wrapMarker(s: String): String {
        return "[%$s%]"
    }
}
