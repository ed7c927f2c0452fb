package cn.valririo.www.print.receipt

import cn.valririo.www.app.AppSettings
import cn.valririo.www.constant.ResourceIds
import cn.valririo.www.log.AppLog
import cn.valririo.www.mo.Product
import cn.valririo.www.mo.Ticket
import cn.valririo.www.util.DeviceUtil
import cn.valririo.www.util.IndustryChecks
import cn.valririo.www.util.ResourceUtil
import cn.valririo.www.vo.SdkRestaurantTable
import cn.valririo.www.vo.SdkTicket
import cn.valririo.www.vo.SdkTicketItem
import java.math.BigDecimal

/**
 * 商品明细打印基类：处理列宽、商品/套餐模板解析与占位符替换。
 */
abstract class TicketItemPrinter : BaseReceiptJob() {

    lateinit var ticket: Ticket

    lateinit var products: List<Product>

    protected lateinit var template: String

    /** #item 主模板串 */
    protected lateinit var itemTemplateStr: String

    /** 含套餐子项的 #item 模板串 */
    protected lateinit var itemTemplateWithComboStr: String

    private var enableWrap = true

    var ticketItems: List<SdkTicketItem>? = null

    var taxFeeRate: BigDecimal? = null

    private var comboItemTemplate: String? = null

    private var comboMode = false

    protected var itemCount = 0

    protected var maxNameWidth = 13

    protected var lenMoney = 6

    protected var lenQty = 4

    protected var lineWidth = 17

    protected var lastGroupBatchUid: Long = 0

    protected var calcServiceFee = false

    protected var mergeSameItems = false

    protected var printOriginalPrice = false

    protected var totalAmount: BigDecimal = BigDecimal.ZERO

    protected var originalAmount: BigDecimal = BigDecimal.ZERO

    protected var extraRemark = ""

    protected var extraAmount: BigDecimal = BigDecimal.ZERO

    var taxAmountsByRate = HashMap<BigDecimal, BigDecimal>(4)

    var taxBaseByRate = HashMap<BigDecimal, BigDecimal>(4)

    protected var printItemDetail = true

    companion object

    /**
     * 是否允许换行
     */
    protected fun setEnableWrap(enable: Boolean) {
        enableWrap = enable
    }

    /**
     * 按 maxLineLen 返回默认商品表头模板。
     */
    protected fun getHeaderTemplate(): String {
        // Each width tier pads the header so that the four columns spread across the line. Widths
        // above 64 reuse the 32-column layout.
        return if (maxLineLen <= 32) {
            "#{商品名称}  #{单价}#{数量}#{小计}\n"
        } else if (maxLineLen <= 42) {
            "#{商品名称}     #{单价}     #{数量}    #{小计}\n"
        } else if (maxLineLen <= 48) {
            "#{商品名称}       #{单价}       #{数量}      #{小计}\n"
        } else if (maxLineLen <= 64) {
            "#{商品名称}         #{单价}         #{数量}        #{小计}\n"
        } else {
            "#{商品名称}  #{单价}#{数量}#{小计}\n"
        }
    }

    /**
     * 处理商品模板
     */
    protected open fun parseItemTemplate(printStr: String) {
        // Runs first so comboItemTemplate is known before the item body is decided on and trimmed.
        parseComboTemplate(printStr)
        if (printStr.contains("#item")) {
            // "#item\n" is 6 characters, so start + 6 is the first character of the item body; the
            // same offset skips "#item1\n" after query.
            val start = printStr.indexOf("#item\n")
            if (start > -1) {
                val query = printStr.indexOf("#item1\n", start + 6)
                val end = if (query > -1) {
                    // When an "#item1\n" block follows, the item body ends at the next "#item"
                    // after it, so the combo sub-block stays inside itemTemplateWithComboStr.
                    printStr.indexOf("#item", query + 6)
                } else {
                    printStr.indexOf("#item", start + 6)
                }
                if (end > -1) {
                    itemTemplateStr = if (start < end) {
                        itemTemplateWithComboStr = printStr.substring(start + 6, end)
                        AppLog.printLong("itemTemplateWithComboStr = $itemTemplateWithComboStr")
                        if (comboItemTemplate != null) {
                            // With a combo template parsed, the whole "#item1-套餐…#item1\n" span is
                            // cut from the main item template, so combo lines are printed only
                            // from comboItemTemplate.
                            itemTemplateWithComboStr.replace(Regex("#item1-套餐[\\s\\S]*#item1\\n"), "")
                        } else {
                            itemTemplateWithComboStr
                        }
                    } else {
                        getHeaderTemplate()
                    }
                }
            }
        }
        // If the template had no usable "#item" block, both item templates fall back to the
        // width-based header and any combo template is dropped, so later code never reads an
        // uninitialized lateinit.
        if (!::itemTemplateStr.isInitialized) {
            itemTemplateStr = getHeaderTemplate()
            itemTemplateWithComboStr = getHeaderTemplate()
            comboItemTemplate = null
        }
    }

