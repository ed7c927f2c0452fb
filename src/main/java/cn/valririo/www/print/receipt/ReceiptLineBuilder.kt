/*
 * Turns a ticket into lists of printable text lines, one list per block. The header block runs
 * through logo, header text, device name, return-goods marker, tables, queue number, delivery
 * type, time, cashier and customer, and ends with a dash line. The two item builders do the same
 * steps, one from an SdkTicketItem and one from a Product: a bold quantity, name and amount line,
 * an attribute line, a remark and tag line, and then, when given an index, the ticket remark and
 * an "n-total" position line. Each method fills a new list from ticket, settings and RamStatic
 * values through printUtil helpers and returns it.
 */
package cn.valririo.www.print.receipt

import cn.valririo.www.app.AppSettings
import cn.valririo.www.constant.ResourceIds
import cn.valririo.www.mo.Product
import cn.valririo.www.mo.SdkTicketDeliveryTypeEnum
import cn.valririo.www.hangorder.AppSettings as HysAppSettings
import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.util.HalfWidthUtil
import cn.valririo.www.util.StringUtil
import cn.valririo.www.vo.SdkTicketItem
import cn.valririo.www.app.RamStatic
import cn.valririo.www.log.AppLog

/**
 * Builds the text lines of a receipt for a ticket, its items and products
 */
abstract class ReceiptLineBuilder : KitchenReceiptBase() {

    /**
     * Header lines of the ticket: logo, header, device, table, queue number,
     * delivery type, time, cashier and customer
     */
    open fun buildTicketHeaderLines(): ArrayList<String> {
        val lines = ArrayList<String>()
        if (AppSettings.printLogo) {
            // The logo entry is added as it is, without going through printUtil wrapping.
            lines.add(printer.NI)
        }
        val head = buildHeader()
        // The header line appears only when StringUtil.isStringNotNull accepts the built text.
        if (StringUtil.isStringNotNull(head)) {
            lines.addAll(printUtil.centerBoldLine(head))
        }
        lines.addAll(printUtil.centerBoldLine(getDeviceName()))
        // Return goods
        if (ticket.sdkTicket.refund == 1) {
            // A refund value of exactly 1 marks the ticket as a return.
            lines.addAll(printUtil.wrapBoldLines(getResourceString(ResourceIds.StringIds.return_goods)))
        }
        // Restaurant table info
        if (RamStatic.sdkRestaurantAreas.size > 0) {
            // Tables print only when restaurant areas exist. The text is the label, the first
            // table's area name, then every table name joined by commas. For example, area "Hall"
            // with tables A1 and A2 gives label+"HallA1,A2".
            val stringBuilder = StringBuffer(32)
            val sdkTableList = ticket.sdkRestaurantTables
            if (sdkTableList?.isNotEmpty() == true) {
                stringBuilder.append(getResourceString(ResourceIds.StringIds.table_num))
                stringBuilder.append(sdkTableList[0].restaurantAreaName)
                for (table in sdkTableList) {
                    stringBuilder.append(table.name)
                    stringBuilder.append(",")
                }
                // The list is known to be non-empty here, so this always removes the trailing
                // comma the loop leaves behind.
                stringBuilder.deleteCharAt(stringBuilder.length - 1)
                stringBuilder.append(printer.NA)
                lines.addAll(printUtil.wrapBoldLines(stringBuilder.toString()))
            }
        }
        // Queue number
        val markNO = ticket.markNO
        // A markNO of "0" counts as no queue number, the same as null or empty.
        if (markNO?.isNotEmpty() == true && markNO != "0") {
            lines.addAll(printUtil.wrapBoldLines(
                getResourceString(ResourceIds.StringIds.paihao_str).toString() +
                        ": " + markNO + printer.NA))
        }
        // Delivery type
        if (  AppSettings.isDeliveryEnabled || netOrder ||
                HysAppSettings.isHysUseDelivery()) {
            // The NULL enum entry is matched by reference (!==), not by equals.
            if (ticket.sdkTicket.sdkTicketDeliveryType != null &&
                ticket.sdkTicket.sdkTicketDeliveryType !== SdkTicketDeliveryTypeEnum.NULL.sdkTicketDeliveryType) {
                val deliveryTypeInfo = getResourceString(ResourceIds.StringIds.type_str).toString() +
                        ticket.sdkTicket.sdkTicketDeliveryType.name
                lines.addAll(printUtil.wrapBoldLines(deliveryTypeInfo))
            }
        }
        // Ticket time
        val ticketDateTime = ticket.sdkTicket.datetime
        // The ticket datetime is printed as it is, with no reformatting.
        lines.addAll(printUtil.wrapPrefixedLines(ticketDateTime + printer.NA))
        // Cashier
        val cashierInfo = getResourceString(ResourceIds.StringIds.cashier_str).toString() +
                ticket.sdkTicket.sdkCashier.name
        lines.addAll(printUtil.wrapPrefixedLines(cashierInfo))
        // Customer info
        val customer = ticket.sdkTicket.sdkCustomer
        // A customer with uid 0 is treated as no customer, even when the object is present.
        if (AppSettings.showCustomerInfo && customer != null && customer.uid != 0L) {
            val customerName = customer.name
            val customerInfo = getResourceString(ResourceIds.StringIds.customer_str)
                .toString() + customerName + printer.NA
            lines.addAll(printUtil.wrapPrefixedLines(customerInfo))
        }
        // Seperator to next section
        lines.add(printUtil.buildDashLine())
        return lines
    }

