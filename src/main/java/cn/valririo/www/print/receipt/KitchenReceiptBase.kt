/*
 * Provides shared helpers for kitchen receipts. The constructors copy the incoming products or
 * order items into merged lists, and the helpers fill placeholders in a template and append extra
 * lines. buildHeader derives the title from receiptType and flag and, as a side effect, can reset
 * shouldPrint from app settings, so wrapWithHeader (which calls it) has to run before shouldPrint
 * is read. getDeviceName resolves index either as a small device number or as a printer uid. The
 * add* helpers append to a caller-owned list of lines in whatever order the caller invokes them.
 */
package cn.valririo.www.print.receipt

import android.text.TextUtils
import cn.valririo.www.app.RamStatic
import cn.valririo.www.hangorder.AppSettings
import cn.valririo.www.mo.Product
import cn.valririo.www.mo.Ticket
import cn.valririo.www.printer.BasePrinter
import cn.valririo.www.printer.ReceiptPrinter
import cn.valririo.www.resource.R
import cn.valririo.www.util.CharTypes
import cn.valririo.www.util.StringUtil
import cn.valririo.www.vo.SdkTicketItem

/**
 * 厨打基类
 */
abstract class KitchenReceiptBase : TicketItemPrinter {
    /**
     * 单据类型
     */
    @JvmField
    protected var receiptType = 0
    /**
     * 单据标记，5为等菜
     */
    @JvmField
    protected var flag: Int? = 0
    // 当前的打印机需不需要打印出来
    @JvmField
    protected var shouldPrint = true

    /**
     * 行样式
     */
    private var lineStyle = 1

    /**
     * 是否为网络订单
     */
    @JvmField
    protected var netOrder = false

    constructor() : super()

    /**
     * 构造方法
     * @param ticket 订单
     * @param products 要打印的商品列表
     * @param index 打印设备序号或打印机uid
     */
    constructor(ticket: Ticket, products: List<Product>, index: Long) {
        this.ticket = ticket
        // Equal products are merged before they are stored, so each distinct product prints once
        // with the summed quantity. The caller's list is not changed because the merged entries
        // are copies.
        this.products = cloneAndMergeProducts(products)
        this.index = index
        netOrder = false
    }

    /**
     * 构造方法，用于网络订单
     * @param ticket 订单
     * @param sdkTicketItems 要打印的商品列表
     * @param index 打印设备序号或打印机uid
     * @param isNetOrder 是否是网络订单
     */
    constructor(ticket: Ticket, sdkTicketItems: List<SdkTicketItem>, index: Long, isNetOrder: Boolean) {
        this.ticket = ticket
        // Order items are merged by equality and their quantities are summed; see
        // cloneAndMergeItems.
        ticketItems = cloneAndMergeItems(sdkTicketItems)
        this.index = index
        this.netOrder = isNetOrder
    }

    /**
     * 设置行样式
     */
    protected fun setLineStyle(lineStyle: Int) {
        this.lineStyle = lineStyle
    }

    protected fun getLineStyle(): Int {
        return lineStyle
    }

    /**
     * 创建单据标题描述
     * @return 单据标题描述
     */
    protected fun buildHeader(): String? {
        var receiptDesc: String? = null
        // 设置单据描述和标记
        when (receiptType) {
            1 -> {
                // 退单描述
                receiptDesc = getResourceString(R.string.kitchen_receipt_return)
            }
            8 ->
                // 补打描述
                receiptDesc = getResourceString(R.string.kitchen_receipt_reprint)
            9 -> {
                // 加菜描述
                receiptDesc = getResourceString(R.string.kitchen_receipt_add)
            }
            11 -> {
                // 唤醒打单
                receiptDesc = getResourceString(R.string.kitchen_receipt_wake_up)
                // For wake-up receipts a setting decides whether this printer prints. A later wait
                // flag can override this value again.
                shouldPrint = AppSettings.isReceiptWakeUpKitchenPrintItem()
            }
            12 -> {
                // 修改单描述
                receiptDesc = getResourceString(R.string.kitchen_receipt_modify)
            }
        }
        //是否是等菜
        if (flag == 5) {
            // 在描述前面添加“等菜”标识
            receiptDesc = when(receiptDesc) {
                null -> {
                    getResourceString(R.string.kitchen_receipt_wait)
                }
                else -> {
                    // With flag 5 the wait label is put in front, separated by two spaces. For
                    // example, receiptType 9 gives the wait label, two spaces, then the add label.
                    // When no receiptType matched, only the wait label remains.
                    getResourceString(R.string.kitchen_receipt_wait).toString() + "  " + receiptDesc
                }
            }

            // This runs after the receiptType branch, so for type 11 with flag 5 the wait setting
            // decides shouldPrint.
            shouldPrint = AppSettings.isReceiptWaitKitchenPrintItem()
        }
        if (receiptDesc == null) {
            // The null case is turned into an empty string so the reservation suffix can be
            // appended. From here on the result is never null.
            receiptDesc = ""
        }

        // 添加预定标签
        if (!TextUtils.isEmpty(ticket.reservationTime)) {
            // The reservation label is appended with no separator, so a header can consist of this
            // label alone.
            receiptDesc += getResourceString(R.string.kitchen_receipt_reservations)
        }
        return receiptDesc
    }

