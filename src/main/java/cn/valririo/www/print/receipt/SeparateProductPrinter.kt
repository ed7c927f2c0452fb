/*
 * Produces the printable lines for a product-splitting receipt: a header with title, company,
 * cashier and time, then a block for the main product, then a block listing each sub product with
 * its split quantity and yield percentage. toPrintStrings binds the printer and a ReceiptFormatter
 * first, because every builder reads them for widths, newlines and centering. Rows are filled from
 * placeholder templates whose name column is filled last by appendProductLines, which wraps long
 * names onto extra lines.
 */
package cn.valririo.www.print.receipt

import cn.valririo.www.app.RamStatic
import cn.valririo.www.db.ProductTable
import cn.valririo.www.log.AppLog
import cn.valririo.www.mo.CashierData
import cn.valririo.www.mo.Product
import cn.valririo.www.printer.BasePrinter
import cn.valririo.www.printer.ReceiptFormatter
import cn.valririo.www.res.R
import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.util.StringUtil
import cn.valririo.www.vo.SdkCashier
import cn.valririo.www.vo.SdkSeparateProductItem
import java.math.BigDecimal

/**
 * 商品分割打印
 */
class SeparateProductPrinter(
    private val subProductItems: List<SdkSeparateProductItem>,
    private val timeStr: String,
    private val mainProduct: Product
) : PrintTemplate() {
    /**
     * Column widths follow the fixed column titles printed above the rows: name 12, unit 4,
     * quantity 6 and yield 6.
     */
    private var qtyWidth = 6
    private var productNameLen = 12
    private var unitWidth = 4
    private var meatPercentWidth = 6

    override fun toPrintStrings(printer: BasePrinter): List<String> {
        super.printer = printer
        printUtil = ReceiptFormatter(printer)

        val printList = ArrayList<String>()
        printList.addAll(buildHeaderLines())
        printList.addAll(buildMainProductLines())
        printList.addAll(buildSubProductLines())

        // Every line is logged at debug level before the list is returned.
        for (s in printList) {
            AppLog.d("lucky---->", s)
        }

        return printList
    }

    private fun buildHeaderLines(): List<String> {
        val data = ArrayList<String>()

        data.addAll(
            printUtil.centerBoldLine(
                getResourceString(R.string.separate_product_receipt)
            )
        )

        // 企业名
        data.addAll(
            printUtil.centerBoldLine(
                RamStatic.sdkUser?.company
            )
        )

        // 收银员
        val cashierData: CashierData = RamStatic.cashierData
        val sdkCashier: SdkCashier = cashierData.getLoginCashier()
        val cashierStr: String = sdkCashier.getName() + "/" + sdkCashier.getJobNumber()
        data.add(
            getResourceString(R.string.cashier_str).toString() + cashierStr + printer.newlineStr
        )

        // 时间
        data.add(
            getResourceString(R.string.time_str).toString() + ": " + timeStr + printer.newlineStr
        )

        data.add(printUtil.buildAlternatingLine())

        return data
    }

    private fun buildMainProductLines(): List<String> {
        val data = ArrayList<String>()

        data.addAll(
            printUtil.wrapPrefixedLines(
                getResourceString(R.string.separate_product)
            )
        )
        data.add(printer.newlineStr)

        // The row template below pads the unit to 4 and the quantity to 6, giving 12 + 2 + 4 + 2 +
        // 6 = 26 columns per row.
        data.add("商品名称      单位    数量\n")
        // Unit and quantity are substituted here, while #{商品名称} is left for appendProductLines so
        // the name can wrap.
        val line =
            "#{商品名称}  #{单位}  #{数量}"
                .replace(
                    "#{单位}",
                    StringUtil.flushRight(' ', unitWidth, mainProduct.sdkProduct.baseUnitName, printer)
                )
                .replace("#{数量}", StringUtil.flushRight(' ', qtyWidth, DecimalUtil.decimalToString(mainProduct.qty), printer))

        // The returned string can hold several newline-terminated lines but is added as a single
        // list element.
        data.add(appendProductLines(mainProduct.sdkProduct.name, line))

        data.add(printUtil.buildAlternatingLine())

        return data
    }

    private fun buildSubProductLines(): List<String> {
        val data = ArrayList<String>()

        data.addAll(
            printUtil.wrapPrefixedLines(
                getResourceString(R.string.separate_product_detail)
            )
        )
        data.add(printer.newlineStr)

        // This template has single spaces around the quantity, so a row is 12 + 2 + 4 + 1 + 6 + 1
        // + 6 = 32 columns.
        data.add("商品名称      单位   数量 出肉率\n")

        for (sspi in subProductItems) {
            // Sub products that findEnabledByUid does not return are skipped, so the detail block
            // can have fewer rows than subProductItems.
            val product = ProductTable.getInstance().findEnabledByUid(sspi.subProductUid) ?: continue

            // Yield is computed only when both the sub product and the main product are weighed;
            // otherwise the column prints "/".
            var meatPercentStr = "/"

            if (product.isWeighting) {
                if (mainProduct.sdkProduct.isWeighting) {
                    // Percent = separateQuantity × 100 / main quantity, rounded half-up to 2
                    // decimals: 3.5 of 10 gives 350 / 10 = 35.00, printed with a trailing %.
                    meatPercentStr = DecimalUtil.decimalToString(
                        sspi.separateQuantity.multiply(DecimalUtil.HUNDRED).divide(mainProduct.qty, 2, BigDecimal.ROUND_HALF_UP)
                    ) + "%"
                }
            }

            val line =
                "#{商品名称}  #{单位} #{数量} #{出肉率}"
                    .replace(
                        "#{单位}",
                        StringUtil.flushRight(' ', unitWidth, product.baseUnitName, printer)
                    )
                    .replace(
                        "#{数量}",
                        StringUtil.flushRight(' ', qtyWidth, DecimalUtil.decimalToString(sspi.separateQuantity), printer)
                    )
                    .replace(
                        "#{出肉率}",
                        StringUtil.flushRight(' ', meatPercentWidth, meatPercentStr, printer)
                    )

            data.add(appendProductLines(product.name, line))
        }

        return data
    }

    private fun appendProductLines(productName: String?, line: String): String {
        // A local copy lets the template be reassigned as the name placeholder is filled.
        var line = line
        var strBuf = StringBuilder()

        // Names wider than 12 display columns, as measured through the printer, are split into
        // 12-column chunks.
        if (StringUtil.getWidth(productName, printer) > productNameLen) {
            val productNames = printUtil.splitTextNoStyle(productName, productNameLen)

            for (i in productNames.indices) {
                if (i == 0) {
                    var nameStr = productNames[i]
                    // A first chunk narrower than 12 gets one trailing space before it is padded
                    // to 12.
                    if (StringUtil.getWidth(nameStr, printer) < productNameLen) {
                        nameStr += " "
                    }
                    line = line.replace(
                        "#{商品名称}",
                        StringUtil.flushLeft(' ', productNameLen, nameStr, printer)
                    )
                    strBuf.append(line)
                    strBuf.append(printer.newlineStr)
                } else {
                    // Continuation chunks go on lines of their own, padded to maxLineLen - 2, with
                    // no other columns.
                    strBuf.append(
                        StringUtil.flushLeft(
                            ' ', maxLineLen - 2, productNames[i], printer
                        )
                    )
                    strBuf.append(printer.newlineStr)
                }
            }
        } else {
            // Short names are padded to 12 so the following columns line up with the titles.
            line = line.replace(
                "#{商品名称}",
                StringUtil.flushLeft(' ', productNameLen, productName, printer)
            )
            strBuf.append(line)
            strBuf.append(printer.newlineStr)
        }

        return strBuf.toString()
    }
}