    /**
     * 处理套餐模板
     */
    protected open fun parseComboTemplate(printStr: String) {
        // "#item1-套餐汇总" is tested before "#item1-套餐" because the latter is a prefix of it and
        // would match both.
        if (printStr.contains("#item1-套餐汇总")) {
            val start = printStr.indexOf("#item1-套餐汇总")
            // 12 is the length of "#item1-套餐汇总", so pos is the first character after the marker.
            val pos = start + 12
            val end = printStr.indexOf("#item1", pos)
            // The end marker is the next "#item1" after the start marker; if none exists, end is
            // -1 and the template stays unset while comboMode is still changed.
            if (start < end) {
                comboItemTemplate = printStr.substring(pos, end)
            }
            comboMode = true
        } else if (printStr.contains("#item1-套餐")) {
            val start = printStr.indexOf("#item1-套餐")
            // 10 is the length of "#item1-套餐".
            val pos = start + 10
            val end = printStr.indexOf("#item1", pos)
            if (start < end) {
                comboItemTemplate = printStr.substring(pos, end)
            }
            comboMode = false
        }
        AppLog.printLong("comboItemTemplateStr = $comboItemTemplate")
    }

    /**
     * 替换字号标记：将 `[[...]]`、`[%...%]` 替换为打印机倍高、倍宽高控制字符。
     */
    protected fun replaceAlignMarkers(template: String): String {
        // "[[" and "]]" toggle double height; "[%" and "%]" toggle double width and height. Each
        // pair is replaced separately, so an unmatched marker leaves the printer in that mode.
        return template.replace("[[", printer.DH_STR)
                       .replace("]]", printer.CLR_H_STR)
                       .replace("[%", printer.DHDW_STR)
                       .replace("%]", printer.CLR_HW_STR)
    }

    protected fun getComboItemTemplate(): String? {
        return comboItemTemplate
    }

    /**
     *是否有商品信息
     */
    fun hasProducts(): Boolean {
        // Reports whether products was assigned, which avoids the exception from reading an unset
        // lateinit.
        return ::products.isInitialized
    }

    /**
     * 设置行宽等响应的参数
     */
    protected open fun calculateColumnWidths() {
        // Resets the item counter on every layout pass. Widths other than 32/42/48/64 keep
        // whatever column sizes were set before.
        itemCount = 0

        // With a "landiERP" company setting, the name/money/qty widths for 48 and 64 columns
        // differ from the default branch.
        if ("landiERP" == AppSettings.company) {
            if (template.contains("#item")) {
                when (maxLineLen) {
                    32 -> {
                        maxNameWidth = 12
                        lenMoney = 6
                        lenQty = 4
                    }

                    42 -> {
                        maxNameWidth = 14
                        lenMoney = 6
                        lenQty = 4
                    }

                    48 -> {
                        maxNameWidth = 16
                        lenMoney = 7
                        lenQty = 5
                    }

                    64 -> {
                        maxNameWidth = 16
                        lenMoney = 7
                        lenQty = 5
                    }
                }
            } else {
                when (maxLineLen) {
                    32 -> {
                        maxNameWidth = 12
                    }

                    42 -> {
                        maxNameWidth = 14
                    }

                    48 -> {
                        maxNameWidth = 16
                    }

                    64 -> {
                        maxNameWidth = 16
                    }
                }
            }
        } else {
            if (template.contains("#item")) {
                if (maxLineLen == 32) {
                    // A wide money column (7) narrows the name column, e.g. 32 columns gives 10 +
                    // 7 + 4 instead of 12 + 4 + 4.
                    if (DeviceUtil.useWideMoneyColumn()) {
                        maxNameWidth = 10
                        lenMoney = 7
                        lenQty = 4
                    } else {
                        maxNameWidth = 12
                        lenMoney = 4
                        lenQty = 4
                    }
                } else if (maxLineLen == 42) {
                    if (DeviceUtil.useWideMoneyColumn()) {
                        maxNameWidth = 10
                        lenMoney = 7
                        lenQty = 4
                    } else {
                        maxNameWidth = 14
                        lenMoney = 4
                        lenQty = 4
                    }
                } else if (maxLineLen == 48) {
                    if (DeviceUtil.useWideMoneyColumn()) {
                        maxNameWidth = 14
                        lenMoney = 7
                        lenQty = 4
                    } else {
                        maxNameWidth = 14
                        lenMoney = 4
                        lenQty = 4
                    }
                } else if (maxLineLen == 64) {
                    if (DeviceUtil.useWideMoneyColumn()) {
                        maxNameWidth = 16
                        lenMoney = 7
                        lenQty = 4
                    } else {
                        maxNameWidth = 16
                        lenMoney = 4
                        lenQty = 4
                    }
                }
            } else {
                when (maxLineLen) {
                    32 -> {
                        maxNameWidth = 12
                    }

                    42 -> {
                        maxNameWidth = 14
                    }

                    48 -> {
                        maxNameWidth = 16
                    }

                    64 -> {
                        maxNameWidth = 16
                    }
                }
            }
        }
        // Wholesale overrides the name width computed above for every width, using 30 for any
        // width not listed.
        if (IndustryChecks.isWholesale()) {
            maxNameWidth = when (maxLineLen) {
                32 -> 16
                48 -> 20
                64 -> 36
                else -> 30
            }
        }
    }

