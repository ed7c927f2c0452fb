/*
 * Builds the printer strings for a stock check list: a double-height title, a two-column header
 * with a dash line under it, then two lines for each product row. toPrintStrings stores the
 * printer and a new ReceiptFormatter in the inherited printer and printUtil fields before it
 * loops. buildProductLines reads both fields, so it only works after toPrintStrings has set them.
 */
package cn.valririo.www.print.receipt

import cn.valririo.www.app.ManagerApp
import cn.valririo.www.app.RamStatic
import cn.valririo.www.constant.ResourceIds
import cn.valririo.www.printer.BasePrinter
import cn.valririo.www.printer.ReceiptFormatter

class CheckListReceipt(
    private val productRows: List<Triple<String, String, String>>  // barcode, name, stock
) : PrintTemplate() {

    override fun toPrintStrings(printer: BasePrinter): List<String> {
        this.printer = printer
        printUtil = ReceiptFormatter(this.printer)
        val printStrings = ArrayList<String>()
        printStrings.add(printer.heightDoubleStr)
        printStrings.add(ManagerApp.getInstance().getString(ResourceIds.StringIds.check_list) + printer.newlineStr)
        // The reset tag is added right after the title line, so the double-height string added
        // before the title covers only that line.
        printStrings.add(printer.resetTag)
        printStrings.add(printer.newlineStr)

        val countTitle = ManagerApp.getInstance().getString(ResourceIds.StringIds.product_name_barcode)
        val amountTitle = ManagerApp.getInstance().getString(ResourceIds.StringIds.stock)
        // The header uses the same twoColumnLine layout as each product's barcode and stock line,
        // so the columns line up.
        printStrings.addAll(printUtil.twoColumnLine(countTitle, amountTitle))
        printStrings.add(printUtil.buildDashLine())
        // i counts rows from zero, and buildProductLines adds one, so the first product prints as
        // "1.".
        var i = 0
        for (req in productRows) {
            printStrings.addAll(buildProductLines(i, req.first, req.second, req.third))
            i++
        }
        return printStrings
    }

    fun buildProductLines(i: Int, barcode: String, productName: String, stock: String): ArrayList<String> {
        val printStrings = ArrayList<String>()
        printStrings.add("${i + 1}.${productName}${printer.newlineStr}")

        // stock is masked without the stock permission
        val stockAuth = RamStatic.checkLoginAuth(1369619075620456481L)
       val realStock = if (stockAuth) {
            stock
        } else {
            "*"
        }
        printStrings.addAll(printUtil.twoColumnLine(barcode, realStock))
        return printStrings
    }
}