    protected fun getDeviceName(): String {
        // Values 0 to 3 are treated as device numbers. 0 yields the all-printers label, and 1 to 3
        // yield the printer label followed by the number, e.g. 2 gives the label plus "2". Any
        // other value is looked up as a printer uid.
        return if (0L <= index && 3 >= index) {
            if (0L == index) {
                getResourceString(R.string.kichen_all).toString()
            } else {
                "${getResourceString(R.string.kichen_printer)}$index"
            }
        } else {
            // The current user printer is checked first, then the list of user printers. The first
            // uid match supplies the name, and no match yields an empty string.
            if (index == RamStatic.userPrinter.syncUserPrinter.uid) {
                RamStatic.userPrinter.syncUserPrinter.name
            } else {
                var result = ""
                for (printer in RamStatic.userPrinters) {
                    if (printer.syncUserPrinter.uid == index) {
                        result = printer.syncUserPrinter.name
                        break
                    }
                }

                result
            }
        }
    }

    /**
     * 设置设备名
     * @param printStr 打印文本
     * @return 打印文本
     */
    protected fun replaceDeviceName(printStr: String): String {
        // Every occurrence of the placeholder is replaced, and it becomes an empty string when the
        // uid is unknown.
        return printStr.replace("#{\u8bbe\u5907\u540d}", getDeviceName())
    }

    /**
     * 组合成完整的单头
     * @param printStr 打印文本
     * @return 打印文本
     */
    protected fun wrapWithHeader(printStr: String): String {
        val receiptDesc = buildHeader()
        return if (!TextUtils.isEmpty(receiptDesc)) {
            // The header is printed in double width, then the reset sequence returns the body to
            // normal size, then a newline comes before the body. Calling this also runs
            // buildHeader's shouldPrint update.
            printer.widthDoubleStr + receiptDesc + printer.resetStr + printer.newlineStr + printStr
        } else {
            printStr
        }
    }

    /**
     * 替换牌号
     *
     * @param printStr 打印文本
     * @return 打印文本
     */
    protected fun replaceMarkNo(printStr: String): String {
        val markNo = getExtMarkNo(ticket.sdkRestaurantTables, ticket.markNO, null, ticket.daySeq)
        // When a mark number exists, it replaces its placeholder. Its barcode content, if
        // non-empty, is wrapped in fixed start and end markers; empty barcode content just removes
        // the barcode placeholder.
        return if (StringUtil.isStringNotNull(markNo)) {
            // 条形码内容前后加上标记
            var markNoBarStr = CharTypes.toBarcodeContent(markNo)
            var str = printStr.replace("#{\u724c\u53f7}", markNo)
            markNoBarStr = if (!TextUtils.isEmpty(markNoBarStr)) {
                str.replace("#{\u724c\u53f7\u6761\u5f62\u7801}", "####ABCD" + markNoBarStr + "DCBA####")
            } else {
                str.replace("#{\u724c\u53f7\u6761\u5f62\u7801}", "")
            }
            markNoBarStr
        } else {
            // Without a mark number, the null_str resource is shown in its place and the barcode
            // placeholder is removed.
            var str = getResourceString(R.string.null_str)

            str = printStr.replace("#{\u724c\u53f7}", str)
            str = str.replace("#{\u724c\u53f7\u6761\u5f62\u7801}", "")
            str
        }
    }

    /**
     * 自动计算 最大列数和列宽
     */
    protected fun computeColumnWidths() {
        lineCount = 0
        // With an item row template, lineCount is the number of spaces directly after the
        // product-name placeholder; for example, four spaces give 4. The width values then come
        // from the paper width.
        if (template.contains("#item")) {
            var startIndex = template.indexOf("#{\u5546\u54c1\u540d\u79f0}", 0) + "#{\u5546\u54c1\u540d\u79f0}".length
            var i = startIndex
            val len = template.length
            while (len > i && template[i] == ' ') {
                lineCount++
                i++
            }

            // Only widths 32, 42 and 48 are recognised. Any other value leaves maxNameWidth and
            // lineWidth as they were.
            when (maxLineLen) {
                32 -> {
                    maxNameWidth = 12
                    lineWidth = 20
                }
                42 -> {
                    maxNameWidth = 13
                    lineWidth = 24
                }
                48 -> {
                    maxNameWidth = 15
                    lineWidth = 30
                }
            }
        } else {
            // Without an item row template, fixed lineCount values per paper width are used and
            // lineWidth is not touched.
            when (maxLineLen) {
                32 -> {
                    maxNameWidth = 12
                    lineCount = 2
                }
                42 -> {
                    maxNameWidth = 13
                    lineCount = 5
                }
                48 -> {
                    maxNameWidth = 15
                    lineCount = 7
                }
            }
        }
    }

