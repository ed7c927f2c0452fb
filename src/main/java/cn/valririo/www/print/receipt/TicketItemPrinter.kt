/*
 * Turns a sale's line items into receipt text for a character printer. parseComboTemplate and
 * parseItemTemplate cut the #item and #item1 blocks out of the receipt template, and
 * calculateColumnWidths picks the name, money and quantity widths from maxLineLen. printProduct or
 * printTicketItem then route each Product or SdkTicketItem either to a combo heading or to
 * appendProduct/appendItem. Those fill an inner ItemPrintBuilder, whose fillTemplate substitutes
 * the #{...} placeholders and lays out the name through formatProductNameLines into one shared
 * StringBuilder, and fillItems puts that text back into the full template. Running totals, the
 * current category and lastGroupBatchUid carry over from item to item, so the template must be
 * parsed first and items must arrive in print order; the other helpers fill whole-receipt
 * placeholders such as mark number, payments, invoices, prepaid cards and takeout barcodes.
 */
package cn.valririo.www.print.receipt

import android.text.TextUtils
import cn.garravan.valririo.checkout.vo.DiscountType
import cn.valririo.www.app.AppConstants
import cn.valririo.www.app.AppSettings
import cn.valririo.www.app.ManagerApp
import cn.valririo.www.app.RamStatic
import cn.valririo.www.basket.ShoppingCart
import cn.valririo.www.constant.ResourceIds
import cn.valririo.www.db.CashierDao
import cn.valririo.www.db.GuiderDao
import cn.valririo.www.db.ProductTable
import cn.valririo.www.hardware.printer.AbstractEscPrinter
import cn.valririo.www.log.AppLog
import cn.valririo.www.mo.HangTicket
import cn.valririo.www.mo.Product
import cn.valririo.www.mo.ProductExtPrice
import cn.valririo.www.mo.Ticket
import cn.valririo.www.res.R
import cn.valririo.www.util.AmountUtil
import cn.valririo.www.util.DatetimeUtil
import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.util.DeviceUtil
import cn.valririo.www.util.IndustryChecks
import cn.valririo.www.util.ListUtil
import cn.valririo.www.util.NumUtil
import cn.valririo.www.util.NumberUtil
import cn.valririo.www.util.getSecondAttribute6
import cn.valririo.www.util.getSecondName
import cn.valririo.www.util.ResourceUtil
import cn.valririo.www.util.StringUtil
import cn.valririo.www.util.TakeoutCodeUtil
import cn.valririo.www.util.WeightUtil
import cn.valririo.www.util.toAmountString
import cn.valririo.www.util.toPrintString
import cn.valririo.www.vo.PrepaidCardCost
import cn.valririo.www.vo.SdkCustomerPayMethod
import cn.valririo.www.vo.SdkProduct
import cn.valririo.www.vo.SdkProductAttribute
import cn.valririo.www.vo.SdkProductBatch
import cn.valririo.www.vo.SdkProductPackageOption
import cn.valririo.www.vo.SdkRestaurantTable
import cn.valririo.www.vo.SdkTicket
import cn.valririo.www.vo.SdkTicketItem
import cn.valririo.www.vo.SdkTicketPayment
import cn.valririo.www.vo.TicketItemPackage
import java.math.BigDecimal
import java.math.BigDecimal.ZERO
import java.math.RoundingMode
import java.util.Collections

/**
 * 商品明细打印基类：处理列宽、商品/套餐模板解析与占位符替换。
 */
abstract class TicketItemPrinter : PrintTemplate() {

    /**
     * Source of the order, payment, invoice, prepaid card and customer fields read by the
     * whole-receipt helpers below; it is lateinit, so it must be assigned before any of them runs.
     */
    lateinit var ticket: Ticket

    /**
     * Products printed at sale time; appendProduct numbers lines and builds category subtotals
     * against this list, and hasProducts reports whether it was ever assigned.
     */
    lateinit var products: List<Product>

    /**
     * Full receipt template; calculateColumnWidths only checks whether it contains #item, which
     * decides whether the money and quantity widths change or only the name width.
     */
    protected lateinit var template: String

    /** #item 主模板串 */
    protected lateinit var itemTemplateStr: String

    /** 含套餐子项的 #item 模板串 */
    protected lateinit var itemTemplateWithComboStr: String

    /**
     * When false, advanced-mode combo children get no heading from packageLineIfNewGroup, so
     * #{套餐信息} stays empty.
     */
    private var enableWrap = true

    /**
     * Items of a stored ticket; printTicketItem numbers lines against this list, and
     * formatPackageTemplate prefers it over products when summing a combo's original prices.
     */
    @JvmField
    var ticketItems: List<SdkTicketItem>? = null

    /**
     * Service-fee tax rate, reloaded from RamStatic.userOption on every appended item while
     * calcServiceFee is set.
     */
    var taxFeeRate: BigDecimal? = null

    /**
     * Body of the #item1-套餐 or #item1-套餐汇总 block, or null when the template has none; when
     * non-null, combo children are rendered with it in fillTemplate and keep their price columns.
     */
    private var comboItemTemplate: String? = null

    /**
     * True only for the #item1-套餐汇总 variant: each combo then prints once through
     * formatPackageTemplate and its children are only added to the totals.
     */
    private var comboMode = false

    protected var itemCount = 0

    /**
     * Base display width of the product name column; the spaces written after #{商品名称} in the
     * template are added on top of it in formatProductNameLines.
     */
    @JvmField
    protected var maxNameWidth = 13

    /**
     * Right-aligned width of every money column (#{单价}, #{小计}, #{折后价} and similar); #{商品原价小计} gets
     * one column more.
     */
    @JvmField
    protected var lenMoney = 6

    /**
     * Right-aligned width of the #{数量} column.
     */
    @JvmField
    protected var lenQty = 4

    /**
     * Upper bound for the padded name width; fillTemplate resets it to 17 or 19 for each item
     * unless the concrete printer class name contains Kitchen.
     */
    @JvmField
    protected var lineWidth = 17

    /**
     * groupBatchUid of the combo whose heading was printed last, or 0 after a plain item;
     * appendPackageItem and packageLineIfNewGroup compare against it so only a combo's first child
     * triggers a heading.
     */
    @JvmField
    protected var lastGroupBatchUid: Long = 0

    /**
     * When true, every appended item reports its tax and service fee through addTaxSummary.
     */
    @JvmField
    protected var calcServiceFee = false

    protected var mergeSameItems = false

    protected var printOriginalPrice = false

    protected var totalAmount: BigDecimal = BigDecimal.ZERO

    /**
     * Running sum of each line's price before discounts, fed by appendProduct, appendItem and the
     * combo branches of printProduct and printTicketItem.
     */
    @JvmField
    protected var originalAmount: BigDecimal = BigDecimal.ZERO

    protected var extraRemark = ""

    /**
     * Receipt-level extra amount kept alongside extraRemark for the subclasses that print them.
     */
    @JvmField
    protected var extraAmount: BigDecimal = BigDecimal.ZERO

    @JvmField
    var countMap = HashMap<BigDecimal, BigDecimal>(4)

    @JvmField
    var amountMap = HashMap<BigDecimal, BigDecimal>(4)

