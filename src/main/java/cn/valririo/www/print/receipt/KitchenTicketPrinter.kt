/*
 * Builds the kitchen receipt body on top of KitchenReceiptBase. buildPrintText picks a template,
 * normalises it, sizes the columns and parses the item section. addTicketLines then fills in the
 * items and passes the text through ticketPayInfoReplace and afterTicketReplace. It appends the
 * wait, receipt-type and deletion-reason lines, optionally followed by blank lines and a paper
 * cut. insertOrderNumber substitutes a sequence number into a print string.
 */
package cn.valririo.www.print.receipt

import cn.valririo.www.app.AppConfig
import cn.valririo.www.log.AppLog
import cn.valririo.www.mo.Product
import cn.valririo.www.mo.Ticket
import cn.valririo.www.util.TemplateUtil
import cn.valririo.www.vo.SdkTicketItem
import java.math.BigDecimal

/**
 * 厨打基类
 */
abstract class KitchenTicketPrinter : KitchenReceiptBase {
    /**
     * Set by the latest addTicketLines call and passed on to ticketPayInfoReplace.
     */
    private var totalQuantity3: BigDecimal = BigDecimal.ZERO

    constructor() : super()

    /**
     * 构造方法
     * @param ticket 订单
     * @param products 要打印的商品列表
     * @param index 打印设备序号或打印机uid
     */
    constructor(ticket: Ticket, products: List<Product>, index: Long) : super(ticket, products, index)

    /**
     * 构造方法，用于网络订单
     * @param ticket 订单
     * @param sdkTicketItems 要打印的商品列表
     * @param index 打印设备序号或打印机uid
     * @param isNetOrder 是否是网络订单
     */
    constructor(ticket: Ticket, sdkTicketItems: List<SdkTicketItem>, index: Long, isNetOrder: Boolean) : super(ticket, sdkTicketItems, index, isNetOrder)

    /**
     * 构建打印文本
     *
     * @return 打印文本
     */
    protected open fun buildPrintText(): String {
        AppLog.printLong("DDDDDD maxLineLen:$maxLineLen")
        // A non-empty advanced template takes priority and switches on advanced mode. Otherwise
        // width 32 selects the narrow default template, and any other width selects the wide one.
        val advancedTemplate = getAdvancedTemplate(2)
        if (advancedTemplate?.isNotEmpty() == true) {
            template = advancedTemplate
            isAdvancedMode = true
        } else {
            val template = if (maxLineLen == 32) {
                AppConfig.kitchenPrinterTemplate58
            } else {
                AppConfig.kitchenPrinterTemplate80
            }

            this.template = template
        }

        // The template must be final before computeColumnWidths runs, because that method scans it
        // for the item row and for the spacing after the product-name placeholder.
        template = TemplateUtil.removeNbsp(template)!!

        //compute column width and column numbers
        computeColumnWidths()

        var printStr = replaceAlignMarkers(template)
        AppLog.printLong("FFFFFF printStr = $printStr")
        // Carriage returns are removed so that later splits on "\n" give clean lines.
        printStr = printStr.replace("\r", "")

        parseItemTemplate(printStr)
        // 有订单明细时传3，否则传0
        val sortTag = if (ticketItems.isNullOrEmpty()) {
            0
        } else {
            3
        }

        sortByCategory(sortTag)

        return printStr
    }

    /**
     * 构建厨打单显示行
     *
     * @param printStrings          要打印的行容器
     * @param formatedTemplate    格式化模版
     * @param itemStrs       商品打印信息
     * @param keepGestation  是否追加空行并切纸
     */
    protected fun addTicketLines(printStrings: ArrayList<String>, formatedTemplate: String, itemStrs: String, keepGestation: Boolean) {
        val handledStr = fillItems(itemStrs, formatedTemplate)
        val ticketItems = ticketItems
        var quantity3 = BigDecimal.valueOf(0)
        // 该uid的商品不计入数量
        if (ticketItems?.isNotEmpty() == true) {
            // Items with this uid are left out of the count. Every weighted item counts as 1
            // whatever its weight, so quantities 2 and 3 plus one weighted item give 6.
            val items = ticketItems.filter { it.sdkProduct.uid != 999912388869479999L }
            items.forEach {
                quantity3 += if (it.sdkProduct.isWeighting) {
                    BigDecimal.ONE
                } else {
                    it.quantity
                }
            }
        } else {
            // Products are counted the same way when there are no order items.
            val products = products.filter { it.sdkProduct.uid != 999912388869479999L }
            products.forEach {
                quantity3 += if (it.sdkProduct.isWeighting) {
                    BigDecimal.ONE
                } else {
                    it.qty
                }
            }
        }
        totalQuantity3 = quantity3

        var params = ticketPayInfoReplace(ticket, totalQuantity3, originalAmount, totalQuantity, handledStr)
        params = afterTicketReplace(ticket, params)
        // 末尾追加一行占位，随后移除最后一行
        params += "\nGSKDL"
        // Empty lines are dropped, and each remaining line gets the printer's newline sequence.
        printStrings.addAll(params.split("\n").filter { it.isNotEmpty() }.map { it + printer.newlineStr })
        printStrings.removeAt(printStrings.size - 1)

        // 追加等菜描述
        addWaitDesc(printStrings)

        // 追加退单描述
        addReceiptDesc(printStrings)

        // 追加退单原因
        addDishDelReason(printStrings)

        // When keepGestation is set, the configured blank lines are added and the cut sequence
        // closes the receipt.
        if (keepGestation) {
            addBlankLines(printStrings, printer)
            printStrings.add(printer.cutStr)
        }
    }

    /**
     * 替换下单序号
     *
     * @param printStr 打印文本
     * @return 打印文本
     */
    protected fun insertOrderNumber(printStr: String, orderNo: Int): String {
        return if (printStr.contains("#{\u4e0b\u5355\u5e8f\u53f7}")) {
            // A positive number replaces the placeholder, e.g. 7 gives "7", while zero or a
            // negative number removes it. Text without the placeholder is returned unchanged.
            if (orderNo > 0) {
                printStr.replace("#{\u4e0b\u5355\u5e8f\u53f7}", orderNo.toString())
            } else {
                printStr.replace("#{\u4e0b\u5355\u5e8f\u53f7}", "")
            }
        } else {
            printStr
        }
    }
}