    /**
     * 如果为简洁打印模式，则统计显示的列数目。
     */
    fun countProductFields(itemTemplateStr: String): Int {
        // Counts quantity, discounted price, unit price, subtotal and spec columns; a spec column
        // counts once even if both spec placeholders appear.
        var fieldCount = 0
        if (itemTemplateStr.contains("#{数量}")) {
            fieldCount++
        }

        if (itemTemplateStr.contains("#{折后价}")) {
            fieldCount++
        }

        if (itemTemplateStr.contains("#{单价}")) {
            fieldCount++
        }

        if (itemTemplateStr.contains("#{小计}")) {
            fieldCount++
        }

        if (itemTemplateStr.contains("#{商品规格}") || itemTemplateStr.contains("#{规格}")) {
            fieldCount++
        }
        AppLog.errorLog("chl", "isSimpleProductItem cnt ===$fieldCount")
        return fieldCount
    }

    protected open fun addReceiptLines(sdkTicket: SdkTicket, printerId: Int, printStrings: ArrayList<String>) {
        // Printer id 3 gets an add-print notice title and id 2 a send notice title, printed before
        // the sale or return title.
        if (printerId == 3) {
            printStrings.addAll(printUtil.formatNoticeTitle(getResourceString(ResourceIds.StringIds.add_print_receipt)))
        }
        if (printerId == 2) {
            printStrings.addAll(printUtil.formatNoticeTitle(getResourceString(ResourceIds.StringIds.send_receipt)))
        }
        // A reversed ticket takes precedence over exchange mode; refund only chooses which
        // reversal title is printed.
        if (sdkTicket.reversed == 1) {
            if (sdkTicket.refund == 0) {
                printStrings.addAll(printUtil.formatLargeTitle(getResourceString(ResourceIds.StringIds.del_sale_receipt)))
            } else {
                printStrings.addAll(printUtil.formatLargeTitle(getResourceString(ResourceIds.StringIds.del_return_receipt)))
            }
            printStrings.add(printUtil.getSeparatorLine())
        } else {
            if (ticket.isExchangeMode) {
                if (sdkTicket.refund == 1) {
                    printStrings.addAll(printUtil.formatTitle("" + ResourceUtil.getString(ResourceIds.StringIds.refund_exchange) + " --- " + getResourceString(ResourceIds.StringIds.return_receipt)))
                    printStrings.add(printUtil.getSeparatorLine())
                } else {
                    printStrings.addAll(printUtil.formatTitle("" + ResourceUtil.getString(ResourceIds.StringIds.refund_exchange) + " --- " + getResourceString(ResourceIds.StringIds.exchange_job)))
                    printStrings.add(printUtil.getSeparatorLine())
                }
            } else if (sdkTicket.refund == 1) {
                printStrings.addAll(printUtil.formatTitle(getResourceString(ResourceIds.StringIds.return_receipt)))
                printStrings.add(printUtil.getSeparatorLine())
            }
        }
    }

    /**
     * 替换牌号。满足配置时牌号以倍宽高显示
     */
    protected fun replaceMarkNo(printStr: String, markNo: String): String {
        // Only for weight type 4 with the scale option on, the mark number is forced to double
        // width and height. Any existing size wrapper around the placeholder is stripped first so
        // the codes are not doubled.
        return if (AppSettings.weightType == 4 && AppSettings.enableWeightScaleWmq) {
            if ((printStr.contains(printer.DH_STR + "#{牌号}") && printStr.contains("#{牌号}" + printer.CLR_H_STR))
                || (printStr.contains(printer.DHDW_STR + "#{牌号}") && printStr.contains("#{牌号}" + printer.CLR_HW_STR))
            ) {
                printStr.replace(printer.DHDW_STR + "#{牌号}" + printer.CLR_HW_STR, "#{牌号}")
                    .replace(printer.DH_STR + "#{牌号}" + printer.CLR_H_STR, "#{牌号}")
            } else {
                printStr
            }.replace("#{牌号}", printer.DHDW_STR + markNo + printer.CLR_HW_STR)
        } else {
            printStr.replace("#{牌号}", markNo)
        }
    }

    /**
     * 替换桌号。
     */
    protected fun replaceTableNo(printStr: String, tableNo: String): String {
        return printStr.replace("#{桌号}", tableNo)
    }

    /**
     * 联台模式下替换桌台明细
     */
    protected fun replaceTableDetails(printStr: String, list: List<SdkRestaurantTable>?): String {
        // Table details are filled only for joined tables, meaning two or more; otherwise the
        // placeholder is removed.
        return if (list != null && list.isNotEmpty() && list.size != 1) {
            val detail = getTableNos(list, "")
            printStr.replace("#{联台桌台明细}", detail)
        } else {
            printStr.replace("#{联台桌台明细}", "")
        }
    }


}