    protected var printItemDetail = true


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
        // Wider paper gets more spaces after each placeholder so the columns spread out, and
        // widths above 64 fall back to the 32-column layout. The spaces after #{商品名称} also set the
        // name width: the 42 layout has five, which formatProductNameLines turns into lineCount 4.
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
        // The combo block is parsed first, because whether comboItemTemplate is set decides below
        // whether the #item1 combo block is stripped from itemTemplateStr.
        parseComboTemplate(printStr)
        if (printStr.contains("#item")) {
            // The +6 offsets skip the six characters of "#item\n" itself.
            val start = printStr.indexOf("#item\n")
            if (start > -1) {
                // If a bare "#item1\n" closing line follows, the item block ends at the first
                // #item after it, so an embedded #item1 combo block stays inside; otherwise it
                // ends at the next #item marker.
                val query = printStr.indexOf("#item1\n", start + 6)
                val end = if (query > -1) {
                    printStr.indexOf("#item", query + 6)
                } else {
                    printStr.indexOf("#item", start + 6)
                }
                if (end > -1) {
                    // Example: for "#item\nA\n#item1-套餐\nB\n#item1\n#item\n",
                    // itemTemplateWithComboStr is "A\n#item1-套餐\nB\n#item1\n"; once a combo
                    // template exists the regex removes the combo part and itemTemplateStr is just
                    // "A\n", while fillItems later replaces the longer string.
                    itemTemplateStr = if (start < end) {
                        itemTemplateWithComboStr = printStr.substring(start + 6, end)
                        AppLog.printLong("itemTemplateWithComboStr = $itemTemplateWithComboStr")
                        if (comboItemTemplate != null) {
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
        // Without a usable #item block both item templates fall back to the header template and
        // the combo template is dropped, so combo children are then laid out with the ordinary
        // line.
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
        // Checked first because "#item1-套餐" is a prefix of "#item1-套餐汇总" and would also match the
        // summary marker.
        if (printStr.contains("#item1-套餐汇总")) {
            val start = printStr.indexOf("#item1-套餐汇总")
            // +12 skips the 11-character marker and the character after it, normally its newline;
            // the block then runs to the next #item1.
            val pos = start + 12
            val end = printStr.indexOf("#item1", pos)
            if (start < end) {
                comboItemTemplate = printStr.substring(pos, end)
            }
            // Set even when no closing #item1 was found, in which case comboItemTemplate keeps
            // whatever value it already had.
            comboMode = true
        } else if (printStr.contains("#item1-套餐")) {
            val start = printStr.indexOf("#item1-套餐")
            // +10 skips the 9-character marker and the newline after it.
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
        // Template authors write [[...]] for double height and [%...%] for double width and
        // height; each marker becomes this printer's own on or off code.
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
        // Checks assignment rather than content, because reading an unassigned lateinit property
        // throws.
        return ::products.isInitialized
    }

    /**
     * 设置行宽等响应的参数
     */
    protected open fun calculateColumnWidths() {
        // Widths change only for the paper widths 32, 42, 48 and 64; any other maxLineLen keeps
        // the current values, except for the wholesale override at the end.
        itemCount = 0

        // This company setting has its own width table; the money and quantity widths are only
        // touched when the template uses the #item block, otherwise only the name width is set.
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
                    // A wide money column takes room from the name: at 32 columns the split
                    // becomes name 10, money 7, quantity 4 instead of 12, 4, 4.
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
        // Wholesale mode overrides only the name width with wider values than any table above, and
        // every width other than 32, 48 and 64, including 42, gets 30.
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
        // Counts how many of five column kinds the template uses, with both specification
        // spellings counting once. Example: #{单价}, #{数量} and #{小计} give 3. fillTemplate picks
        // lineWidth from this count, and formatProductNameLines doubles the name width when it is
        // 1.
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

    /**
     * Adds the headings above the items: a centred marked banner for printerId 3 or 2, then a bold
     * title for a reversed ticket (sale or return), an exchange, or a plain return; an ordinary
     * sale adds no title.
     */
    protected open fun addReceiptLines(sdkTicket: SdkTicket, printerId: Int, printStrings: ArrayList<String>) {
        if (printerId == 3) {
            printStrings.addAll(printUtil.centerMarkedLine(getResourceString(ResourceIds.StringIds.add_print_receipt)))
        }
        if (printerId == 2) {
            printStrings.addAll(printUtil.centerMarkedLine(getResourceString(ResourceIds.StringIds.send_receipt)))
        }
        // A reversed ticket gets its title and a dash line, and the exchange and return titles are
        // then skipped.
        if (sdkTicket.reversed == 1) {
            if (sdkTicket.refund == 0) {
                printStrings.addAll(printUtil.centerBoldLine(getResourceString(ResourceIds.StringIds.del_sale_receipt)))
            } else {
                printStrings.addAll(printUtil.centerBoldLine(getResourceString(ResourceIds.StringIds.del_return_receipt)))
            }
            printStrings.add(printUtil.buildDashLine())
        } else {
            // Exchange mode names both parts in one title: the refund side and the exchange side
            // each get the exchange label joined with their own label.
            if (ticket.isExchangeMode) {
                if (sdkTicket.refund == 1) {
                    printStrings.addAll(printUtil.centerBoldLine("" + ResourceUtil.getString(ResourceIds.StringIds.refund_exchange) + " --- " + getResourceString(ResourceIds.StringIds.return_receipt)))
                    printStrings.add(printUtil.buildDashLine())
                } else {
                    printStrings.addAll(printUtil.centerBoldLine("" + ResourceUtil.getString(ResourceIds.StringIds.refund_exchange) + " --- " + getResourceString(ResourceIds.StringIds.exchange_job)))
                    printStrings.add(printUtil.buildDashLine())
                }
            } else if (sdkTicket.refund == 1) {
                printStrings.addAll(printUtil.centerBoldLine(getResourceString(ResourceIds.StringIds.return_receipt)))
                printStrings.add(printUtil.buildDashLine())
            }
        }
    }

    /**
     * 替换牌号。满足配置时牌号以倍宽高显示
     */
    protected fun replaceMarkNo(printStr: String, markNo: String): String {
        // The mark number is printed in double width and height only with weightType 4 and the
        // enableWeightScaleWmq setting; otherwise it is a plain substitution.
        return if (AppSettings.weightType == 4 && AppSettings.enableWeightScaleWmq) {
            // If the template already wraps the placeholder in DH or DHDW codes on both sides,
            // those codes are removed first, so the number is not wrapped twice once the DHDW pair
            // is put around it.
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
        // Only joined tables, two or more, are listed through getTableNos; a null, empty or
        // single-table list removes the placeholder.
        return if (list != null && list.isNotEmpty() && list.size != 1) {
            val detail = getTableNos(list, "")
            printStr.replace("#{联台桌台明细}", detail)
        } else {
            printStr.replace("#{联台桌台明细}", "")
        }
    }


    /**
     * Spaces counted after #{商品名称} in the last template measured by formatProductNameLines, minus
     * one when there are several; it is overwritten on every measurement.
     */
    protected var lineCount: Int = 0









    /**
     * Renders a whole combo as one line from comboItemTemplate in comboMode: the combo's sell
     * price and quantity fill the aligned columns, and #{折后价} and #{小计} both get the combo price
     * without padding.
     */
    private fun formatPackageTemplate(
        groupUid: Long,
        groupBatchUid: Long,
        ticketItemPackage: TicketItemPackage
    ): String {
        val itemTemplate = comboItemTemplate!!
        var l_str = itemTemplate

        // This column count decides in formatProductNameLines whether the name may take double
        // width.
        val spaceCount = countProductFields(itemTemplate)


        l_str = l_str.replace("#{单价}", alignRight(lenMoney, ticketItemPackage.sellPrice.toAmountString()))
            .replace("#{数量}", alignRight(lenQty, ticketItemPackage.qty.toPrintString()))
            .replace("#{折后价}", ticketItemPackage.price.toAmountString())
            .replace("#{小计}", ticketItemPackage.price.toAmountString())

        // 套餐内商品原价小计
        if (l_str.contains("#{商品原价小计}")) {
            // Sums the pre-discount amounts of this combo's children, matched on both groupUid and
            // groupBatchUid so two batches of the same combo stay apart; ticketItems are used when
            // present, products otherwise.
            var itemAmount = BigDecimal.ZERO
            if (ListUtil.isNotEmpty(ticketItems)) {
                for (sdkTicketItem in ticketItems!!) {
                    if (sdkTicketItem.groupUId == groupUid && sdkTicketItem.groupBatchUId == groupBatchUid) {
                        if (sdkTicketItem.sellAmount != null) {
                            itemAmount = itemAmount.add(sdkTicketItem.sellAmount)
                        } else {
                            // Without a stored sellAmount a child is rebuilt as (sell price + each
                            // attribute's original value) × quantity: sell price 10, one attribute
                            // worth 2 and quantity 3 give 36.
                            var originalAmount = BigDecimal.ZERO.add(sdkTicketItem.sellPrice)
                            if (ListUtil.isNotEmpty(sdkTicketItem.sdkProductAttributes)) {
                                for (attribute in sdkTicketItem.sdkProductAttributes) {
                                    originalAmount =
                                        originalAmount.add(NumUtil.str2Decimal(attribute.attributeOriginalValue))
                                }
                            }
                            itemAmount = itemAmount.add(originalAmount.multiply(sdkTicketItem.quantity))
                        }
                    }
                }
            } else if (ListUtil.isNotEmpty(products)) {
                for (product in products) {
                    if (product.groupUid == groupUid && product.groupBatchUId == groupBatchUid) {
                        itemAmount = itemAmount.add(product.originalAmount)
                    }
                }
            }
            l_str = l_str.replace("#{商品原价小计}", itemAmount.toPrintString())
        }

        val itemStr = StringBuilder(maxLineLen * 2)
        val name = ticketItemPackage.name
        // formatProductNameLines may write wrapped lines straight into itemStr and return an empty
        // string, so both outcomes end up in itemStr.
        itemStr.append(formatProductNameLines(name, l_str, spaceCount, itemTemplate, itemStr, null))
        return itemStr.toString()
    }

    /**
     * Puts the product name into a filled line. In non-advanced mode it pads the name to the name
     * column or, when too long, writes wrapped lines directly into stringBuilder and returns an
     * empty string; templateData is the unfilled template, used only to count the spaces after
     * #{商品名称}.
     */
    private fun formatProductNameLines(productName: String, template: String, productNameSpaceLenth: Int, templateData: String, stringBuilder: StringBuilder, productTr: String?): String {
        var l_str = template
        if (isAdvancedMode) {
            // Advanced mode leaves layout to the template: all three name spellings and their -TR
            // forms are substituted as they are, with an empty string when there is no translated
            // name.
            l_str = l_str.replace("#{商品名称}", productName)
            l_str = l_str.replace("#{品项}", productName)
            l_str = l_str.replace("#{品名}", productName)
            l_str = l_str.replace("#{商品名称-TR}", productTr ?: "")
            l_str = l_str.replace("#{品项-TR}", productTr ?: "")
            l_str = l_str.replace("#{品名-TR}", productTr ?: "")
        } else {
            val templateProductNameStartPos = templateData.indexOf("#{商品名称}", 0)
            if (templateProductNameStartPos >= 0) {
                // +7 skips the seven characters of #{商品名称}.
                var i = templateProductNameStartPos + 7
                //计算模板中 模板和模板之间的空格数
                lineCount = 0
                while (i < templateData.length && templateData[i] == ' ') {
                    lineCount++
                    i++
                }
                // One space is kept as the gap before the next column. Example: five spaces give
                // lineCount 4, so the name may use maxNameWidth + 4 columns.
                if (lineCount > 1) {
                    //需要减去最后一个空格
                    lineCount -= 1
                }

                var namelenth = StringUtil.getWidth(productName, printer)
                AppLog.errorLog("prt", "productNameSpaceLenth===$lineCount")
                // A name placeholder that ends its line owns the whole line and is never wrapped
                // here; it goes to the padding branch below.
                val needNewLine = l_str.contains("#{商品名称}\n")
                AppLog.errorLog("prt", "needNewLine===$needNewLine")
                if (!needNewLine && namelenth > maxNameWidth) {
                    // Too long even for the widened column, so the name is split over several
                    // lines.
                    if (namelenth > maxNameWidth + lineCount) {
                        //产品名称宽度大于maxNameWidth + [#{商品名称}]中间的空格数
                        val parts = template.split("\n")
                        for (str in parts) {
                            if (str.contains("#{商品名称}")) {
                                val spaceBuf = StringBuilder()
                                //获取#{商品名称}之前前的字符串
                                val position =
                                    str.indexOf("#{商品名称}", 0)
                                var remarkStr = str.substring(0, position)
                                // Size codes take no print width, so they are stripped before
                                // measuring the indent that continuation lines must match.
                                if (remarkStr.contains(printer.DHDW_STR)) {
                                    remarkStr =
                                        remarkStr.replace(printer.DHDW_STR, "")
                                }
                                if (remarkStr.contains(printer.DH_STR)) {
                                    remarkStr =
                                        remarkStr.replace(printer.DH_STR, "")
                                }
                                if (remarkStr.contains(printer.CLR_HW_STR)) {
                                    remarkStr = remarkStr.replace(printer.CLR_HW_STR, "")
                                }
                                if (remarkStr.contains(printer.CLR_H_STR)) {
                                    remarkStr = remarkStr.replace(printer.CLR_H_STR, "")
                                }
                                //获取#{商品名称}之前的字符串需要打印的宽度
                                val positionWidth =
                                    StringUtil.measureContentWidth(remarkStr, false, printer)
                                //创建positionWidth个空格填充
                                for (j in 0 until positionWidth) {
                                    spaceBuf.append(" ")
                                }
                                // A one-column template lets the name use twice maxNameWidth;
                                // otherwise the widened width is capped at lineWidth. Example:
                                // maxNameWidth 12 and lineCount 4 give 16, below a lineWidth of
                                // 17.
                                var maxNameLen = maxNameWidth + lineCount
                                if (productNameSpaceLenth == 1) {
                                    maxNameLen = maxNameWidth * 2
                                } else if (maxNameLen > lineWidth) {
                                    maxNameLen = lineWidth
                                }
                                val dsc = printUtil.splitTextNoStyle(productName, maxNameLen)
                                val len = dsc.size
                                for (j in 0 until len) {
                                    if (j == 0) {
                                        var tem = dsc[0]
                                        // A short first chunk gets a trailing space so it does not
                                        // run into the next column.
                                        if (StringUtil.getWidth(tem, printer) < maxNameLen) {
                                            tem += " "
                                        }
                                        // The placeholder is replaced together with its lineCount
                                        // trailing spaces, so the padded name takes their place
                                        // and the one kept space still separates the next column.
                                        if (lineCount > 0) {
                                            val productNameStrSb = StringBuilder()
                                            productNameStrSb.append("#{商品名称}")
                                            for (i in 0 until (lineCount)) {
                                                productNameStrSb.append(" ")
                                            }
                                            AppLog.errorLog("prt", "====" + productNameStrSb + "====")
                                            val b = str.replace(productNameStrSb.toString(), alignLeft(maxNameLen, tem))
                                            stringBuilder.append(b)
                                            stringBuilder.append(printer.newline)
                                        } else {
                                            stringBuilder.append(str.replace("#{商品名称}", alignLeft(maxNameLen, tem)))
                                            stringBuilder.append(printer.newline)
                                        }
                                        // Everything was written to stringBuilder, so this
                                        // template contributes no return text.
                                        l_str = ""
                                    } else {
                                        // Continuation chunks keep the size of the name line: when
                                        // that line carries DHDW or DH codes, each chunk is
                                        // wrapped in the same pair, after an indent of the
                                        // measured width.
                                        if (StringUtil.isStringNotNull(printer.DHDW_STR) && str.contains(
                                                printer.DHDW_STR
                                            )
                                        ) {
                                            val tem =
                                                printer.DHDW_STR + dsc[j] + printer.CLR_HW_STR
                                            stringBuilder.append(spaceBuf.toString())
                                            stringBuilder.append(tem)
                                            stringBuilder.append(printer.newline)
                                        } else if (StringUtil.isStringNotNull(printer.DH_STR) && str.contains(
                                                printer.DH_STR
                                            )
                                        ) {
                                            val tem =
                                                printer.DH_STR + dsc[j] + printer.CLR_H_STR
                                            stringBuilder.append(spaceBuf.toString())
                                            stringBuilder.append(tem)
                                            stringBuilder.append(printer.newline)
                                        } else {
                                            // 对齐
                                            stringBuilder.append(spaceBuf.toString())
                                            stringBuilder.append(dsc[j])
                                            stringBuilder.append(printer.newline)
                                        }
                                    }
                                }
                            } else {
                                // Every other non-empty template line is copied unchanged, in its
                                // original order around the wrapped name.
                                if (str.isNotEmpty()) {
                                    stringBuilder.append(str)
                                    stringBuilder.append(printer.newline)
                                }
                            }
                        }
                    } else {
                        //namelenth大于maxNameWidth小于和等于maxNameWidth + lineCount
                        var productNameWidth = maxNameWidth + lineCount
                        // The name is wider than maxNameWidth but fits with the spare spaces, so
                        // it replaces the placeholder and those spaces, padded to that width and
                        // capped at lineWidth.
                        val spaceBuf = StringBuffer()
                        for (i in 0 until lineCount) {
                            spaceBuf.append(" ")
                        }
                        if (productNameWidth > lineWidth) {
                            productNameWidth = lineWidth
                        }

                        val productNameFlag =
                            "#{商品名称}$spaceBuf"
                        AppLog.printLong("PPPPPP spaceBuf = $spaceBuf")
                        l_str = l_str.replace(productNameFlag, alignLeft(productNameWidth, productName))
                    }
                } else {
                    // Names that fit the base width, or that sit on a line of their own, are
                    // padded the same way.
                    var productNameWidth = maxNameWidth + lineCount
                    val spaceBuf = StringBuffer()
                    for (i in 0 until lineCount) {
                        spaceBuf.append(" ")
                    }
                    if (productNameWidth > lineWidth) {
                        productNameWidth = lineWidth
                    }

                    // In this printer's lrtMode the substitution goes through
                    // StringUtil.replaceLRT instead of a plain replace.
                    if (printer is AbstractEscPrinter && (printer as AbstractEscPrinter).lrtMode) {
                        val productNameFlag =
                            "#{商品名称}$spaceBuf"

                        l_str = StringUtil.replaceLRT(template, productNameFlag, alignLeft(productNameWidth, productName))
                    } else {
                        val productNameFlag =
                            "#{商品名称}$spaceBuf"

                        l_str = l_str.replace(productNameFlag, alignLeft(productNameWidth, productName))
                    }
                }

            }
        }
        return l_str
    }

    /**
     * 左对齐。
     */
    fun alignLeft(length: Int, string: String): String {
        // Advanced mode does no padding; otherwise StringUtil.flushLeft pads with spaces to length
        // as measured for this printer.
        return if (isAdvancedMode) {
            string
        } else {
            StringUtil.flushLeft(' ', length, string, printer)
        }
    }

    /**
     * 右对齐。
     */
    protected fun alignRight(length: Int, string: String): String {
        // Right-aligned counterpart of alignLeft, used for every numeric column.
        return if (isAdvancedMode) {
            string
        } else {
            StringUtil.flushRight(' ', length, string, printer)
        }
    }

    /**
     * 拼装套餐信息
     * 每组套餐第一条明细记录，打印套餐打印分组信息
     */
    protected open fun appendPackageItem(groupUid: Long, groupBatchUid: Long, ticketItemPackage: TicketItemPackage?, isTitle: Boolean, itemStrBuffs: StringBuilder) {
        AppLog.printLong("XXXX lastGroupBatchUid = $lastGroupBatchUid")
        // Only the first child of each combo batch prints a heading; later children of the same
        // batch find lastGroupBatchUid already equal and add nothing.
        if (groupUid > 0) {
            if (lastGroupBatchUid != groupBatchUid) {
                // Without package data nothing is printed and lastGroupBatchUid stays unchanged,
                // so the next child of the same batch tries again.
                ticketItemPackage ?: return
                // A dash line separates this combo from a combo printed before it, but none is
                // added at the top or after plain items, where the value is 0.
                if (lastGroupBatchUid != 0L) {
                    itemStrBuffs.append(printUtil.buildDashLine())
                }
                // 套餐模板
                if (this.comboMode) {
                    // In comboMode the whole combo becomes one template line; otherwise
                    // buildComboInfo's text is printed, wrapped in double width and height when
                    // isTitle is set.
                    itemStrBuffs.append(formatPackageTemplate(groupUid, groupBatchUid, ticketItemPackage))
                } else {
                    val comboInfo = buildComboInfo(ticketItemPackage)
                    if (isTitle) {
                        itemStrBuffs.append(printer.DHDW_STR)
                    }
                    itemStrBuffs.append(comboInfo)
                    if (isTitle) {
                        itemStrBuffs.append(printer.CLR_HW_STR)
                    }
                    itemStrBuffs.append(printer.newlineStr)
                }
                lastGroupBatchUid = groupBatchUid
            }
        } else {
            // A plain item right after a combo closes it with a dash line, and resetting to 0 lets
            // the next combo start without another one.
            if (lastGroupBatchUid != 0L) {
                itemStrBuffs.append(printUtil.buildDashLine())
            }
            lastGroupBatchUid = 0
        }
    }

    /**
     * 每组套餐第一条明细记录，打印套餐打印分组信息
     */
    protected open fun packageLineIfNewGroup(groupUid: Long, groupBatchUid: Long, ticketItemPackage: TicketItemPackage?): String? {
        // Same first-child test as appendPackageItem, but returns the heading for the builder's
        // #{套餐信息} instead of writing it, and marks the batch as seen even without package data, so
        // no later child of it gets a heading.
        AppLog.printLong("XXXX lastGroupBatchUid = $lastGroupBatchUid")
        if (groupUid > 0) {
            if (lastGroupBatchUid != groupBatchUid) {
                lastGroupBatchUid = groupBatchUid
                if (ticketItemPackage != null) {
                    return buildComboInfo(ticketItemPackage)
                }
            }
        } else {
            lastGroupBatchUid = 0
        }

        return null
    }

    /**
     * Example: a combo named Set A with price 25 and quantity 2 becomes "* Set A(" + currency
     * symbol + formatted 25 + ")   X 2".
     */
    private fun buildComboInfo(ticketItemPackage: TicketItemPackage): String {
        val amount = ticketItemPackage.price
        val quantity = ticketItemPackage.qty
        val name = ticketItemPackage.name
        // 格式化为 * 套餐名(货币符号金额)   X 数量
        return StringBuilder(32)
            .append("* ")
            .append(name)
            .append("(").append(AppConstants.currencySymbol).append(NumUtil.formatAmount(amount)).append(")")
            .append("   X ").append(NumUtil.formatQty(quantity)).toString()
    }



    /**
     * 客户信息段：姓名/电话/地址/备注。姓名、电话、地址都为空时整段不输出。
     */
    protected fun addCustomerInfo(printStrings: ArrayList<String>) {
        val name = ticket.orderName != null && ticket.orderName != ""
        val tel = ticket.orderTel != null && ticket.orderTel != ""
        val address = ticket.orderAddress != null && ticket.orderAddress != ""
        // A remark alone does not open the section; it is printed only together with at least one
        // of name, phone or address.
        if (!name && !tel && !address) {
            return
        }
        printStrings.add(printUtil.buildDashLine())
        if (ticket.orderName != null && ticket.orderName != "") {
            printStrings.add(getResourceString(R.string.name_str).toString() + ticket.orderName + printer.lineEnd)
        }
        if (ticket.orderTel != null && ticket.orderTel != "") {
            printStrings.add(getResourceString(R.string.tel_str).toString() + ticket.orderTel + printer.lineEnd)
        }
        if (ticket.orderAddress != null && ticket.orderAddress != "") {
            printStrings.add(getResourceString(R.string.addr_str).toString() + ticket.orderAddress + printer.lineEnd)
        }
        if (ticket.orderComment != null && ticket.orderComment != "") {
            printStrings.add(getResourceString(R.string.customer_remarks_str).toString() + ticket.orderComment + printer.lineEnd)
        }
    }

    /**
     * 云挂单小票：按收银员/桌号/单据号/取餐码/点送方式/支付方式/备注/导购等替换模板中的 #{...}。
     */
    protected open fun formatHangTicket(hangTicket: HangTicket, extraStr: String?, printStr: String): String {
        var src = printStr
        val order = hangTicket.sdkSocketOrder
        // 收银员
        var cashier = ""
        var cashierNo = ""
        // Cashier name and job number come from the local cashier table by the order's cashier
        // uid; with no match both placeholders become empty.
        val cashiers = CashierDao.getInstance().queryCashiers("uid=?", arrayOf("${order.cashierUid}"))
        if (ListUtil.isNotEmpty(cashiers)) {
            cashier = cashiers[0].name
            cashierNo = cashiers[0].jobNumber
        }
        src = src.replace("#{收银员姓名}", cashier)
        src = src.replace("#{收银员工号}", cashierNo)
        src = src.replace("#{单据号}", "${order.number}")

        // getExtMarkNo builds the mark number from the order's tables and mark number, then
        // replaceMarkNo applies the size rule.
        val socketMarkNo = getExtMarkNo(order.sdkRestaurantTables, order.markNO, null, null)
        src = replaceMarkNo(src, socketMarkNo)

        // #{取餐码}
        val daySeq = if (this.ticket.daySeq != null) this.ticket.daySeq else order.markNO
        // The pickup code prefers the ticket's daySeq, then the order's mark number, then the
        // null_str resource.
        src = src.replace("#{取餐码}", daySeq ?: getResourceString(R.string.null_str))

        // #{点送方式}
        src = src.replace("#{点送方式}", order.foodType ?: getResourceString(R.string.null_str))
        // #{支付方式}
        src = src.replace("#{支付方式}", order.payment ?: getResourceString(R.string.null_str))
        // #{打印时间}
        src = src.replace("#{打印时间}", DatetimeUtil.getDateTimeStr())
        // #{下单时间} #{到店时间}
        src = src.replace("#{下单时间}", order.datetime)
        // The order time fills both the order-time and the arrival-time placeholders.
        src = src.replace("#{到店时间}", order.datetime)
        // #{就餐人数}
        val count = hangTicket.sdkSocketOrder.count
        // A guest count of zero or less prints as null_str.
        if (count > 0) {
            src = src.replace("#{就餐人数}", "$count")
        } else {
            src = src.replace("#{就餐人数}", getResourceString(R.string.null_str))
        }
        // #{备注}
        val remark = order.remark
        // An empty remark is handed to replaceSpaceWithNL instead of being replaced with text.
        if (null == remark || remark == "") {
            src = replaceSpaceWithNL(src, "#{备注}")!!
        } else {
            src = src.replace("#{备注}", getResourceString(R.string.mark_str).toString() + remark)
            src = src.replace("#{备注}" + "\n", (getResourceString(R.string.mark_str) + remark).trimIndent())
        }

        // #{导购员}
        if (src.contains("#{导购员}")) {
            // The guider is looked up only when the template asks for it; a match prints as
            // name/jobNumber, and no match prints null_str.
            val guiders = GuiderDao.getInstance().queryGuiders("uid=?", arrayOf("${order.guiderUid}"))
            if (ListUtil.isNotEmpty(guiders)) {
                val sdkGuider = guiders[0]
                AppLog.printLong("sdkGuider = $sdkGuider")
                if (sdkGuider != null && sdkGuider.uid != 0L) {
                    val guider = sdkGuider.name + "/" + sdkGuider.jobNumber
                    src = src.replace("#{导购员}" + "\n", guider.trimIndent())
                    src = src.replace("#{导购员}", guider)
                }
            } else {
                src = src.replace("#{导购员}", getResourceString(R.string.null_str))
            }
        }

        // #{税费} #{服务费}
        src = src.replace("#{税费}", "")
            .replace("#{服务费}", "")
        return src
    }

    /**
     * 支付方式段。
     * 网络订单（type=2）带外卖支付方式时只打印该方式，否则逐笔打印「支付方式:金额」并追加积分抵扣金额。
     */
    open fun getPaymentText(type: Int): String {
        val sb = StringBuilder(32)

        // 网络订单（type=2）+ 有外卖支付方式 → 只打印该方式
        if (type == 2 && StringUtil.isStringNotNull(ticket.paymentMethod)) {
            val pm = ticket.paymentMethod
            val name: String? = when {
                pm.equals("Cash", ignoreCase = true) -> getResourceString(R.string.pay_face)
                pm.equals("CustomerBalance", ignoreCase = true) -> getResourceString(R.string.balance_pay)
                pm.equals("AliPay", ignoreCase = true) || pm.equals("FastAliPay", ignoreCase = true) ->
                    ManagerApp.getInstance().getString(R.string.alipay)
                pm.equals("Wxpay", ignoreCase = true) ->
                    ManagerApp.getInstance().getString(R.string.wxpay)
                pm.equals("PlatformBalance", ignoreCase = true) ->
                    ManagerApp.getInstance().getString(R.string.order_source_ziying_platform_pay)
                else -> null
            }
            sb.append(name)
            return sb.toString()
        }

        val payments = ticket.sdkTicketpayments
        var payAmountSum = BigDecimal.ZERO

        // 换货模式下的退货单：只有 1 笔支付，或最后一笔编码为 -119 且金额小于成交额时，
        // 除最后一笔外的金额按负数打印
        val payMethodCount = payments.size
        // incPoint marks a refund inside an exchange whose payment amounts are printed with a
        // minus sign.
        var incPoint = false
        if (ticket.isExchangeMode && ticket.sdkTicket.refund == 1) {
            if (payments.size != 1) {
                val lastPayMethodCode = payments.last().payMethodCode
                if (null != lastPayMethodCode && lastPayMethodCode == SdkCustomerPayMethod.CODE_REFUND) {
                    // Example: payments of 50 and a final refund-code payment of 30 on a ticket
                    // totalling 50 set incPoint, so the first prints as -50 and the last as 30.
                    incPoint = payments.last().amount < ticket.sdkTicket.totalAmount
                }
            } else {
                incPoint = true
            }
        }

        for (j in 0 until payMethodCount) {
            val payment = payments[j]
            val payMethodName = getPayMethodName2(payment)
            payAmountSum = payAmountSum.add(payment.amount)
            // With one payment that payment is negated; with several, every payment except the
            // last is.
            if (incPoint && (payMethodCount == 1 || j < payMethodCount - 1)) {
                sb.append("$payMethodName:-${NumberUtil.toAmountString(payment.amount)}")
            } else {
                sb.append("$payMethodName:${NumberUtil.toAmountString(payment.amount)}")
            }
            // Entries are joined with commas, without one after the last entry.
            if (j != payMethodCount - 1) {
                sb.append(",")
            }
        }

        // Point redemption is appended after the payments, with its own leading comma.
        appendPointMoney(sb)
        return sb.toString()
    }

    /** 追加积分抵扣金额。 */
    fun appendPointMoney(sb: StringBuilder) {
        val pointMoney = ticket.appliedMoneyFromCustomerPoint
        // Only a positive redemption is printed; null or zero adds nothing.
        if (pointMoney != null && pointMoney > BigDecimal.ZERO) {
            sb.append(",")
            sb.append(getResourceString(R.string.point_ex_money_str) + pointMoney)
        }
    }

    /** 支付方式名：第三方支付取统一名称，其余按支付方式编码取自定义支付方式的显示名。 */
    fun getPayMethodName2(payment: SdkTicketPayment): String? {
        var payMethod: String? = payment.payMethod
        when {
            "alipayInStore".equals(payMethod, ignoreCase = true) ->
                payMethod = ManagerApp.getInstance().getString(R.string.alipay)
            "wxpayInStore".equals(payMethod, ignoreCase = true) ->
                payMethod = ManagerApp.getInstance().getString(R.string.wxpay)
            "jdpayInStore".equals(payMethod, ignoreCase = true) ->
                payMethod = ManagerApp.getInstance().getString(R.string.jdpay)
            "posScanJdPay".equals(payMethod, ignoreCase = true) ->
                payMethod = ManagerApp.getInstance().getString(R.string.jdpay)
            "PlatformBalance".equals(payMethod, ignoreCase = true) ->
                payMethod = ManagerApp.getInstance().getString(R.string.order_source_ziying_platform_pay)
            else -> {
                // 其他支付方式按编码匹配显示名
                val code = payment.payMethodCode
                // Other methods are matched by code against all configured methods; the loop does
                // not stop at a match, so with several sharing a code the last display name wins,
                // and with none the raw payMethod is returned.
                for (p in RamStatic.allPayMethods) {
                    if (p.code == code) {
                        payMethod = p.getDisplayName()
                    }
                }
            }
        }
        return payMethod
    }

    /** 把拼好的商品行塞进主模板：含 #item 时替换 itemTemplateWithComboStr（含 #item 子块），否则替换 #{商品信息}。 */
    protected fun fillItems(itemStrs: String, printStr: String): String {
        // Relies on parseItemTemplate: the whole item block text, including any embedded combo
        // block, is replaced by the built lines and the leftover #item marker lines are removed;
        // templates without #item use #{商品信息} and its newline instead.
        return if (printStr.contains("#item")) {
            printStr.replace(itemTemplateWithComboStr, itemStrs)
                .replace("#item" + "\n", "")
                .replace("#item", "")
        } else {
            printStr.replace("#{商品信息}" + "\n", itemStrs)
        }
    }
    /**
     * Set by sortByCategory when the item template has #{品类}; the first line of each category then
     * carries a ">>category" subtotal.
     */
    protected var printCategorySubtotal: Boolean = false
    /**
     * Set by sortByCategory when the item template has #{品类-TR}; the translated category subtotal
     * is then handed to the builder.
     */
    protected var categoryTrMode: Boolean = false
    @JvmField
    protected var totalQuantity: BigDecimal = BigDecimal.ZERO
    /**
     * Category of the last line that printed a subtotal heading; a line in a different category
     * starts a new heading, so items must arrive grouped by category.
     */
    protected var currentCategory: String = ""
    @JvmField
    protected var totalAttributeAmount: BigDecimal = BigDecimal.ZERO
    // Whether tag prices are printed along with the tags
    @JvmField
    protected var withPrice: Boolean = true


    // Prints one product line: works out quantities, prices, remarks, guiders, batches and tags,
    // then fills the item template through the item print builder.
    protected fun appendProduct(printProduct: Product, itemStrBuffs: StringBuilder, list: List<Product>?) {
        val sdkProduct: SdkProduct = printProduct.getSdkProduct()
        val qty: BigDecimal = printProduct.getQty()
        var amount: BigDecimal = printProduct.getAmount()
        // List price times quantity, before discounts and attributes; with the attribute originals
        // added it becomes #{商品原价小计}.
        val lineAmount: BigDecimal = sdkProduct.sellPrice.multiply(qty)
        // With scaleBarcodeCountAsOne, a line from a scale barcode of an uncounted product counts
        // and prints as one piece.
        val scaleFlag: Int = if (AppSettings.scaleBarcodeCountAsOne && !TextUtils.isEmpty(printProduct.getScaleBarCode())) {
            1
        } else {
            0
        }
        // These two fixed product uids are left out of totalQuantity.
        if (sdkProduct.uid != 88881238886947888L && sdkProduct.uid != 999912388869479999L) {
            val qtyAdd: BigDecimal = if (scaleFlag != 0 && !sdkProduct.isCounting()) BigDecimal.ONE else qty
            totalQuantity = totalQuantity.add(qtyAdd)
        }
        var categoryTrTxt = ""
        var categoryTxt = ""
        // Subtotal headings need the full list and skip combo-promotion products and products
        // without a category.
        if ((printCategorySubtotal || categoryTrMode) && list != null && !printProduct.discountTypes
                .contains(
                    DiscountType.PROMOTION_COMBO
                ) && sdkProduct.sdkCategory != null
        ) {
            if (currentCategory != sdkProduct.sdkCategory.name) {
                currentCategory = sdkProduct.sdkCategory.getName(false)
                var categoryAmount: BigDecimal = BigDecimal.ZERO
                // Sums the amounts of every non-combo product in the category. Example: X 10, X 5,
                // Y 3 in that order give ">>X" with 15 on the first line, nothing on the second
                // and ">>Y" with 3 on the third.
                for (tmpProduct in list) {
                    if (!tmpProduct.discountTypes.contains(DiscountType.PROMOTION_COMBO)
                        && tmpProduct.sdkProduct.sdkCategory != null
                        && currentCategory == tmpProduct.getSdkProduct().getSdkCategory().name
                    ) {
                        categoryAmount = categoryAmount.add(tmpProduct.getAmount())
                    }
                }
                val amountStr: String = ManagerApp.getInstance()
                    .getString(R.string.sell_print_amount, DecimalUtil.toPriceString(categoryAmount))
                if (printCategorySubtotal) {
                    categoryTxt = ">>" + currentCategory + amountStr
                } else {
                    categoryTxt = ""
                }
                if (categoryTrMode) {
                    categoryTrTxt = ">>" + sdkProduct.sdkCategory.getName(true) + amountStr
                } else {
                    categoryTrTxt = ""
                }
            } else {
                categoryTxt = ""
                categoryTrTxt = ""
            }
        } else {
            categoryTxt = ""
            categoryTrTxt = ""
        }
        var tmpAttributeAmount: BigDecimal = BigDecimal.ZERO
        var guiderNameTxt: String? = null
        // #{备注-换行} in the template puts each remark part on its own line; otherwise the parts are
        // joined with commas.
        val newLine: String = if (itemTemplateStr.contains("#{备注-换行}")) {
            printer.lineSeparator
        } else {
            ","
        }
        var rightText = ShoppingCart.getArticleNoText(sdkProduct)
        val tags: List<SdkProductAttribute>? = printProduct.getTags()
        // The labelled do-while(false) blocks work as jumps: break@l2 skips the emptiness test
        // when there are remarks, and break@l1 skips all remark building when there are no
        // remarks, tags, package option or flag 5.
        l1@ do {
            l2@ do {
                if (printProduct.getRemarks() != null && printProduct.getRemarks().length > 0) {
                    break@l2
                }
                if ((tags == null || tags.size <= 0) && printProduct.getPackageOption() == null && (printProduct.flag == null || printProduct.flag != 5)
                ) {
                    break@l1
                }
            } while (false)
            if (ListUtil.isNotEmpty(tags)) {
                for (tag in tags!!) {
                    val selectedQty: Int = tag.selectedQty
                    // Each selected unit of a priced tag adds original price × quantity to this
                    // line and current value × quantity to the receipt total. Example: original 2,
                    // value 1.5, selected twice, quantity 3 add 12 here and 9 to
                    // totalAttributeAmount.
                    for (i in 0 until selectedQty) {
                        val attributePrice: BigDecimal = DecimalUtil.parseDecimal(tag.originalAttributeValue)
                        if (attributePrice.compareTo(BigDecimal.ZERO) != 0) {
                            val attributeAmount: BigDecimal = BigDecimal(tag.attributeValue)
                                .multiply(printProduct.getQty())
                            tmpAttributeAmount = tmpAttributeAmount.add(
                                attributePrice.multiply(
                                    printProduct.getQty()
                                )
                            )
                            totalAttributeAmount = totalAttributeAmount.add(attributeAmount)
                        }
                    }
                }
            }
            val tagsTxtSb: StringBuffer
            tagsTxtSb = if (!isAdvancedMode) {
                RamStatic.buildAttributeText(tags, withPrice, newLine, false)
            } else {
                StringBuffer(0)
            }
            // Article numbers stay only for orders with no source or an own-source order (the
            // order_source_ziying resource).
            if (ticket.getOrderSource() != null && ticket.getOrderSource() != getResourceString(R.string.order_source_ziying)) {
                rightText = ""
            }
            // The right text grows in a fixed order: article number, remarks, the kitchen wait
            // marker for flag 5, package option remark, then tags, each joined by newLine.
            if (printProduct.getRemarks() != null && printProduct.getRemarks() != "") {
                rightText = if (rightText == "") {
                    printProduct.getRemarks()
                } else {
                    rightText + newLine + printProduct.getRemarks()
                }
            }
            if (printProduct.flag != null && printProduct.flag == 5) {
                rightText = if (rightText.length > 0) {
                    rightText + newLine + getResourceString(R.string.kitchen_receipt_wait)
                } else {
                    getResourceString(R.string.kitchen_receipt_wait)
                }
            }
            val packageOption: SdkProductPackageOption? = printProduct.getPackageOption()
            if (packageOption != null && packageOption.optionProduct != null) {
                rightText = if (rightText.length > 0) {
                    rightText + newLine + packageOption.remarkStr
                } else {
                    packageOption.remarkStr
                }
            }
            if (tagsTxtSb.length > 0) {
                rightText = if (rightText.length > 0) {
                    rightText + newLine + tagsTxtSb
                } else {
                    tagsTxtSb.toString()
                }
            }
        } while (false)
        originalAmount = originalAmount.add(printProduct.getOriginalAmount())
        var sellPrice: BigDecimal = sdkProduct.sellPrice
        var strSell: String = DecimalUtil.dcm2AmountString(sellPrice)
        // #{批发模式下商品原价} takes the ext price's original sell price when there is one, else the sell
        // price.
        var strSell2: String = DecimalUtil.toPriceString(
            if (printProduct.getProductExtPrice() == null) sellPrice else printProduct.getProductExtPrice()
                .getOriginalSellPrice()
        )
        var strAmount: String = AmountUtil.toAmountString(amount)
        // Quantity text precedence: a time-based value from covertQty2Time, then the weight format
        // for one company setting, then 1 for scale-barcode lines, else the configured decimal
        // digits.
        var strQty: String? = printProduct.covertQty2Time()
        if (strQty == null) {
            if (AppSettings.company == "uepay") {
                strQty = WeightUtil.formatWeightText(sdkProduct.baseUnitName, qty)
            } else if (scaleFlag != 0 && !sdkProduct.isCounting()) {
                strQty = "1"
            } else {
                strQty = DecimalUtil.formatQuantity(
                    qty,
                    "0",
                    AppSettings.quantityDecimalDigits,
                    !(sdkProduct.isWeighting || sdkProduct.isBarcodeScaleProduct)
                )
            }
        }
        var strName = sdkProduct.getName(false)
        val barcode: String? = sdkProduct.barcode
        val strBarCode = barcode ?: ""
        val taxFee: BigDecimal? = printProduct.getTaxFee()
        val attributeAmount: BigDecimal = printProduct.getTagsAmount()
        printProduct.getOriginalTagsAmount()
        val takeAwayNum: BigDecimal? = printProduct.getTakeAwayNum()
        if (takeAwayNum != null && takeAwayNum.compareTo(BigDecimal.ZERO) > 0) {
            // Takeaway lines get the take_away_sign text in front of the name.
            strName = getResourceString(R.string.take_away_sign) + strName
        }
        // When prices exclude tax, the unit price switches to the pre-tax price and amount becomes
        // (amount − attributes − tax) / qty at three decimals, HALF_UP. Example: (23 − 2 − 1) / 2
        // gives 10.000.
        if (AppSettings.priceExcludesTax && qty.compareTo(BigDecimal.ZERO) > 0 && taxFee != null && taxFee.compareTo(
                BigDecimal.ZERO
            ) != 0
        ) {
            sellPrice = sdkProduct.getSellPriceWithoutTax()
            amount =
                amount.subtract(attributeAmount).subtract(taxFee).divide(qty, 3, RoundingMode.HALF_UP)
        }
        // Service fee tax is fee × taxFeeRate / RATE_BASE at five decimals, HALF_EVEN, only when
        // service fees are taxable and the rate is non-zero; attributes are added back to the
        // amount for taxed products when prices exclude tax.
        if (calcServiceFee) {
            val serviceFee = printProduct.getServiceFee()
            taxFeeRate = RamStatic.userOption.taxFeeRate
            var serviceTaxFee: BigDecimal = BigDecimal.ZERO
            if (AppSettings.serviceFeeTaxable && serviceFee != null && serviceFee.compareTo(BigDecimal.ZERO) != 0) {
                if (taxFeeRate != null && taxFeeRate!!.compareTo(BigDecimal.ZERO) != 0) {
                    serviceTaxFee =
                        serviceFee.multiply(taxFeeRate).divide(DecimalUtil.RATE_BASE, 5, RoundingMode.HALF_EVEN)
                }
            }
            if (AppSettings.priceExcludesTax && sdkProduct.getTaxFeeRate().compareTo(BigDecimal.ZERO) != 0) {
                addTaxSummary(
                    this,
                    sdkProduct,
                    taxFee,
                    amount.add(attributeAmount),
                    serviceFee,
                    serviceTaxFee
                )
            } else {
                addTaxSummary(this, sdkProduct, taxFee, amount, serviceFee, serviceTaxFee)
            }
        }
        var strDstPrice: String
        // Products that take no discount print their sell price as the discounted price.
        strDstPrice = if (!sdkProduct.isDisableDiscountProduct) {
            DecimalUtil.dcm2AmountString(printProduct.getDiscountedSellPrice())
        } else {
            strSell
        }
        val guiders = printProduct.sdkGuiders
        val jobNumberTxt: String?
        if (ListUtil.isNotEmpty(guiders)) {
            val guiderTmpStr: StringBuilder = StringBuilder(32)
            val jobNumberTmpStr: StringBuilder = StringBuilder(32)
            for (guider in guiders) {
                guiderTmpStr.append(guider.getName()).append(",")
                jobNumberTmpStr.append(guider.getJobNumber()).append(",")
            }
            guiderTmpStr.deleteCharAt(guiderTmpStr.length - 1)
            jobNumberTmpStr.deleteCharAt(jobNumberTmpStr.length - 1)
            guiderNameTxt = guiderTmpStr.toString()
            jobNumberTxt = jobNumberTmpStr.toString()
        } else {
            jobNumberTxt = guiderNameTxt
        }
        var strDiscount: String =
            DecimalUtil.toDecimalString(DeviceUtil.normalizeDiscount(printProduct.getPromotionDiscount()))
        // Manual gifts get the product_print_free label in brackets before the name.
        if (printProduct.getManualGift() == true || printProduct.discountTypes != null && printProduct.discountTypes
                .contains(DiscountType.ITEM_MANUAL_GIFT)
        ) {
            strName = "[" + getResourceString(R.string.product_print_free) + "]" + strName
        }
        val productUnit = getProductUnit(sdkProduct)
        val strExtraA: String = DecimalUtil.dcm2AmountString(lineAmount.add(tmpAttributeAmount))
        val tmpAttributeAmount3: String? = sdkProduct.getProductionDate()
        val tmpAttributeAmount4: Int = sdkProduct.getShelfLife()
        val tmpGroupUid: Long = printProduct.getGroupUid()
        val isGroup: Boolean = tmpGroupUid > 0
        val memberPrice: BigDecimal
        // The member price is looked up only when the template prints it.
        memberPrice = if (itemTemplateStr.contains("#{会员价}")) {
            RamStatic.getProductPrice(ticket.getSdkTicket().getSdkCustomer(), sdkProduct)
        } else {
            BigDecimal.ZERO
        }
        val batchNoTxt: String
        // Batches print as "batchNo x qty" joined by full-width commas, and the last comma is cut
        // off.
        if (ListUtil.isNotEmpty(printProduct.getProductBatches())) {
            var tmp = ""
            for (batch: SdkProductBatch in printProduct.getProductBatches()) {
                tmp = tmp + batch.productBatch.batchNo + " x " + DecimalUtil.toDecimalString(batch.qty) + "，"
            }
            val endIndex: Int = tmp.length - 1
            batchNoTxt = tmp.substring(0, endIndex)
        } else {
            batchNoTxt = ""
        }
        val articleNoArray: Array<String> =
            ShoppingCart.getArticleNos(sdkProduct)
        var subPriceHidden: Boolean = false
        // An advanced-mode combo child follows the template's hide-sub-price setting, which also
        // turns off prices in the tag text.
        if (isAdvancedMode && isGroup) {
            subPriceHidden = isSubProductPriceHidden()
            withPrice = !subPriceHidden
        }
        val tmp: String =
            RamStatic.buildAttributeTextWithPrice(tags, withPrice).toString()
        // An asterisk marks taxed products when prices exclude tax.
        val attributeStr: String =
            if (AppSettings.priceExcludesTax && sdkProduct.getTaxFeeRate().compareTo(BigDecimal.ZERO) != 0) "*" else ""
        val strMemberPrice: String = DecimalUtil.dcm2AmountString(memberPrice)
        val strNoTax: String = DecimalUtil.dcm2AmountString(sellPrice)
        val itemPrintBuilder: ItemPrintBuilder = ItemPrintBuilder(itemStrBuffs)
        // Generic builder slots carry specific fields: A the original-price subtotal, B the
        // category heading, C attribute4, D batches, E and F the two article numbers, G the priced
        // tag text, H the tax mark.
        itemPrintBuilder.setGroup(isGroup)
            .withSellPriceStr(strSell)
            .withOriginalSellPriceStr(strSell2)
            .setItemAmount(strAmount)
            .setQuantity(strQty!!)
            .withProductName(strName)
            .withSpecification(sdkProduct.getAttribute6(false))
            .withBarcode(strBarCode)
            .withDstPriceStr(strDstPrice)
            .withRightText(rightText)
            .withGuiderName(guiderNameTxt)
            .withCenterText(jobNumberTxt)
            .withTaxFee(taxFee)
            .withDiscountStr(strDiscount)
            .withPriceWithoutTaxStr(strNoTax)
            .withProductUnit(productUnit)
            .withExtraTextA(strExtraA)
            .withExtraTextB(categoryTxt)
            .withProductionDate(tmpAttributeAmount3)
            .setShelfLife(tmpAttributeAmount4)
            .withProductExtPrice(printProduct.getProductExtPrice())
            .withProductCustomerPrice(strMemberPrice)
            .withExtraTextC(sdkProduct.getAttribute4())
            .withExtraTextD(batchNoTxt)
            .withExtraTextE(articleNoArray[0])
            .withExtraTextF(articleNoArray[1])
            .withExtraTextG(tmp)
            .withMemberFlag(subPriceHidden)
            .withDescription(sdkProduct.getDescription())
            .withScaleBarCode(printProduct.getScaleBarCode())
            .withExtraTextH(attributeStr)
        // Translated fields are filled only when a user language is set, each only when its -TR
        // placeholder is in the template.
        if (AppSettings.userLanguage != null) {
            var secondAttr: String?
            if (itemTemplateStr.contains("#{商品名称-TR}")) {
                secondAttr = sdkProduct.getSecondName()
                itemPrintBuilder.withTranslatedProductName(secondAttr ?: "")
            }
            if (categoryTrMode) {
                itemPrintBuilder.withTranslatedCategory(categoryTrTxt)
            }
            if (itemTemplateStr.contains("#{规格-TR}")) {
                secondAttr = sdkProduct.getSecondAttribute6()
                itemPrintBuilder.withTranslatedSpecification(secondAttr ?: "")
            }
            if (itemTemplateStr.contains("#{口味-TR}")) {
                val tagTrStr: String = RamStatic.buildAttributeText(tags, withPrice, "/", true)
                    .toString()
                itemPrintBuilder.withTranslatedAttr(tagTrStr)
            }
        }
        // #{序号} is the 1-based position of this product in list, found by reference identity.
        if (list != null) {
            var index: Int = 0
            for (tmpProduct in list) {
                if (printProduct === tmpProduct) {
                    itemPrintBuilder.setOrder(index + 1)
                    break
                }
                index += 1
            }
        }
        // In advanced mode the combo heading goes into the child's own line through #{套餐信息}
        // instead of being printed on its own.
        if (isAdvancedMode && isGroup && enableWrap) {
            itemPrintBuilder.withLeftText(
                packageLineIfNewGroup(
                    printProduct.getGroupUid(),
                    printProduct.getGroupBatchUId(),
                    printProduct.getTicketItemPackage()
                )
            )
        }
        itemPrintBuilder.fillTemplate()
    }








    /**
     * Stored-ticket counterpart of appendProduct with the same category, remark, total and builder
     * steps, read from an SdkTicketItem; flag becomes the builder's promotionFlag.
     */
    open fun appendItem(
        sdkTicketItem: SdkTicketItem,
        ticketItemPrint: StringBuilder?,
        sdkTicketItems: List<SdkTicketItem>?,
        flag: Boolean
    ) {
        val sdkProduct: SdkProduct = sdkTicketItem.sdkProduct
        val rightCategoryText: String
        val leftCategoryText: String
        if (sdkProduct.sdkCategory != null && sdkTicketItems != null && (printCategorySubtotal || categoryTrMode)) {
            val discountTypes = sdkTicketItem.discountTypes
            if (discountTypes.isNullOrEmpty() ||
                !sdkTicketItem.discountTypes.contains(DiscountType.PROMOTION_COMBO.name)
            ) {
                // The subtotal sums the totalAmount of every non-combo item in this category; the
                // translated heading uses the category's second name or, without one, the plain
                // name.
                if (currentCategory != sdkProduct.sdkCategory.name) {
                    currentCategory = sdkProduct.sdkCategory.name
                    var categoryAmount = BigDecimal.ZERO
                    for (item in sdkTicketItems) {
                        val types = item.discountTypes
                        if (!types.isNullOrEmpty() &&
                            item.discountTypes.contains(DiscountType.PROMOTION_COMBO.name)
                        ) {
                            continue
                        }
                        if (item.sdkProduct.sdkCategory != null && currentCategory == item.sdkProduct.sdkCategory.name) {
                            categoryAmount = categoryAmount.add(item.totalAmount)
                        }
                    }
                    val sellPrintAmount = ManagerApp.getInstance()
                        .getString(ResourceIds.StringIds.sell_print_amount, DecimalUtil.formatAmount(categoryAmount))
                    leftCategoryText = if (printCategorySubtotal) {
                        ">>$currentCategory$sellPrintAmount"
                    } else {
                        ""
                    }
                    rightCategoryText = if (categoryTrMode) {
                        ">>${
                            sdkProduct.sdkCategory.getSecondName()
                                ?: currentCategory
                        }$sellPrintAmount"
                    } else {
                        ""
                    }
                } else {
                    leftCategoryText = ""
                    rightCategoryText = ""
                }
            } else {
                leftCategoryText = ""
                rightCategoryText = ""
            }
        } else {
            leftCategoryText = ""
            rightCategoryText = ""
        }
        val isWeighLog = AppSettings.tagWeighLogEnabled &&
                ListUtil.isNotEmpty(sdkTicketItem.tagWeighLogSns)
        val quantity = sdkTicketItem.quantity
        totalQuantity = totalQuantity.add(
            if (isWeighLog && !sdkProduct.isCounting) {
                BigDecimal.ONE
            } else {
                quantity
            }
        )
        val totalAmount = sdkTicketItem.totalAmount
        var sellPrice = sdkTicketItem.sellPrice
        val amountTotal = sellPrice.multiply(quantity)
        val sellPriceStr = DecimalUtil.dcm2AmountString(sellPrice)
        val originalSellPrice = if (sdkTicketItem.productExtPrice == null) {
            sellPrice
        } else {
            sdkTicketItem.productExtPrice.originalSellPrice
        }
        val originalSellPriceStr = DecimalUtil.dcm2PriceString(originalSellPrice)
        val dstPriceStr = DecimalUtil.dcm2PriceString(sdkTicketItem.discountedSellPrice)
        var qtyStr = sdkTicketItem.covertQty2Time()
        if (qtyStr == null) {
            qtyStr = if (isWeighLog && !sdkProduct.isCounting) {
                "1"
            } else {
                val isWeightedOrScale = sdkProduct.isWeighting || sdkProduct.isBarcodeScaleProduct
                DecimalUtil.formatQuantity(quantity, "0", AppSettings.quantityDigit, !isWeightedOrScale)
            }
        }
        var productName = sdkProduct.getName(false)
        val barcodeStr = sdkProduct.barcode ?: ""
        val taxFee = sdkTicketItem.taxFee
        val tagsAmount = sdkTicketItem.tagsAmount
        if (sdkTicketItem.takeAwayNum != null && sdkTicketItem.takeAwayNum.compareTo(BigDecimal.ZERO) > 0) {
            productName = "${getResourceString(ResourceIds.StringIds.take_away_sign)}$productName"
        }
        val amountWithoutTaxFee: BigDecimal
        // Pre-tax per-unit amount: (totalAmount − tagsAmount − taxFee) / quantity at three
        // decimals with legacy rounding mode 4, HALF_UP; otherwise the full totalAmount is kept.
        if (AppSettings.showPriceWithoutTax && quantity.compareTo(BigDecimal.ZERO) > 0 && taxFee != null &&
            taxFee.compareTo(BigDecimal.ZERO) != 0
        ) {
            sellPrice = sdkProduct.sellPriceWithoutTax
            amountWithoutTaxFee =
                totalAmount.subtract(tagsAmount).subtract(taxFee).divide(quantity, 3, 4)
        } else {
            amountWithoutTaxFee = totalAmount
        }
        if (calcServiceFee) {
            val serviceFee = sdkTicketItem.serviceFee
            taxFeeRate = RamStatic.userOption.taxFeeRate
            var serviceFeeToPay = BigDecimal.ZERO
            // Rounding mode 6 is HALF_EVEN; the rate is a percentage divided by HUNDRED.
            if (AppSettings.serviceFeeTaxEnabled && serviceFee != null &&
                serviceFee.compareTo(BigDecimal.ZERO) != 0 && taxFeeRate != null &&
                taxFeeRate!!.compareTo(BigDecimal.ZERO) != 0
            ) {
                serviceFeeToPay =
                    serviceFee.multiply(taxFeeRate).divide(DecimalUtil.HUNDRED, 5, 6)
            }
            if (AppSettings.showPriceWithoutTax && sdkProduct.taxFeeRate.compareTo(BigDecimal.ZERO) != 0) {
                addTaxSummary(
                    this, sdkProduct, taxFee,
                    amountWithoutTaxFee.add(tagsAmount), serviceFee ?: BigDecimal.ZERO, serviceFeeToPay!!
                )
            } else {
                addTaxSummary(
                    this, sdkProduct, taxFee,
                    amountWithoutTaxFee, serviceFee ?: BigDecimal.ZERO, serviceFeeToPay!!
                )
            }
        }
        var articleNoText = ShoppingCart.getArticleNoText(sdkProduct)
        var attributeAmount = BigDecimal.ZERO
        var guiderNames: String? = null
        var guiderJobNumbers: String? = null
        // Remark parts go on separate lines when the template asks for it
        val remarkSeparator = if (itemTemplateStr.contains("#{\u5907\u6ce8-\u6362\u884c}")) printer.lineSeparator else ","
        val attributes = sdkTicketItem.sdkProductAttributes
        var remarkText: String?
        if (sdkTicketItem.remarks != null && sdkTicketItem.remarks != ""
            || attributes != null && attributes.size > 0
            || sdkTicketItem.productPackageOption != null
        ) {
            // Priced attributes add original price × quantity to this line and current value ×
            // quantity to the receipt total, as in appendProduct.
            if (ListUtil.isNotEmpty(attributes)) {
                for (attribute in attributes) {
                    val attrPrice = DecimalUtil.str2Decimal(attribute.originalAttributeValue)
                    if (attrPrice.compareTo(BigDecimal.ZERO) != 0) {
                        val attributePrice = BigDecimal(attribute.attributeValue)
                        val lineAttributeAmount = attributePrice.multiply(sdkTicketItem.quantity)
                        attributeAmount = attributeAmount.add(attrPrice.multiply(sdkTicketItem.quantity))
                        totalAttributeAmount = totalAttributeAmount.add(lineAttributeAmount)
                    }
                }
            }
            val attributeText: StringBuffer = if (!isAdvancedMode) {
                RamStatic.buildAttributeText(
                    attributes, withPrice, remarkSeparator, false
                )
            } else {
                StringBuffer(0)
            }
            remarkText = sdkTicketItem.remarks
            val orderSource = ticket.orderSource
            // Article numbers stay only for orders with no source or an own-source order.
            if (orderSource != null &&
                orderSource != getResourceString(ResourceIds.StringIds.order_source_ziying)
            ) {
                articleNoText = ""
            }
            // The article number leads the remark when both exist; without a remark the article
            // number alone is used.
            remarkText = if (remarkText != null && remarkText != "") {
                if (articleNoText != "") {
                    "$articleNoText$remarkSeparator$remarkText"
                } else {
                    remarkText
                }
            } else {
                articleNoText
            }
            val packageOption = sdkTicketItem.productPackageOption
            // The package option remark is added only if its option product is still enabled in
            // ProductTable.
            if (packageOption != null &&
                ProductTable.getInstance().findEnabledByUid(packageOption.optionProductUid) != null
            ) {
                remarkText = if (!remarkText.isNullOrEmpty()) {
                    "$remarkText$remarkSeparator${packageOption.remarkStr}"
                } else {
                    packageOption.remarkStr
                }
            }
            if (attributeText.length > 0) {
                remarkText = if (!remarkText.isNullOrEmpty()) {
                    "$remarkText$remarkSeparator$attributeText"
                } else {
                    attributeText.toString()
                }
            }
        } else {
            remarkText = articleNoText
        }
        // The original amount uses the stored sellAmount, else price × quantity plus attribute
        // originals rounded to two places HALF_UP. Example: 9.99 × 3 plus 1.005 is 30.975, added
        // as 30.98.
        if (sdkTicketItem.sellAmount != null) {
            this.originalAmount = this.originalAmount.add(sdkTicketItem.sellAmount)
        } else {
            val lineOriginalAmount = amountTotal.add(attributeAmount).setScale(2, 4)
            this.originalAmount = this.originalAmount.add(lineOriginalAmount)
        }
        val itemAmountStr = totalAmount.toAmountString()
        val guiders = sdkTicketItem.sdkGuiders
        if (ListUtil.isNotEmpty(guiders)) {
            val nameBuilder = StringBuilder(32)
            val jobNumberBuilder = StringBuilder(32)
            for (guider in guiders) {
                nameBuilder.append(guider.name).append(",")
                jobNumberBuilder.append(guider.jobNumber).append(",")
            }
            nameBuilder.deleteCharAt(nameBuilder.length - 1)
            jobNumberBuilder.deleteCharAt(jobNumberBuilder.length - 1)
            guiderNames = nameBuilder.toString()
            guiderJobNumbers = jobNumberBuilder.toString()
        }
        val discountStr = DecimalUtil.dcm2String(DeviceUtil.convertDiscount(sdkTicketItem.discount))
        val discountTypes = sdkTicketItem.discountTypes
        // Manual gifts get the product_print_free label in brackets, matched here by the discount
        // type's name.
        if (discountTypes != null && discountTypes.contains(DiscountType.ITEM_MANUAL_GIFT.name)) {
            productName =
                "[${getResourceString(ResourceIds.StringIds.product_print_free)}]$productName"
        }
        val unit = getProductUnit(sdkProduct)
        val quantityAmountStr = DecimalUtil.dcm2AmountString(amountTotal.add(attributeAmount))
        val productionDate = sdkTicketItem.productionDate
        val shelfLife = sdkTicketItem.shelfLife
        val isGrouped = sdkTicketItem.groupUId > 0L
        var memberPrice = BigDecimal.ZERO
        if (itemTemplateStr.contains("#{\u4f1a\u5458\u4ef7}")) {
            memberPrice = RamStatic.getProductPrice(
                ticket.getSdkTicket().getSdkCustomer(), sdkProduct
            )
        }
        var batchCostStr = ""
        // Batch costs print as "batchNo x cost" joined by full-width commas, with the last one cut
        // off.
        if (ListUtil.isNotEmpty(sdkTicketItem.batchCosts)) {
            var costStr = ""
            for (cost in sdkTicketItem.batchCosts) {
                costStr += cost.batchNo + " x " + DecimalUtil.dcm2String(cost.cost) + "\uff0c"
            }
            batchCostStr = costStr.substring(0, costStr.length - 1)
        }
        val articleNos = ShoppingCart.getArticleNos(sdkProduct)
        val isSubProductPriceHidden: Boolean
        // Advanced-mode combo children follow the template's hide-sub-price setting, which also
        // switches tag prices.
        if (isAdvancedMode && isGrouped) {
            isSubProductPriceHidden = isSubProductPriceHidden()
            withPrice = !isSubProductPriceHidden
        } else {
            isSubProductPriceHidden = false
        }
        val attributePrintText = RamStatic.buildAttributeTextWithPrice(attributes, withPrice)
            .toString()
        val taxMark = if (AppSettings.showPriceWithoutTax && sdkProduct.taxFeeRate.compareTo(BigDecimal.ZERO) != 0) {
            "*"
        } else {
            ""
        }
        val priceWithoutTaxStr = DecimalUtil.dcm2AmountString(sellPrice)
        val builder = ItemPrintBuilder(ticketItemPrint!!)
        builder.setGroup(isGrouped)
            .withSellPriceStr(sellPriceStr)
            .withOriginalSellPriceStr(originalSellPriceStr)
            .setItemAmount(itemAmountStr)
            .setQuantity(qtyStr)
            .withProductName(productName)
            .withSpecification(sdkProduct.getAttribute6())
            .withBarcode(barcodeStr)
            .withDstPriceStr(dstPriceStr)
            .withRightText(remarkText)
            .withGuiderName(guiderNames)
            .withCenterText(guiderJobNumbers)
            .withTaxFee(taxFee)
            .withDiscountStr(discountStr)
            .withPriceWithoutTaxStr(priceWithoutTaxStr)
            .withProductUnit(unit)
            .withExtraTextA(quantityAmountStr)
            .withExtraTextB(leftCategoryText)
            .withProductionDate(productionDate)
            .setShelfLife(shelfLife)
            .withProductExtPrice(sdkTicketItem.productExtPrice)
            .withProductCustomerPrice(DecimalUtil.dcm2AmountString(memberPrice))
            .withExtraTextC(sdkProduct.getAttribute4())
            .withExtraTextD(batchCostStr)
            .withExtraTextE(articleNos[0])
            .withExtraTextF(articleNos[1])
            .withExtraTextG(attributePrintText)
            .setFlag(flag)
            .withDescription(sdkProduct.getDescription())
            .withExtraTextH(taxMark)
        if (AppSettings.userLanguage != null) {
            if (itemTemplateStr.contains("#{\u5546\u54c1\u540d\u79f0-TR}")) {
                builder.withTranslatedProductName(sdkProduct.getName(true))
            }
            if (categoryTrMode) {
                builder.withTranslatedCategory(rightCategoryText)
            }
            if (itemTemplateStr.contains("#{\u89c4\u683c-TR}")) {
                builder.withTranslatedSpecification(sdkProduct.getAttribute6(true))
            }
            if (itemTemplateStr.contains("#{\u53e3\u5473-TR}")) {
                val printText = RamStatic.buildAttributeText(
                    attributes, withPrice, "/", true
                ).toString()
                builder.withTranslatedAttr(printText)
            }
        }
        // The first weigh-log serial number serves as the scale barcode.
        if (!sdkTicketItem.tagWeighLogSns.isNullOrEmpty()) {
            builder.withScaleBarCode(sdkTicketItem.tagWeighLogSns[0])
        }
        if (sdkTicketItems != null) {
            var index = 0
            for (item in sdkTicketItems) {
                if (sdkTicketItem === item) {
                    builder.setOrder(index + 1)
                    break
                }
                index++
            }
        }
        // Unlike appendProduct, the hide-price flag reaches the builder only for advanced-mode
        // combo children.
        if (isAdvancedMode && isGrouped && enableWrap) {
            builder.withLeftText(
                packageLineIfNewGroup(
                    sdkTicketItem.groupUId,
                    sdkTicketItem.groupBatchUId, sdkTicketItem.ticketItemPackage
                )
            )
            builder.withMemberFlag(isSubProductPriceHidden)
        }
        builder.fillTemplate()
    }



    

    /**
     * Placeholders and block markers for category headings, prepaid cards, invoices and the member
     * hint.
     */
    companion object {
        private const val PRINT_CATEGORY_TITLE_PLACEHOLDER = "#{品类}"
        private const val PRINT_CATEGORY_TR_PLACEHOLDER = "#{品类-TR}"
        private const val PREPAID_CARD_PLACEHOLDER = "#item-预付卡"
        private const val PREPAID_CARD_NUM_PLACEHOLDER = "#{预付卡卡号}"
        private const val PREPAID_CARD_BALANCE_PLACEHOLDER = "#{预付卡余额}"
        private const val PREPAID_CARD_AMOUNT_PLACEHOLDER = "#{预付卡消费}"
        private const val INVOICE_TITLE_PLACEHOLDER = "#{网单发票抬头}"
        private const val TAX_ID_PLACEHOLDER = "#{网单发票税号}"
        private const val TICKET_INVOICE_INFO_PLACEHOLDER = "#{开票信息}"
        private const val E_INVOICE_PLACEHOLDER = "#{电子发票}"
        private const val MEMBER_DISCOUNT_HINT_PLACEHOLDER = "#{办会员卡优惠提示}"
    }

    /**
     * Splits items into lists per cartId, with null cartIds under the empty key; mutableMapOf
     * keeps carts in first-seen order and items in input order. A null list gives null, an empty
     * list an empty map.
     */
    fun groupItemsByCartId(items: List<SdkTicketItem>?): Map<String, List<SdkTicketItem>>? {
        if (items == null) {
            return null
        }
        val itemsIter = items.iterator()
        val itemMap: MutableMap<String, MutableList<SdkTicketItem>> = mutableMapOf()
        while (itemsIter.hasNext()) {
            val item = itemsIter.next()
            var cartId = item.cartId
            if (cartId == null) {
                cartId = ""
            }
            var list = itemMap[cartId]
            if (list == null) {
                list = arrayListOf()
                itemMap[cartId] = list
            }
            list.add(item)
        }
        return itemMap
    }

    /**
     * Same grouping as groupItemsByCartId, applied to Products.
     */
    fun groupProductsByCartId(products: List<Product>?): Map<String, List<Product>>? {
        if (products == null) {
            return null
        }
        val productsIter = products.iterator()
        val productMap: MutableMap<String, MutableList<Product>> = mutableMapOf()
        while (productsIter.hasNext()) {
            val product = productsIter.next()
            var cartId = product.cartId
            if (cartId == null) {
                cartId = ""
            }
            var list = productMap[cartId]
            if (list == null) {
                list = arrayListOf()
                productMap[cartId] = list
            }
            list.add(product)
        }
        return productMap
    }

    /**
     * Outside advanced mode a combo heading or closing dash line is written first; in comboMode
     * combo children print nothing of their own and only add to the totals, because the combo line
     * already stands for them.
     */
    protected open fun printProduct(itemStrBuffs: StringBuilder, product: Product) {
        if (!isAdvancedMode) {
            appendPackageItem(
                product.groupUid, product.groupBatchUId,
                product.ticketItemPackage, false, itemStrBuffs
            )
        }

        // This second call prints only when the first did not run, as in advanced mode, because
        // the first already set lastGroupBatchUid to this batch.
        if (comboMode && product.groupUid != 0L && product.ticketItemPackage != null) {
            appendPackageItem(
                product.groupUid, product.groupBatchUId,
                product.ticketItemPackage, false, itemStrBuffs
            )

            val sdkProduct = product.sdkProduct
            // Does the counting appendProduct would have done: the two fixed uids are skipped and
            // scale-barcode lines of uncounted products count as one.
            if (sdkProduct.uid != 88881238886947888L && sdkProduct.uid != 999912388869479999L) {
                // 秤，并且非计数
                val isWeight = AppSettings.scaleEnabled && !TextUtils.isEmpty(product.scaleBarCode)
                totalQuantity = totalQuantity.add(if (isWeight && !sdkProduct.isCounting) BigDecimal.ONE else product.qty)
                originalAmount = originalAmount.add(product.originalAmount)
            }
        } else {
            appendProduct(product, itemStrBuffs, products)
        }
    }

    /**
     * Same routing as printProduct for stored-ticket items; isComboOpen ends up as the builder's
     * promotionFlag.
     */
    protected open fun printTicketItem(itemStrBuffs: StringBuilder, ticketItem: SdkTicketItem, isComboOpen: Boolean = false) {
        if (!isAdvancedMode) {
            appendPackageItem(
                ticketItem.groupUId, ticketItem.groupBatchUId,
                ticketItem.ticketItemPackage, false, itemStrBuffs
            )
        }

        if (comboMode && ticketItem.groupUId != 0L && ticketItem.ticketItemPackage != null) {
            appendPackageItem(
                ticketItem.groupUId, ticketItem.groupBatchUId,
                ticketItem.ticketItemPackage, false, itemStrBuffs
            )
            val sdkProduct = ticketItem.sdkProduct
            if (sdkProduct.uid != 88881238886947888L && sdkProduct.uid != 999912388869479999L) {
                // 秤，并且非计数
                val isWeight = AppSettings.scaleEnabled && ListUtil.isNotEmpty(ticketItem.tagWeighLogSns)
                totalQuantity = totalQuantity.add(if (isWeight && !sdkProduct.isCounting) BigDecimal.ONE else ticketItem.quantity)
                // A child without sellAmount adds zero to originalAmount.
                originalAmount = originalAmount.add(ticketItem.sellAmount ?: ZERO)
            }
        } else {
            appendItem(ticketItem, itemStrBuffs, ticketItems, isComboOpen)
        }
    }

    /**
     * 计算办会员卡可优惠的总金额
     * 遍历所有商品，计算 (折后售价 - 会员价) * 数量 的总和
     * 只计算非组合商品（groupUid <= 0），会员价为空或为 0 的商品跳过
     */
    private fun calculateMemberSaving(): BigDecimal {
        var totalSaving = ZERO
        products.forEach { product ->
            // 只计算非组合商品
            if (product.groupUid <= 0 && product.sdkProduct.customerPrice != null && product.sdkProduct.customerPrice.compareTo(BigDecimal.ZERO) != 0) {
                val discountedPrice = product.discountedSellPrice
                val customerPrice = product.sdkProduct.customerPrice
                // 折后价格高于会员价时，差额即为办会员卡可省的金额
                val savingPerUnit = discountedPrice - customerPrice
                // Example: discounted price 12, member price 10 and quantity 3 save 6; a
                // discounted price at or below the member price adds nothing.
                if (savingPerUnit > ZERO) {
                    val saving = savingPerUnit * product.qty
                    totalSaving += saving
                }
            }
        }
        return totalSaving
    }

    protected fun replaceMemberDiscountHint(printStr: String, isRefund: Boolean): String {
        if (printStr.contains(MEMBER_DISCOUNT_HINT_PLACEHOLDER)) {
            // Refunds never show the hint; without a saving the placeholder goes to
            // replaceSpaceWithNL.
            var totalSavings = if (isRefund) ZERO else calculateMemberSaving()
            if (totalSavings > ZERO) {
                val text = getResourceString(R.string.customer_ad_str, totalSavings.toPrintString())
                return printStr.replace(MEMBER_DISCOUNT_HINT_PLACEHOLDER, text)
            } else {
                return replaceSpaceWithNL(printStr, MEMBER_DISCOUNT_HINT_PLACEHOLDER)!!
            }
        }
        return printStr
    }

    protected fun replaceEInvoice(printStr: String, allowInvoice: Boolean = true): String {
        if (printStr.contains(E_INVOICE_PLACEHOLDER)) {
            // An e-invoice entry is printed only for a paid sale (takeMoney above zero) that is
            // neither a refund nor reversed, and only when the caller allows it; advanced
            // templates get the bare URI, others an #INVOICE{...} marker around it.
            return if (ZERO < ticket.takeMoney && ticket.sdkTicket.refund != 1 && ticket.sdkTicket.reversed != 1 && allowInvoice) {
                val apiUri = getInvoiceApiUri(ticket)
                AppLog.printLong("invoiceApiUri = $apiUri")
                if (isAdvancedMode) {
                    printStr.replace(E_INVOICE_PLACEHOLDER, apiUri)
                } else {
                    printStr.replace(E_INVOICE_PLACEHOLDER, "#INVOICE{$apiUri}")
                }
            } else {
                replaceSpaceWithNL(printStr, E_INVOICE_PLACEHOLDER)!!
            }
        }
        return printStr
    }

    protected fun replaceInvoiceInfo(printStr: String): String {
        var realStr = printStr
        if (printStr.contains(TICKET_INVOICE_INFO_PLACEHOLDER) || printStr.contains(INVOICE_TITLE_PLACEHOLDER) || printStr.contains(TAX_ID_PLACEHOLDER)) {
            // With neither invoice title nor taxpayer id, all three invoice placeholders go
            // through replaceSpaceWithNL.
            if (TextUtils.isEmpty(ticket.invoiceTitle) && TextUtils.isEmpty(ticket.taxpayerId)) {
                realStr = replaceSpaceWithNL(printStr, TICKET_INVOICE_INFO_PLACEHOLDER)!!
                realStr = replaceSpaceWithNL(realStr, INVOICE_TITLE_PLACEHOLDER)!!
                realStr = replaceSpaceWithNL(realStr, TAX_ID_PLACEHOLDER)!!
            } else {
                if (printStr.contains(TICKET_INVOICE_INFO_PLACEHOLDER)) {
                    // #{开票信息} expands to one line for each field that is present.
                    val sb = StringBuilder()
                    if (!TextUtils.isEmpty(ticket.invoiceTitle)) {
                        sb.append("抬头: ").append(ticket.invoiceTitle).append(printer.lineSeparator)
                    }
                    if (!TextUtils.isEmpty(ticket.taxpayerId)) {
                        sb.append("税号: ").append(ticket.taxpayerId).append(printer.lineSeparator)
                    }
                    realStr = printStr.replace(TICKET_INVOICE_INFO_PLACEHOLDER, sb.toString())
                }
                realStr = realStr.replace(INVOICE_TITLE_PLACEHOLDER, ticket.invoiceTitle ?: "")
                realStr = realStr.replace(TAX_ID_PLACEHOLDER, ticket.taxpayerId ?: "")
            }
        }
        return realStr
    }

    fun replacePrepaidCards(printStr: String): String {
        return replacePrepaidPlaceholders(printStr, ticket.prepaidCardCostList)
    }

    fun replacePrepaidPlaceholders(printStr: String, prepaidCardCosts: List<PrepaidCardCost>?): String {
        var realStr = printStr
        if (printStr.contains(PREPAID_CARD_PLACEHOLDER)) {
            val startIndex = printStr.indexOf(PREPAID_CARD_PLACEHOLDER)
            // The end marker is the next #item after the start; searching the substring from
            // offset 1 skips the #item inside the start marker. With no end marker indexOf gives
            // -1, endIndex becomes startIndex − 1 and the block is left alone.
            val endIndex = printStr.substring(startIndex).indexOf("#item", 1) + startIndex
            if (endIndex > startIndex) {
                // The block runs up to and including the closing #item, so the whole block is
                // replaced.
                val itemPrepaidTemplateStr = printStr.substring(startIndex, endIndex + "#item".length)
                AppLog.printLong("jcs---->itemPrepaidTemplateStr=$itemPrepaidTemplateStr")
                var prepaidCardPrintStr = ""
                if (ListUtil.isNotEmpty(prepaidCardCosts)) {
                    // Each card gets its own copy of the block with its number, balance and spent
                    // amount; with no cards the block is removed.
                    for (prepaidCardCost in prepaidCardCosts!!) {
                        var prepaidCardItem = itemPrepaidTemplateStr
                        prepaidCardItem = prepaidCardItem.replace("#item-预付卡\n", "")
                        prepaidCardItem = prepaidCardItem.replace("#item-预付卡", "")
                        prepaidCardItem = prepaidCardItem.replace(PREPAID_CARD_NUM_PLACEHOLDER, prepaidCardCost.cardNumber)
                        prepaidCardItem = prepaidCardItem.replace(PREPAID_CARD_BALANCE_PLACEHOLDER, NumUtil.dcm2PrintString(prepaidCardCost.balance))
                        prepaidCardItem = prepaidCardItem.replace(PREPAID_CARD_AMOUNT_PLACEHOLDER, NumUtil.dcm2AmountString(prepaidCardCost.amount))
                        prepaidCardPrintStr += prepaidCardItem.replace("#item\n", "").replace("#item", "")
                    }
                }
                realStr = printStr.replace(itemPrepaidTemplateStr, prepaidCardPrintStr)
            }
        } else {
            // Without a card block only #{预付卡余额} is filled: the first card with a positive
            // balance, zero if none is positive, or null_str when there are no cards.
            if (ListUtil.isNotEmpty(prepaidCardCosts)) {
                var balance = ZERO
                for (prepaidCardCost in prepaidCardCosts!!) {
                    if (ZERO < prepaidCardCost.balance) {
                        balance = prepaidCardCost.balance
                        break
                    }
                }
                realStr = printStr.replace(PREPAID_CARD_BALANCE_PLACEHOLDER, NumUtil.dcm2String(balance))
            } else {
                realStr = printStr.replace(PREPAID_CARD_BALANCE_PLACEHOLDER, getResourceString(R.string.null_str))
            }
        }
        return realStr
    }

    protected open fun sortByCategory(sortType: Int) {
        // sortType 0 sorts products and 1, 2, 3 and 6 sort ticketItems, by categoryUid;
        // Collections.sort is stable, so order within a category is kept, and this grouping is
        // what lets each category heading print once.
        if (itemTemplateStr.contains(PRINT_CATEGORY_TITLE_PLACEHOLDER)) {
            printCategorySubtotal = true
            when (sortType) {
                0 -> {
                    Collections.sort(products) { product1, product2 ->
                        compareValues(product1.sdkProduct.categoryUid, product2.sdkProduct.categoryUid)
                    }
                }
                1,3,2,6 -> {
                    Collections.sort(ticketItems) { item1, item2 ->
                        compareValues(item1.sdkProduct.categoryUid, item2.sdkProduct.categoryUid)
                    }
                }
            }
        }
        if (itemTemplateStr.contains(PRINT_CATEGORY_TR_PLACEHOLDER)) {
            categoryTrMode = true
        }
    }

    // 模板中商品控件是否设置了隐藏子商品价格
    private fun isSubProductPriceHidden(): Boolean {
        // Reads the setting from the first widget of type Product; no metadata, no widgets or no
        // such widget means prices are shown.
        if (clientPrintTemplateMetaData == null) {
            return false
        }
        if (clientPrintTemplateMetaData!!.widgets.isNullOrEmpty()) {
            return false
        }
        val size = clientPrintTemplateMetaData!!.widgets.size
        for (i in 0 until size) {
            val widget = clientPrintTemplateMetaData!!.widgets[i]
            if ("Product" == widget.type) {
                return widget.isHidePrintSubProductPrice
            }
        }
        return false
    }

    // 替换外卖出餐一维码占位符，美团与饿了么以外的订单清空占位符
    fun replacePrintOneBarcodeContent(printStr: String): String {
        var printStr = printStr
        // Only the two takeout sources checked below, matched by localized name or source code,
        // get a value: "_WAIMAI_" plus a code TakeoutCodeUtil derives from orderSourceSn, with an
        // extra "M" for the first source; an empty orderSourceSn or any other source clears the
        // placeholder.
        if (printStr.contains("#{外卖出餐一维码}")) {
            val orderSource = ticket.orderSource
            if (ManagerApp.getInstance().getString(R.string.order_source_meituan) == orderSource
                    || "MEITUAN_WAIMAI" == orderSource) {
                val orderSourceSn = ticket.orderSourceSn
                if (!TextUtils.isEmpty(orderSourceSn)) {
                    val mtCode = "M" + TakeoutCodeUtil.getMeituanCode(orderSourceSn)
                    AppLog.printJoined("mtCode", "mtCode=$mtCode   ticket.getOrderSourceSn()=$orderSourceSn")
                    printStr = printStr.replace("#{外卖出餐一维码}", "_WAIMAI_$mtCode")
                } else {
                    printStr = printStr.replace("#{外卖出餐一维码}", "")
                }
            } else if (ManagerApp.getInstance().getString(R.string.order_source_ele) == orderSource
                    || "ELEME_WAIMAI" == orderSource) {
                val orderSourceSn = ticket.orderSourceSn
                if (!TextUtils.isEmpty(orderSourceSn)) {
                    val eleCode = TakeoutCodeUtil.getElemeCode(orderSourceSn)
                    AppLog.printJoined("eleCode", "eleCode=$eleCode   ticket.getOrderSourceSn()=$orderSourceSn")
                    printStr = printStr.replace("#{外卖出餐一维码}", "_WAIMAI_$eleCode")
                } else {
                    printStr = printStr.replace("#{外卖出餐一维码}", "")
                }
            } else {
                printStr = printStr.replace("#{美团订单一维码}", "").replace("#{外卖出餐一维码}", "")
            }
        }
        return printStr
    }

    protected fun printTicketItem(builder: StringBuilder, item: SdkTicketItem) {
        // Prints with promotionFlag off.
        printTicketItem(builder, item, false)
    }

    /**
     * 商品信息构造器
     */
    inner class ItemPrintBuilder(itemStrBuffs: StringBuilder) {

        // 商品名
        private lateinit var productName: String

        // 商品备注
        private var remark: String? = null

        // 商品口味
        private var extraTextG: String? = null

        // 商品尺码
        private var extraTextF: String? = null

        // 商品颜色
        private var color: String? = null

        // 商品单价
        private lateinit var sellPriceStr: String

        // 商品数量
        private lateinit var qtyStr: String

        // 商品小计
        private lateinit var itemAmountStr: String

        // 商品折后价
        private lateinit var dstPriceStr: String

        // 商品描述
        private var description: String? = null

        /**
         * Set by setGroup: true for combo children, which then use the combo template and may
         * blank their prices.
         */
        private var weightFlag: Boolean = false

        // 商家条形码
        private var barcode: String? = null

        // 称重条形码
        private var scaleBarCode: String? = null

        // 序号
        private var productOrder: Int = 0

        // 商品规格
        private var specification: String? = null

        // 商品品类
        private var category: String? = null

        // 商品生产日期
        private var productionDate: String? = null

        // 商品保质期
        private var shelfLife: Int = 0

        // 商品单位
        private lateinit var productUnit: String

        // 会员价
        private var memberPriceStr: String? = null

        // 货号
        private var extraTextC: String? = null
        private var taxFee: BigDecimal? = null
        private lateinit var discountStr: String
        private lateinit var priceWithoutTaxStr: String
        private var guiderName: String? = null
        private var centerText: String? = null
        private var extraTextH: String? = null
        private var batchNo: String? = null
        private lateinit var originalSellPriceStr: String
        /**
         * Combo heading for #{套餐信息}, set by withLeftText.
         */
        private var comboInfo: String? = null
        /**
         * Set by setFlag; when true, fillTemplate also appends the remark below the line in double
         * height if the result has no #{备注}.
         */
        private var promotionFlag: Boolean = false
        private var extraTextA: String? = null
        private var productExtPrice: ProductExtPrice? = null

        /**
         * Holds the translated product name set by withTranslatedProductName and passed to
         * formatProductNameLines.
         */
        private var printTemplate: String? = null

        // 扩展打印项
        private var categoryTR: String? = null
        private var specificationTR: String? = null
        private var flavorTR: String? = null

        // 已生成的打印内容
        private val buffer: StringBuilder

        // 为true且weightFlag为true时不展示单价
        private var hideSellPrice = false

        /**
         * Lines are appended to the caller's StringBuilder, so successive builders sharing one
         * buffer accumulate the items in order.
         */
        init {
            this.buffer = itemStrBuffs
        }

        fun setGroup(group: Boolean): ItemPrintBuilder {
            this.weightFlag = group

            return this
        }

        fun setFlag(flag: Boolean): ItemPrintBuilder {
            this.promotionFlag = flag
            return this
        }

        fun setOrder(productOrder: Int): ItemPrintBuilder {
            this.productOrder = productOrder
            return this
        }

        fun withLeftText(text: String?): ItemPrintBuilder {
            this.comboInfo = text
            return this
        }

        fun withRightText(text: String?): ItemPrintBuilder {
            this.remark = text
            return this
        }

        fun withCenterText(text: String?): ItemPrintBuilder {
            this.centerText = text
            return this
        }

        fun withSellPriceStr(sellPriceStr: String): ItemPrintBuilder {
            this.sellPriceStr = sellPriceStr
            return this
        }

        fun withOriginalSellPriceStr(originalSellPriceStr: String): ItemPrintBuilder {
            this.originalSellPriceStr = originalSellPriceStr
            return this
        }

        fun setItemAmount(itemAmountStr: String): ItemPrintBuilder {
            this.itemAmountStr = itemAmountStr
            return this
        }

        fun setQuantity(qtyStr: String): ItemPrintBuilder {
            this.qtyStr = qtyStr
            return this
        }

        fun withProductName(productName: String): ItemPrintBuilder {
            this.productName = productName
            return this
        }

        fun withSpecification(specification: String?): ItemPrintBuilder {
            this.specification = specification
            return this
        }

        fun withBarcode(barcode: String): ItemPrintBuilder {
            this.barcode = barcode
            return this
        }


        fun withDstPriceStr(dstPriceStr: String): ItemPrintBuilder {
            this.dstPriceStr = dstPriceStr
            return this
        }

        fun withGuiderName(guiderName: String?): ItemPrintBuilder {
            this.guiderName = guiderName
            return this
        }

        fun withDiscountStr(discountStr: String): ItemPrintBuilder {
            this.discountStr = discountStr
            return this
        }

        fun withPriceWithoutTaxStr(priceWithoutTaxStr: String): ItemPrintBuilder {
            this.priceWithoutTaxStr = priceWithoutTaxStr
            return this
        }

        fun withProductCustomerPrice(productCustomerPriceStr: String): ItemPrintBuilder {
            this.memberPriceStr = productCustomerPriceStr
            return this
        }

        /**
         * Slot A fills #{商品原价小计}.
         */
        fun withExtraTextA(manufacturer: String?): ItemPrintBuilder {
            this.extraTextA = manufacturer
            return this
        }

        /**
         * Slot B is the category heading for #{品类}.
         */
        fun withExtraTextB(category: String?): ItemPrintBuilder {
            this.category = category
            return this
        }

        fun setShelfLife(shelfLife: Int): ItemPrintBuilder {
            this.shelfLife = shelfLife
            return this
        }

        fun withScaleBarCode(scaleBarCode: String?): ItemPrintBuilder {
            this.scaleBarCode = scaleBarCode
            return this
        }

        fun withProductionDate(productionDate: String?): ItemPrintBuilder {
            this.productionDate = productionDate
            return this
        }

        /**
         * Slot C fills #{货号}.
         */
        fun withExtraTextC(placeOfOrigin: String?): ItemPrintBuilder {
            this.extraTextC = placeOfOrigin
            return this
        }

        /**
         * Slot D fills #{批次号}.
         */
        fun withExtraTextD(boxRule: String?): ItemPrintBuilder {
            this.batchNo = boxRule
            return this
        }

        /**
         * Slot E fills #{颜色}.
         */
        fun withExtraTextE(grossWeight: String?): ItemPrintBuilder {
            this.color = grossWeight
            return this
        }

        /**
         * Slot F fills #{尺码}.
         */
        fun withExtraTextF(placeWarehouse: String?): ItemPrintBuilder {
            this.extraTextF = placeWarehouse
            return this
        }

        /**
         * Slot G fills #{口味}.
         */
        fun withExtraTextG(destinationWarehouse: String?): ItemPrintBuilder {
            this.extraTextG = destinationWarehouse
            return this
        }

        /**
         * Slot H fills #{含税标识}.
         */
        fun withExtraTextH(specsinfoModel: String?): ItemPrintBuilder {
            this.extraTextH = specsinfoModel
            return this
        }

        fun withMemberFlag(hideSellPrice: Boolean): ItemPrintBuilder {
            this.hideSellPrice = hideSellPrice
            return this
        }

        fun withProductUnit(productUnit: String): ItemPrintBuilder {
            this.productUnit = productUnit
            return this
        }

        fun withDescription(description: String?): ItemPrintBuilder {
            this.description = description
            return this
        }

        fun withProductExtPrice(productExtPrice: ProductExtPrice?): ItemPrintBuilder {
            this.productExtPrice = productExtPrice
            return this
        }

        fun withTranslatedProductName(productNameTR: String): ItemPrintBuilder {
            this.printTemplate = productNameTR
            return this
        }


        fun withTranslatedCategory(categoryStrTR: String): ItemPrintBuilder {
            categoryTR = categoryStrTR

            return this
        }

        fun withTranslatedSpecification(specificationTR: String): ItemPrintBuilder {
            this.specificationTR = specificationTR

            return this
        }

        fun withTranslatedAttr(attrStrTR: String): ItemPrintBuilder {
            flavorTR = attrStrTR

            return this
        }

        fun withTaxFee(taxFee: BigDecimal?): ItemPrintBuilder {
            this.taxFee = taxFee
            return this
        }

        /**
         * 将商品项填充到模板中，并把结果追加到buffer
         */
        fun fillTemplate() {
            val templateStr: String?
            //如果weightFlag为true且有完整套餐打印模板，那么以完整套餐打印模板为准
            if (weightFlag && getComboItemTemplate() != null) {
                templateStr = getComboItemTemplate()
            } else {
                templateStr = itemTemplateStr
            }
            // Column count of the chosen template, read for lineWidth here and for the name width
            // in formatProductNameLines.
            val tLen = countProductFields(templateStr!!)

            // Name width cap: 17 for a four-column template, 19 otherwise, while a printer class
            // whose simple name contains Kitchen keeps its own value; it must be set before
            // formatProductNameLines reads it.
            lineWidth = if (tLen == 4) {
                17
            } else if (this@TicketItemPrinter::class.simpleName!!.contains("Kitchen")) {
                lineWidth
            } else {
                19
            }

            var t: String? = templateStr
            var remarkDoubleHeight = false
            // A remark wrapped in double-height or double width-and-height codes in the template
            // is unwrapped and remembered, so the codes can be applied to the remark's own lines
            // below.
            val doubleHeightPos: Int = templateStr.indexOf(printer.DOUBLE_HEIGHT_ON + "#{备注}" + printer.DOUBLE_HEIGHT_OFF)
            if (doubleHeightPos != -1) {
                remarkDoubleHeight = true
                t = templateStr.replace(printer.DOUBLE_HEIGHT_ON + "#{备注}" + printer.DOUBLE_HEIGHT_OFF, "#{备注}")
            }

            var remarkDoubleHeightWidth = false
            val doubleHeightWidthPos: Int = templateStr.indexOf(printer.DOUBLE_HW_ON + "#{备注}" + printer.DOUBLE_HW_OFF)
            if (doubleHeightWidthPos != -1) {
                remarkDoubleHeightWidth = true
                t = templateStr.replace(printer.DOUBLE_HW_ON + "#{备注}" + printer.DOUBLE_HW_OFF, "#{备注}")
            }

            val totalOriginalTaxPriceStr = if (productExtPrice != null) DecimalUtil.formatDecimal(productExtPrice!!.totalOriginalTaxPrice) else ""
            val originalPriceWithTaxStr = if (productExtPrice != null) DecimalUtil.formatDecimal(productExtPrice!!.totalOriginalPriceWithTax) else ""
            val originalPriceWithoutTaxStr = if (productExtPrice != null) DecimalUtil.formatDecimal(productExtPrice!!.totalOriginalPriceWithoutTax) else ""

            t = t.replace("#{条码}", if (barcode == null) "" else barcode!!)
            t = t.replace("#{货号}", if (extraTextC == null) "" else extraTextC!!)
            t = t.replace("#{称重码}", if (scaleBarCode == null) "" else scaleBarCode!!)
            t = t.replace("#{含税标识}", if (extraTextH == null) "" else extraTextH!!)

            // Combo children whose sub-price the template hides print a blank unit price of the
            // same width.
            t = if (weightFlag && hideSellPrice) {
                t.replace("#{单价}", alignRight(lenMoney, " "))
            } else {
                t.replace("#{单价}", alignRight(lenMoney, priceOrBlank(sellPriceStr)))
            }
            t = t.replace("#{批发模式下商品原价}", alignRight(lenMoney, priceOrBlank(originalSellPriceStr)))
            t = t.replace("#{会员价}", alignRight(lenMoney, priceOrBlank(memberPriceStr)))
            t = t.replace("#{数量}", alignRight(lenQty, qtyStr))
            t = t.replace("#{小计}", alignRight(lenMoney, priceOrBlank(itemAmountStr)))
            t = t.replace("#{折后价}", alignRight(lenMoney, priceOrBlank(dstPriceStr)))
            t = t.replace("#{导购员}", if (guiderName == null) getResourceString(R.string.null_str) else guiderName!!)
            t = t.replace("#{商品导购}", if (guiderName == null) getResourceString(R.string.null_str) else guiderName!!)
            t = t.replace("#{导购员编号}", if (centerText == null) getResourceString(R.string.null_str) else centerText!!)
            t = t.replace("#{单位}", productUnit)
            t = t.replace("#{税费}", alignRight(lenMoney, priceOrBlank(DecimalUtil.formatDecimal(taxFee))))
            t = t.replace("#{商品税费}", alignRight(lenMoney, priceOrBlank(totalOriginalTaxPriceStr)))
            t = t.replace("#{含税单价}", alignRight(lenMoney, priceOrBlank(originalPriceWithTaxStr)))
            t = t.replace("#{不含税单价}", alignRight(lenMoney, priceOrBlank(originalPriceWithoutTaxStr)))
            t = t.replace("#{折扣}", alignRight(lenMoney, priceOrBlank(discountStr)))
            t = t.replace("#{税后单价}", alignRight(lenMoney, priceOrBlank(priceWithoutTaxStr)))
            // The original-price subtotal gets one column more than the other money fields.
            t = t.replace("#{商品原价小计}", alignRight(lenMoney + 1, priceOrBlank(extraTextA)))
            // 税费大于0为S，否则为Z
            val productTaxMarkStr = if (taxFee != null && taxFee!!.compareTo(BigDecimal.ZERO) > 0) "S" else "Z"
            t = t.replace("#{商品含税标记}", productTaxMarkStr)

            t = t.replace("#{商品描述}", if (description == null) "" else description!!)

            // 商品规格：高级模式直接替换，否则右对齐到lenMoney长度
            if (isAdvancedMode) {
                t = t.replace("#{规格}", if (specification == null) "" else specification!!)
                t = t.replace("#{商品规格}", if (specification == null) "" else specification!!)
            } else {
                t = t.replace("#{规格}", StringUtil.flushRight(lenMoney, specification ?: "", printer))
                t = t.replace("#{商品规格}", StringUtil.flushRight(lenMoney, specification ?: "", printer))
            }

            // 品类
            t = if (TextUtils.isEmpty(category)) {
                // Empty category, production date (including the text "null") and shelf life go
                // through replaceSpaceWithNL instead of becoming empty text.
                replaceSpaceWithNL(t, "#{品类}")
            } else {
                t.replace("#{品类}", if (category == null) "" else category!!)
            }

            // 生产日期
            t = if (TextUtils.isEmpty(productionDate) || productionDate.equals("null", ignoreCase = true)) {
                replaceSpaceWithNL(t, "#{生产日期}")
            } else {
                t?.replace("#{生产日期}", productionDate ?: "")
            }

            // 保质期
            t = if (shelfLife > 0) {
                t?.replace("#{保质期}", "" + shelfLife)
            } else {
                replaceSpaceWithNL(t, "#{保质期}")
            }

            // 备注：兼容倍高和倍宽倍高控制码
            val sbt = StringBuilder()
            if (!TextUtils.isEmpty(remark)) {
                // A remark that already holds line feeds is wrapped whole in the size codes and
                // ends with one line feed; a single-line remark is split by printUtil into lines
                // of the matching style, or kept as one line in advanced mode.
                if (remark!!.contains(printer.LF)) {
                    // 备注中有换行时，整段用控制码包裹后直接追加
                    if (remarkDoubleHeightWidth) {
                        remark = printer.DOUBLE_HW_ON + remark + printer.DOUBLE_HW_OFF
                    } else if (remarkDoubleHeight) {
                        remark = printer.DOUBLE_HEIGHT_ON + remark + printer.DOUBLE_HEIGHT_OFF
                    }
                    sbt.append(remark)
                    sbt.append(printer.LF)
                } else {
                    var lines: ArrayList<String> = arrayListOf()
                    if (remarkDoubleHeightWidth) {
                        lines = printUtil.wrapBoldLines(remark)
                    } else if (remarkDoubleHeight) {
                        lines = printUtil.wrapPrefixedLines(remark)
                    } else if (isAdvancedMode) {
                        lines.add(remark!!)
                    } else {
                        lines = printUtil.wrapLine(remark)
                    }
                    for (line in lines) {
                        sbt.append(line)
                    }
                }
            }

            // The newline-suffixed placeholder is replaced first, so the remark lines also take
            // the place of the template's line break; #{颜色尺码} receives the remark text too.
            t = t!!.replace("#{备注}\n", sbt.toString())
            t = t.replace("#{备注}", sbt.toString())
            t = t.replace("#{备注-换行}\n", sbt.toString())
            t = t.replace("#{备注-换行}", sbt.toString())
            t = t.replace("#{口味}", if (extraTextG == null) "" else extraTextG!!)

            t = replaceWithNL(t, "#{批次号}", batchNo)
            t = replaceWithNL(t, "#{颜色尺码}", sbt.toString())

            t = t!!.replace("#{颜色}", if (color == null) "" else color!!)
            t = t.replace("#{尺码}", if (extraTextF == null) "" else extraTextF!!)
            // 设置套餐属性
            t = t.replace("#{套餐信息}", if (comboInfo == null) "" else comboInfo!!)
            // Order numbers print with two digits: 7 as 07, 12 as 12; 0 means no order and prints
            // empty.
            val orderStr = if (productOrder != 0) {
                if (productOrder < 10) "0$productOrder" else productOrder.toString()
            } else {
                ""
            }
            t = t.replace("#{序号}", orderStr)
            t = t.replace("#{下单序号}", orderStr)

            // 填充-TR占位符
            t = fillTrPlaceholders(t)
            // formatProductNameLines gets the already-built buffer and the original template, so its
            // layout can depend on earlier output.
            val s = formatProductNameLines(productName, t, tLen, templateStr, buffer, printTemplate)
            // For a wrapped name s is empty, because its lines were already written to buffer.
            buffer.append(s)

            // 结果中没有#{备注}时，备注按行宽拆分，每行用倍高控制码包裹后追加
            if (!s.contains("#{备注}") && !TextUtils.isEmpty(sbt) && promotionFlag) {
                // Split at the full line width maxLineLen, each chunk in double height on its own
                // line.
                val lines = printUtil.splitTextNoStyle(sbt.toString(), maxLineLen)
                for (line in lines) {
                    buffer.append(printer.DOUBLE_HEIGHT_ON).append(line).append(printer.DOUBLE_HEIGHT_OFF).append(printer.LF)
                }
            }
        }

        /**
         * weightFlag为true且无完整套餐打印模板，或值为空时，打印空白
         */
        private fun priceOrBlank(value: String?): String {
            // Example: a combo child without a combo template prints every price column blank,
            // while alignRight keeps the column width.
            return if (weightFlag && getComboItemTemplate() == null || value == null) " " else value
        }

        /**
         * 填充-TR占位符
         *
         * @param t 模板
         */
        private fun fillTrPlaceholders(t: String): String {
            // Handles the -TR placeholders as the main ones: specification padded to lenMoney
            // outside advanced mode, and empty translated category or attributes go through
            // replaceSpaceWithNL.
            var result = t
            if (isAdvancedMode) {
                result = result.replace("#{规格-TR}", if (specificationTR == null) "" else specificationTR!!)
                result = result.replace("#{商品规格-TR}", if (specificationTR == null) "" else specificationTR!!)
            } else {
                result = result.replace("#{规格-TR}", StringUtil.flushRight(lenMoney, if (specificationTR == null) "" else specificationTR!!, printer))
                result = result.replace("#{商品规格-TR}", StringUtil.flushRight(lenMoney, if (specificationTR == null) "" else specificationTR!!, printer))
            }

            // 品类
            result = if (TextUtils.isEmpty(categoryTR)) {
                replaceSpaceWithNL(result, "#{品类-TR}")!!
            } else {
                result.replace("#{品类-TR}", if (categoryTR == null) "" else categoryTR!!)
            }

            return if (TextUtils.isEmpty(flavorTR)) {
                replaceSpaceWithNL(result, "#{口味-TR}")!!
            } else {
                result.replace("#{口味-TR}", if (flavorTR == null) "" else flavorTR!!)
            }
        }
    }
}
