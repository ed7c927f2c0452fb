package cn.valririo.www.print.receipt

import cn.valririo.www.app.AppConstants
import cn.valririo.www.hardware.printer.AbstractEscPrinter
import cn.valririo.www.log.AppLog
import cn.valririo.www.mo.Product
import cn.valririo.www.util.ListUtil
import cn.valririo.www.util.NumUtil
import cn.valririo.www.util.StringUtil
import cn.valririo.www.util.toAmountString
import cn.valririo.www.util.toPrintString
import cn.valririo.www.vo.SdkTicketItem
import cn.valririo.www.vo.TicketItemPackage
import java.math.BigDecimal

abstract class TicketItemPrinter : PrintTemplate() {
    var ticketItems: List<SdkTicketItem>? = null
    protected var lineCount: Int = 0

    private var comboItemTemplate: String? = null
    private var comboMode: Boolean = false
    protected var lastGroupBatchUid: Long = 0


    lateinit var products: List<Product>


    protected var maxNameWidth: Int = 13

    protected var lenMoney: Int = 6
    protected var lenQty: Int = 4

    protected var lineWidth: Int = 17

    protected var originalAmount: BigDecimal = BigDecimal.ZERO

    private fun formatPackageTemplate(
        groupUid: Long,
        groupBatchUid: Long,
        ticketItemPackage: TicketItemPackage
    ): String {
        // comboItemTemplate must be set before the combo template path runs; a null value throws
        // here.
        val itemTemplate = comboItemTemplate!!
        var l_str = itemTemplate

        val spaceCount = countProductFields(itemTemplate)


        l_str = l_str.replace("#{单价}", alignRight(lenMoney, ticketItemPackage.sellPrice.toAmountString()))
            .replace("#{数量}", alignRight(lenQty, ticketItemPackage.qty.toPrintString()))
            .replace("#{折后价}", ticketItemPackage.price.toAmountString())
            .replace("#{小计}", ticketItemPackage.price.toAmountString())

        // 套餐内商品原价小计
        if (l_str.contains("#{商品原价小计}")) {
            var itemAmount = BigDecimal.ZERO
            if (ListUtil.isNotEmpty(ticketItems)) {
                for (sdkTicketItem in ticketItems!!) {
                    if (sdkTicketItem.groupUId == groupUid && sdkTicketItem.groupBatchUId == groupBatchUid) {
                        if (sdkTicketItem.sellAmount != null) {
                            itemAmount = itemAmount.add(sdkTicketItem.sellAmount)
                        } else {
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
        return formatProductNameLines(name, l_str, spaceCount, itemTemplate, itemStr, null)
    }

    private fun formatProductNameLines(productName: String, template: String, productNameSpaceLenth: Int, templateData: String, stringBuilder: StringBuilder, productTr: String?): String {
        var l_str = template
        // In advanced mode the layout is left to the template itself: names and the -TR variants
        // are put in unpadded and unwrapped, and a null productTr becomes an empty string.
        if (isAdvancedMode) {
            l_str = l_str.replace("#{商品名称}", productName)
            l_str = l_str.replace("#{品项}", productName)
            l_str = l_str.replace("#{品名}", productName)
            l_str = l_str.replace("#{商品名称-TR}", productTr ?: "")
            l_str = l_str.replace("#{品项-TR}", productTr ?: "")
            l_str = l_str.replace("#{品名-TR}", productTr ?: "")
        } else {
            val templateProductNameStartPos = templateData.indexOf("#{商品名称}", 0)
            if (templateProductNameStartPos >= 0) {
                // Skips the 7 characters of the "#{商品名称}" placeholder itself, so i starts at the
                // first character after it, and the loop counts the spaces that pad the field in
                // the raw template.
                var i = templateProductNameStartPos + 7
                //计算模板中 模板和模板之间的空格数
                lineCount = 0
                while (i < templateData.length && templateData[i] == ' ') {
                    lineCount++
                    i++
                }
                // When more than one padding space follows the name placeholder, the last one is
                // kept as a separator before the next field, so only the others are counted as
                // room the name may grow into.
                if (lineCount > 1) {
                    //需要减去最后一个空格
                    lineCount -= 1
                }

                var namelenth = StringUtil.getWidth(productName, printer)
                AppLog.errorLog("prt", "productNameSpaceLenth===$lineCount")
                val needNewLine = l_str.contains("#{商品名称}\n")
                AppLog.errorLog("prt", "needNewLine===$needNewLine")
                if (!needNewLine && namelenth > maxNameWidth) {
                    // The name is too wide even after using up the padding spaces, so it is cut
                    // into several pieces and the template is rebuilt line by line; otherwise it
                    // fits on one line at width maxNameWidth + lineCount.
                    if (namelenth > maxNameWidth + lineCount) {
                        //产品名称宽度大于maxNameWidth + [#{商品名称}]中间的空格数
                        val parts = template.split("\n")
                        for (str in parts) {
                            if (str.contains("#{商品名称}")) {
                                val spaceBuf = StringBuilder()
                                //获取#{商品名称}之前前的字符串
                                val position =
                                    str.indexOf("#{商品名称}", 0)
                                // Only the printed width of the text before the placeholder
                                // matters, so the printer's double-size and clear codes are
                                // stripped first; they take bytes but no columns.
                                var remarkStr = str.substring(0, position)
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
                                // The cut width is maxNameWidth plus the padding spaces, capped at
                                // lineWidth. With defaults 13 and 2 spaces it is 15; with 6 spaces
                                // it would be 19, capped to 17. When the caller passes a field
                                // count of 1, the width is maxNameWidth * 2 instead and the cap is
                                // skipped.
                                var maxNameLen = maxNameWidth + lineCount
                                if (productNameSpaceLenth == 1) {
                                    maxNameLen = maxNameWidth * 2
                                } else if (maxNameLen > lineWidth) {
                                    maxNameLen = lineWidth
                                }
                                val dsc = printUtil.cutString(productName, maxNameLen)
                                val len = dsc.size
                                for (j in 0 until len) {
                                    if (j == 0) {
                                        var tem = dsc[0]
                                        if (StringUtil.getWidth(tem, printer) < maxNameLen) {
                                            tem += " "
                                        }
                                        // With padding, the placeholder and its counted spaces are
                                        // replaced together, so the padded first piece takes over
                                        // their columns and the following fields do not shift
                                        // right.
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
                                        // The rebuilt lines are all written to stringBuilder, so
                                        // the returned template is emptied to keep the row from
                                        // printing twice.
                                        l_str = ""
                                    } else {
                                        // Continuation pieces are indented by spaceBuf to sit
                                        // under the first piece. They keep the same double-size
                                        // mode as the line they came from, and the mode is cleared
                                        // after each piece.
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
                                // Empty pieces from split, such as one after a trailing newline,
                                // are dropped so they do not print blank lines.
                                if (str.isNotEmpty()) {
                                    stringBuilder.append(str)
                                    stringBuilder.append(printer.newline)
                                }
                            }
                        }
                    } else {
                        //namelenth大于maxNameWidth小于和等于maxNameWidth + lineCount
                        var productNameWidth = maxNameWidth + lineCount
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
                    var productNameWidth = maxNameWidth + lineCount
                    val spaceBuf = StringBuffer()
                    for (i in 0 until lineCount) {
                        spaceBuf.append(" ")
                    }
                    if (productNameWidth > lineWidth) {
                        productNameWidth = lineWidth
                    }

                    // In lrtMode the placeholder is replaced through StringUtil.replaceLRT on the
                    // original template rather than on l_str, so any replacement already made in
                    // l_str is not carried over on this path.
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
        // The combo header is written only on the first item of a new batch, found by comparing
        // with lastGroupBatchUid. A separator comes before it unless it is the first group, and
        // another separator follows when a non-combo item ends a group. 0 means no open group.
        AppLog.printLong("XXXX lastGroupBatchUid = $lastGroupBatchUid")
        if (groupUid > 0) {
            if (lastGroupBatchUid != groupBatchUid) {
                // With no package data the header is skipped and lastGroupBatchUid is left
                // unchanged, so the next item of the same batch tries again.
                ticketItemPackage ?: return
                if (lastGroupBatchUid != 0L) {
                    itemStrBuffs.append(printUtil.separatorLine())
                }
                // 套餐模板
                if (this.comboMode) {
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
            if (lastGroupBatchUid != 0L) {
                itemStrBuffs.append(printUtil.separatorLine())
            }
            lastGroupBatchUid = 0
        }
    }

    /**
     * 每组套餐第一条明细记录，打印套餐打印分组信息
     */
    protected open fun packageLineIfNewGroup(groupUid: Long, groupBatchUid: Long, ticketItemPackage: TicketItemPackage?): String? {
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

    private fun buildComboInfo(ticketItemPackage: TicketItemPackage): String {
        // Format: "* name(symbol amount)   X qty", for example "* Set A(¥25.00)   X 2", depending
        // on what NumUtil.formatAmount returns.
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
}