    /**
     * @param sdkTicketItem Current ticketItem for printing
     * @param index 0-based index of ticketItem for printing; null to skip the ticket remark and the position line
     */
    protected fun buildTicketItemLines(
        sdkTicketItem: SdkTicketItem,
        index: Int?
    ) : ArrayList<String> {
        AppLog.printLong("JJJJJ product = ${sdkTicketItem.name}")

        val lines = ArrayList<String>()

        val sb = StringBuilder()
        // Quantity is formatted and converted to half-width, then followed by the unit string and
        // the name. For example, quantity 2 gives "2"+cnt_fen+"Latte".
        sb.append(HalfWidthUtil.toHalfWidth("" + DecimalUtil.format(sdkTicketItem.quantity)))
            .append(getResourceString(ResourceIds.StringIds.cnt_fen))
            .append(sdkTicketItem.name)
        // Receipt type 6 always shows the item total, whatever the showTotalAmount setting is.
        if (AppSettings.showTotalAmount || receiptType == 6) {
            sb.append(",")
                .append(getResourceString(ResourceIds.StringIds.all_money_str))
                .append(DecimalUtil.format(sdkTicketItem.totalAmount))
        }
        lines.addAll(printUtil.wrapBoldLines(sb.toString()))

        val prop1 = sdkTicketItem.productAttribute1
        val prop2 = sdkTicketItem.productAttribute2
        // The same builder is cleared and reused for the attribute line.
        sb.delete(0, sb.length)
        // Attribute values "y" or "n", in any case, are dropped. The remaining values are joined
        // with a comma.
        if (
            !prop1.isNullOrEmpty() &&
            !prop1.equals("y", ignoreCase = true) &&
            !prop1.equals("n", ignoreCase = true)
        ) {
            sb.append(prop1)
        }
        if (
            !prop2.isNullOrEmpty() &&
            !prop2.equals("y", ignoreCase = true) &&
            !prop2.equals("n", ignoreCase = true)
        ) {
            if (sb.isEmpty()) {
                sb.append(prop2)
            } else {
                sb.append(",").append(prop2)
            }
        }
        if (sb.isNotEmpty()) {
            // Attribute text is cut, not wrapped. With maxLineLen 32, a 40-character text keeps
            // only its first 31 characters.
            if (sb.length <= maxLineLen) {
                lines.add(sb.toString() + printer.NA)
            } else {
                lines.add(sb.substring(0, maxLineLen - 1) + printer.NA)
            }
        }

        val remark = sdkTicketItem.remarks
        val tags = sdkTicketItem.sdkProductAttributes
        if ((!remark.isNullOrEmpty()) || (tags?.isNotEmpty() == true)) {
            // When there is a remark, ", " follows it before the attribute text built from the
            // tags.
            val labelFullMarks = (if (remark.isNullOrEmpty()) "" else "$remark, ").toString() +
                    RamStatic.buildAttributeTextDefault(tags)
            if (labelFullMarks != "") {
                lines.addAll(printUtil.wrapBoldLines(
                    getResourceString(ResourceIds.StringIds.mark_str).toString() + labelFullMarks))
            }
        }

        // Append additional line to show order number
        if (index != null) {
            // Add full remark and seperator line
            val fullRemark = ticket.remark
            // The ticket-wide remark is repeated, after a dash line, in every block that gets an
            // index.
            if (!StringUtil.isBlank(fullRemark)) {
                lines.add(printUtil.buildDashLine())
                lines.addAll(printUtil.wrapBoldLines(fullRemark))
            }
            // Position of this item among all ticket items
            val indexText = "${index + 1}-${ticketItems!!.size}"
            lines.addAll(printUtil.centerLine(indexText))
        }

        return lines
    }