    /**
     * 等菜描述 等菜的时候
     * @param printStrings 要追加的行
     */
    protected fun addWaitDesc(printStrings: ArrayList<String>) {
        if (flag == 5) {
            val waitDesc = getResourceString(R.string.kitchen_receipt_wait_desc)
            // wrapLine splits the text into printable lines before they are appended.
            printStrings.addAll(printUtil.wrapLine(waitDesc))
        }
    }

    /**
     * 打印 退单哪种 描述文本
     */
    protected fun addReceiptDesc(printStrings: ArrayList<String>) {
        var str: String? = null
        // Types 2, 3 and 6 produce text only here, while 9 and 12 only affect the header.
        when (receiptType) {
            1 -> {
                str = getResourceString(R.string.receipt_undo_str)
            }
            2 -> {
                str = getResourceString(R.string.receipt_mdf_str)
            }
            6 -> {
                str = getResourceString(R.string.receipt_mdf_price_str)
            }
            3 -> {
                str = getResourceString(R.string.receipt_quick_str)
            }
            8 -> {
                str = getResourceString(R.string.kitchen_receipt_reprint_desc)
            }
            11 -> {
                str = getResourceString(R.string.kitchen_receipt_wake_up_desc)
            }
        }
        if (StringUtil.isStringNotNull(str)) {
            printStrings.addAll(printUtil.wrapLine(str))
        }

        // A newline is appended even when no text matched, so this method always adds at least one
        // line.
        printStrings.add(printer.newlineStr)
    }

    /**
     * 退单原因
     * @param printStrings 要追加的行
     */
    protected fun addDishDelReason(printStrings: ArrayList<String>) {
        if (!TextUtils.isEmpty(ticket.dishDelReason)) {
            var delReason = getResourceString(R.string.remark_of_dish_del).toString() + ticket.dishDelReason
            printStrings.addAll(printUtil.wrapLine(delReason))
        }
    }

    /**
     * 根据设置追加空行
     */
    fun addBlankLines(printStrings: ArrayList<String>, printer: BasePrinter) {
        //print blank lines if necessary
        var vl = (printer as ReceiptPrinter).blankLineCount()
        // printer must be a ReceiptPrinter, otherwise the cast above throws ClassCastException.
        // The parameter shadows the class's printer field. No lines are added when
        // blankLineCount() is zero or negative.
        for (i in 0 until vl) {
            printStrings.add(printer.newlineStr)
        }
    }

    protected fun cloneAndMergeItems(items: List<SdkTicketItem>): ArrayList<SdkTicketItem> {
        val result = ArrayList<SdkTicketItem>()

        for (ticketItem in items) {
            // contains and indexOf rely on SdkTicketItem equality. The first item of each equal
            // group is cloned, and later ones add their quantity to that clone; e.g. quantities 2
            // and 3 give one item of 5. If clone throws, that item is skipped after its stack
            // trace is printed.
            if (!result.contains(ticketItem)) {
                try {
                    result.add(ticketItem.clone() as SdkTicketItem)
                } catch (e: CloneNotSupportedException) {
                    e.printStackTrace()
                }

            } else {
                val item = result[result.indexOf(ticketItem)]
                item.setQuantity(item.getQuantity().add(ticketItem.getQuantity()))
            }
        }

        return result
    }

    protected fun cloneAndMergeProducts(products: List<Product>): ArrayList<Product> {
        val result = ArrayList<Product>()

        for (product in products) {
            var found = false
            for (resultProduct in result) {
                // isAllSameProduct decides the grouping, and the matching copy's qty is increased.
                // For example, two entries of qty 1 and 2 become one entry of 3.
                if (resultProduct.isAllSameProduct(product)) {
                    resultProduct.qty = resultProduct.qty.add(product.qty)
                    found = true
                    break
                }
            }

            if (!found) {
                // Only the first product of a group is copied with deepCopy, so later qty
                // additions change the copy and not the caller's product.
                result.add(product.deepCopy())
            }
        }

        return result
    }

    companion object
}
