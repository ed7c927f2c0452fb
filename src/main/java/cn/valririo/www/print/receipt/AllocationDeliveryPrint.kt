/*
 * Builds the text of a sorting-and-delivery ticket, either by filling a configured template or by
 * laying out plain labelled lines and columns. toPrintStrings sets the printer, picks a template
 * by line length and sets column widths. It then runs the header step and then the item step, so
 * the header must run first: it seeds printTemplate, which the item step completes.
 * needAllocationOrder must be set before printing, because the header step dereferences it with
 * !!.
 */
package cn.valririo.www.print.receipt

import cn.valririo.www.app.AppSettings
import cn.valririo.www.app.RamStatic
import cn.valririo.www.constant.ResourceIds
import cn.valririo.www.db.DeliveryRouteDao
import cn.valririo.www.mo.sorting.NeedAllocationOrder
import cn.valririo.www.printer.BasePrinter
import cn.valririo.www.printer.ReceiptFormatter
import cn.valririo.www.util.DatetimeUtil
import cn.valririo.www.util.NumUtil
import cn.valririo.www.util.StringUtil
import cn.valririo.www.util.TemplateUtil
import java.math.BigDecimal

class AllocationDeliveryPrint : TicketItemPrinter() {
    /**
     * Holds the template after the header step's substitutions; the item step then merges the item
     * rows into it.
     */
    private var printTemplate: String? = null
    private var nameMaxWidth = 0

    var allocationOrders = emptyList<NeedAllocationOrder>()
    var needAllocationOrder: NeedAllocationOrder? = null

    /**
     * Stores the printer and a ReceiptFormatter on the instance, because the header and item steps
     * read them from these fields.
     */
    override fun toPrintStrings(printer: BasePrinter): MutableList<String> {
        this.printer = printer
        this.printUtil = ReceiptFormatter(printer)
        val printStrings = ArrayList<String>()
        // A line length of 32 selects the narrow template, and any other length selects the wide
        // one; a missing setting becomes an empty template.
        template = if (maxLineLen == 32) {
            AppSettings.allocationTemplateNarrow ?: ""
        } else {
            AppSettings.allocationTemplateWide ?: ""
        }
        // Non-breaking spaces are stripped before any placeholder is matched.
        template = TemplateUtil.removeNbsp(template)!!
        calculateColumnWidths()

        printStrings.addAll(getHeaderStrings())
        printStrings.addAll(getItemStrings())

        // A filled template replaces the plain line layout
        if (!android.text.TextUtils.isEmpty(printTemplate)) {
            // In template mode both steps return empty lists, so the result is just the single
            // filled template.
            printStrings.clear()
            printStrings.add(printTemplate!!)
        }

        return printStrings
    }

    /**
     * Only lengths 32 and 48 set widths; for example, 48 gives name 14, money 7 and qty 8, and any
     * other length keeps the earlier values.
     */
    override fun calculateColumnWidths() {
        if (maxLineLen == 32) {
            maxNameWidth = 12
            lenMoney = 6
            lenQty = 7
        } else if (maxLineLen == 48) {
            maxNameWidth = 14
            lenMoney = 7
            lenQty = 8
        }
    }