    /**
     * @param index 0-based index of product for printing; null to skip the ticket remark and the position line
     */
    protected fun buildProductLines(product: Product, index: Int?) : ArrayList<String> {
        val prod = product.sdkProduct
        // The log uses prod.name, while the printed line uses prod.getName().
        AppLog.printLong("JJJJJ product = ${prod.name}")

        val lines = ArrayList<String>()

        val sb = StringBuilder()
        sb.append(HalfWidthUtil.toHalfWidth("" + DecimalUtil.format(product.qty)))
            .append(getResourceString(ResourceIds.StringIds.cnt_fen))
            .append(prod.getName())
        if (AppSettings.showTotalAmount || receiptType == 6) {
            // The separator here is ", " with a space, unlike the "," used for ticket items.
            sb.append(", ")
                .append(getResourceString(ResourceIds.StringIds.all_money_str))
                .append(DecimalUtil.format(product.amount))
        }
        lines.addAll(printUtil.wrapBoldLines(sb.toString()))

        // Attributes come from the linked sdkProduct, not from the Product itself. They are
        // filtered and cut the same way as for ticket items.
        val prop1 = prod.attribute1
        val prop2 = prod.attribute2
        sb.delete(0, sb.length)
        if (
            !prop1.isNullOrEmpty() &&
            !prop1.equals("y", ignoreCase = true) &&
            !prop1.equals("n", ignoreCase = true)
        ) {
            sb.append(prop1)
        }
        if (
            !prop2.isNullOrEmpty() &&
            !prop2.equals("y", ignoreCase = true) &&
            !prop2.equals("n", ignoreCase = true)
        ) {
            if (sb.isEmpty()) {
                sb.append(prop2)
            } else {
                sb.append(",").append(prop2)
            }
        }
        if (sb.isNotEmpty()) {
            if (sb.length <= maxLineLen) {
                lines.add(sb.toString() + printer.NA)
            } else {
                lines.add(sb.substring(0, maxLineLen - 1) + printer.NA)
            }
        }

        val remark = product.remarks
        // Tags come from product.tags, where the ticket-item version uses sdkProductAttributes.
        val tags = product.tags
        if (!remark.isNullOrEmpty() || tags?.isNotEmpty() == true) {
            val labelFullMarks = (if (remark.isNullOrEmpty()) "" else "$remark, ").toString() +
                    RamStatic.buildAttributeTextDefault(tags)
            if (labelFullMarks != "") {
                lines.addAll(printUtil.wrapBoldLines(
                    getResourceString(ResourceIds.StringIds.mark_str).toString() + labelFullMarks))
            }
        }

        // Append additional line to show order number
        if (index != null) {
            // Add full remark and seperator line
            val fullRemark = ticket.remark
            if (!StringUtil.isBlank(fullRemark)) {
                lines.add(printUtil.buildDashLine())
                lines.addAll(printUtil.wrapBoldLines(fullRemark))
            }
            // Position of this product among all products
            lines.addAll(printUtil.centerLine("${index + 1}-${products.size}"))
        }

        return lines
    }


}