    fun getHeaderStrings(): ArrayList<String> {
        val printStrings = ArrayList<String>()
        if (!android.text.TextUtils.isEmpty(template)) {
            // Paired bracket markers, [[ with ]] and [% with %], become the printer's own control
            // strings for opening and closing enlarged text.
            printTemplate = template.replace("[[", printer.DH_STR)
            printTemplate = printTemplate!!.replace("]]", printer.CLR_H_STR)
            printTemplate = printTemplate!!.replace("[%", printer.DHDW_STR)
            printTemplate = printTemplate!!.replace("%]", printer.CLR_HW_STR)

            var loginCashier = RamStatic.cashierData?.loginCashier
            if (loginCashier != null) {
                // With no logged-in cashier, the sorter placeholder is left in the text.
                printTemplate = printTemplate!!.replace("#{分拣员}", loginCashier.name)
            }

            // A nonzero route id is looked up. A route named A with sort number 3 yields "A-3号",
            // and if no route is found the placeholder stays. An id of 0 blanks it.
            if (needAllocationOrder!!.deliveryRouteId != 0) {
                val route = DeliveryRouteDao.getInstance().getRouteById(needAllocationOrder!!.deliveryRouteId!!)
                if (route != null) {
                    printTemplate = printTemplate!!.replace("#{配送路线}", route.routeName + "-" + needAllocationOrder!!.deliveryRouteStoreSortNumber + "号")
                }
            } else {
                printTemplate = printTemplate!!.replace("#{配送路线}", "")
            }

            printTemplate = printTemplate!!.replace("#{客户编号}", needAllocationOrder!!.customerNumber ?: "")
            printTemplate = printTemplate!!.replace("#{客户名称}", needAllocationOrder!!.customerName ?: "")
            printTemplate = printTemplate!!.replace("#{打印时间}", DatetimeUtil.getDateTimeStr())

            printTemplate = printTemplate!!.replace("#{订货下单时间}", needAllocationOrder!!.createdDatetime ?: "")
            printTemplate = printTemplate!!.replace("#{期望送货时间}", needAllocationOrder!!.specifiedDeliveryTime ?: "")
            printTemplate = printTemplate!!.replace("#{期望到货时间}", needAllocationOrder!!.specifiedArriveTime ?: "")

            printTemplate = printTemplate!!.replace("#{总计}", NumUtil.dcm2String(needAllocationOrder!!.priceSubtotal))
        } else {
            // The plain layout is a centred title, labelled lines each ending in the printer
            // newline, and a dash line.
            printStrings.addAll(printUtil.centerLine("分拣配送单"))

            var loginCashier = RamStatic.cashierData?.loginCashier
            if (loginCashier != null) {
                printStrings.add("分拣员:${loginCashier.name}${printer.newlineStr}")
            }

            // In plain mode the route line is left out when the id is 0 or no route is found.
            if (needAllocationOrder!!.deliveryRouteId != 0) {
                val route = DeliveryRouteDao.getInstance().getRouteById(needAllocationOrder!!.deliveryRouteId!!)
                if (route != null) {
                    printStrings.add("配送路线:${route.routeName}-${needAllocationOrder!!.deliveryRouteStoreSortNumber}号${printer.newlineStr}")
                }
            }

            printStrings.add("客户编号:${needAllocationOrder!!.customerNumber}${printer.newlineStr}")
            printStrings.add("客户名称:${needAllocationOrder!!.customerName}${printer.newlineStr}")

            printStrings.add("打印时间:${DatetimeUtil.getDateTimeStr()}${printer.newlineStr}")

            printStrings.add(printUtil.buildDashLine())
        }

        return printStrings
    }

    private fun getItemStrings(): ArrayList<String> {
        val printStrings = ArrayList<String>(2)
        val itemsTemplate: String
        if (!android.text.TextUtils.isEmpty(template)) {
            parseItemTemplate(template)
        } else {
            val productNameCaption = getResourceString(ResourceIds.StringIds.deposit_print_product_name)
            // The caption row puts the product name on the left and the ordered/sorted quantities
            // on the right.
            printStrings.addAll(printUtil.twoColumnLine(productNameCaption, "订货量 / 分拣量"))

            printStrings.add(printUtil.buildDashLine())
        }

        // 填充商品模板
        var itemsTemplateFilled = StringBuilder(320)
        // Every item of every order in allocationOrders is printed, not only the items of
        // needAllocationOrder.
        for (order in allocationOrders) {
            for (item in order.items) {
                // 商品名称
                val productName = item.productName
                // A null sorted quantity counts as zero; for example, quantity 5 with unit 箱 gives
                // "5箱 / 0箱".
                val needAllocationQty_ = item.sortingQty ?: BigDecimal.ZERO
                val needAllocationQty = "${item.quantity}${item.productUnitName}"

                val itemAllocationQty = "${needAllocationQty_}${item.productUnitName}"
                val itemQty = "$needAllocationQty / $itemAllocationQty"

                if (!android.text.TextUtils.isEmpty(template)) {
                    // Each placeholder is padded with alignLeft to its column width from
                    // calculateColumnWidths.
                    val filledTemplate = itemTemplateStr
                        .replace("#{商品名称}", alignLeft(maxNameWidth, productName))
                        .replace("#{订货量}", alignLeft(lenQty, needAllocationQty))
                        .replace("#{分拣量}", alignLeft(lenQty, itemAllocationQty))
                        .replace("#{订货价}", alignLeft(lenMoney, NumUtil.dcm2String(item.productUnitPrice)))
                        .replace("#{金额小计}", alignLeft(lenMoney, NumUtil.dcm2String(item.itemPriceSubtotal)))

                    itemsTemplateFilled.append(filledTemplate)
                } else {
                    // A name wider than maxNameWidth (12 on a 32-wide line) gets its own line, and
                    // the quantities are then right-aligned on the next line.
                    if (StringUtil.getWidth(productName, printer) > maxNameWidth) {
                        printStrings.add(productName + printer.newlineStr)
                        printStrings.addAll(printUtil.rightAlignLine(itemQty))
                    } else {
                        printStrings.addAll(printUtil.twoColumnLine(productName, itemQty))
                    }
                }
            }
        }

        // The item rows are joined and merged into printTemplate by fillItems, which relies on
        // getHeaderStrings having set printTemplate.
        if (!android.text.TextUtils.isEmpty(template)) {
            itemsTemplate = itemsTemplateFilled.toString()
            printTemplate = fillItems(itemsTemplate, printTemplate!!)
        }

        return printStrings
    }
}
