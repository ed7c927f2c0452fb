/*
 * Builds the ordered list of strings sent to the receipt printer for an electronic invoice proof
 * copy, followed by its sales detail. buildInvoiceLines writes the header, invoice period, number,
 * date, totals, seller and buyer, a delimited code line and a QR marker, then appends the output
 * of buildDetailLines. formatInvoicePeriod, formatInvoiceDatetime and buildInvoiceQrCode each turn
 * TicketExt fields into one printable value. Whether twInvoiceNo is set decides which store
 * supplies seller, POS and sequence numbers: InvoiceInfo when it is set, MiRleStore otherwise. A
 * buyer, when present, adds tax lines and removes the cut and repeated headers between the two
 * sections.
 */
@file:JvmName("TwInvoiceReceiptBuilder")

package cn.valririo.www.print.receipt

import cn.valririo.www.app.RamStatic
import cn.valririo.www.invoice.InvoiceInfo
import cn.valririo.www.log.AppLog
import cn.valririo.www.mirle.MiRleStore
import cn.valririo.www.mo.TicketExt
import cn.valririo.www.util.DateUtil
import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.vo.SdkTicketItem
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList

/**
 * Returns text and printer control strings in print order; type 3 selects the reprint title, and
 * any other value prints the normal title.
 */
fun buildInvoiceLines(printJob: PrintTemplate, ticketExt: TicketExt, totalAmount: BigDecimal,
                      sdkTicketItems: List<SdkTicketItem>, payMethods: String,
                      type: Int): ArrayList<String> {
    val printUtil = printJob.printUtil
    val printer = printJob.printer
    val result = ArrayList<String>()

    // Four blank lines and a partial cut separate this invoice from whatever was printed before.
    result.add(printer.newlineStr)
    result.add(printer.newlineStr)
    result.add(printer.newlineStr)
    result.add(printer.newlineStr)
    result.add(printer.partialCutStr)
    val sdkUser = RamStatic.sdkUser
    if (sdkUser != null) {
        result.addAll(printUtil.centerBoldLine(sdkUser.company))
    }
    result.add(printer.newlineStr)
    result.add(printer.widthDoubleStr)
    if (type == 3) {
        result.addAll(printUtil.centerBoldLine("電子發票證明聯補印"))
    } else {
        result.addAll(printUtil.centerBoldLine("電子發票證明聯"))
    }
    val formatInvoicePeriod = formatInvoicePeriod(ticketExt.twInvoicePeriod)
    result.addAll(printUtil.centerBoldLine(formatInvoicePeriod))
    // Falls back to miRleInvoiceNo when twInvoiceNo is null or empty; the !! throws if both are
    // missing, and substring needs at least two characters, so "AB12345678" prints as
    // "AB-12345678".
    var twInvoiceNo = ticketExt.twInvoiceNo
    if (twInvoiceNo.isNullOrEmpty()) {
        twInvoiceNo = ticketExt.miRleInvoiceNo
    }
    var twInvoiceNo1 = twInvoiceNo!!
    result.addAll(
        printUtil.centerBoldLine(
            twInvoiceNo1.substring(
                0,
                2
            ) + "-" + twInvoiceNo1.substring(2)
        )
    )
    // Ends the double-width mode turned on before the title lines.
    result.add(printer.resetStr)
    val dateTimeStr = formatInvoiceDatetime(ticketExt)
    // With a buyer, the date shares its line with the format tag; without one, the date stands
    // alone.
    if (!ticketExt.twInvoiceBuyer.isNullOrEmpty()) {
        result.addAll(printUtil.twoColumnLine(dateTimeStr, "格式:25"))
    } else {
        result.add(dateTimeStr)
        result.add(printer.newlineStr)
    }
    // stripTrailingZeros with toPlainString prints 105.00 as "105" rather than "1.05E+2".
    result.addAll(printUtil.twoColumnLine("隨機碼:${ticketExt.twInvoiceRandomNumber}", "總計：" + totalAmount.stripTrailingZeros().toPlainString()));
    // A non-empty twInvoiceNo takes the seller id from InvoiceInfo; otherwise MiRleStore supplies
    // it, as in buildInvoiceQrCode.
    val businessId = if (!ticketExt.twInvoiceNo.isNullOrEmpty()) {
        InvoiceInfo.getInvoiceBusinessId()
    } else {
        MiRleStore.getSellerId()
    }
    result.addAll(printUtil.twoColumnLine("賣方:${businessId}", if (!ticketExt.twInvoiceBuyer.isNullOrEmpty()) "買方:${ticketExt.twInvoiceBuyer}" else ""))
    // Joins period, the possibly fallback invoice number and the random number between fixed
    // delimiters on one line.
    result.add("####ABCD" + ticketExt.twInvoicePeriod + twInvoiceNo1 + ticketExt.twInvoiceRandomNumber + "DCBA####" + printer.newlineStr)
    result.add(printer.newlineStr)

    val twFirstQrCode = buildInvoiceQrCode(totalAmount, ticketExt)
    AppLog.printLong("xxx---->twFirstQrCode===" + twFirstQrCode)
    // The QR payload is wrapped in the #TW-QR{...} marker instead of being printed as plain text.
    result.add("#TW-QR{${twFirstQrCode}}####AAAA**AAAA####")

    if (!ticketExt.twInvoiceNo.isNullOrEmpty()) {
        result.addAll(printUtil.centerLine("店${InvoiceInfo.getInvoiceBranchNo()}-機${InvoiceInfo.getInvoicePosNo()}-序${InvoiceInfo.getInvoicePid()}"))
    }
    result.addAll(printUtil.centerLine("發票換開請憑證明聯只正本辦理"))
    result.add(printer.newlineStr)
    result.add(printer.newlineStr)
    result.add(printer.newlineStr)
    // The cut is made only without a buyer, so a buyer's invoice runs straight into the detail
    // lines.
    if (ticketExt.twInvoiceBuyer.isNullOrEmpty()) {
        result.add(printer.partialCutStr)
    }
    result.addAll(buildDetailLines(printJob, ticketExt, totalAmount, sdkTicketItems, payMethods))
    AppLog.printLong("jordan--->twInvoice== " + result)
    return result
}

/**
 * A MiRle invoice returns its datetime unchanged. Any other invoice drops every "T", parses the
 * remaining yyyyMMddHHmmss value and reformats it. A parse failure prints the current time instead
 * of throwing.
 */
private fun formatInvoiceDatetime(ext: TicketExt): String {
    val twInvoiceDatetime = ext.twInvoiceDatetime
    if (ext.miRleInvoiceNo.isNullOrEmpty().not()) {
        return twInvoiceDatetime
    }
    var formatDatetime: String = twInvoiceDatetime.replace("T", "");
    try {
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss");
        val parse = simpleDateFormat.parse(formatDatetime);
        formatDatetime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(parse);
        AppLog.printLong("xxx--->formatDatetime===" + formatDatetime);
    } catch (e: ParseException) {
        e.printStackTrace();
        return DateUtil.getNowDateTimeStr();
    }
    return formatDatetime;
}

/**
 * Concatenates invoice number, ROC year, month and day, random number, 8-digit hex sale and total
 * amounts, eight zeros, seller id, encrypted data and a fixed ":**********" tail. The datetime
 * must start with at least eight digits, since characters 0–8 are sliced.
 */
private fun buildInvoiceQrCode(bcAmount: BigDecimal, ext: TicketExt): String {
    val invoiceNo = ext.twInvoiceNo?.takeIf { it.isNotEmpty() } ?: ext.miRleInvoiceNo!!
    val sb = StringBuilder(invoiceNo)
    val twInvoiceDatetime = ext.twInvoiceDatetime
    var saleAmount = BigDecimal.ZERO
    if (!ext.twInvoiceBuyer.isNullOrEmpty()) {
        // Amount before 5% tax, kept only when a buyer is set; otherwise the sale amount stays
        // zero. Example: 105 / 1.05 = 100, tax 5, sale amount 100; the tax rounds half-up to whole
        // units as on the printed taxable sales line, so 110 gives tax 5, sale amount 105.
        saleAmount = bcAmount.subtract(bcAmount.divide(BigDecimal(1.05), 9, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal(0.05)).setScale(0, BigDecimal.ROUND_HALF_UP)).stripTrailingZeros()
    }
    // toBigInteger drops any fraction before hex conversion, so 105.60 becomes 105, which is "69"
    // and pads to "00000069"; values longer than 8 hex digits are kept whole.
    var hexSaleAmount = saleAmount.toBigInteger().toString(16)
    var hexTotalAmount = bcAmount.toBigInteger().toString(16)
    var saleAmountStr = ""
    var totalAmountStr = ""
    // Amounts are left-padded with zeros to 8 hex digits
    if (hexTotalAmount.length < 8) {
        val count = 8 - hexTotalAmount.length
        for (i in 1..count) {
            totalAmountStr = "${totalAmountStr}0"
        }
        totalAmountStr += hexTotalAmount
    } else {
        totalAmountStr = hexTotalAmount
    }

    if (hexSaleAmount.length < 8) {
        val count = 8 - hexSaleAmount.length
        for (i in 1..count) {
            saleAmountStr = "${saleAmountStr}0"
        }
        saleAmountStr += hexSaleAmount
    } else {
        saleAmountStr = hexSaleAmount
    }
    AppLog.printLong("xxx--->saleAmount===" + DecimalUtil.formatPlain(saleAmount) + ",totalAmount===" + DecimalUtil.formatPlain(bcAmount))
    AppLog.printLong("xxx--->hexSaleAmount===$saleAmountStr,hexTotalAmount===$totalAmountStr")
    // Year in the ROC calendar
    val year = twInvoiceDatetime.substring(0, 4).toInt() - 1911

    // Uses the same seller source as the printed seller line, keyed on twInvoiceNo being
    // non-empty.
    var posTag = "";
    if (!ext.twInvoiceNo.isNullOrEmpty()) {
        posTag = InvoiceInfo.getInvoiceBusinessId()
    } else {
        posTag = MiRleStore.getSellerId()
    }
    val twInvoiceEncryptData = ext.twInvoiceEncryptData
    var encryptData = ""
    // Null encrypted data contributes nothing to the payload.
    if (twInvoiceEncryptData != null) {
        encryptData = twInvoiceEncryptData
    }
    AppLog.printLong("xxx---->$encryptData")
    return "$sb$year${twInvoiceDatetime.substring(4, 6)}${twInvoiceDatetime.substring(6, 8)}${ext.twInvoiceRandomNumber}$saleAmountStr$totalAmountStr" +
            "00000000$posTag$encryptData:**********"
}

// Turns a period of a 3-digit year and an end month into "YYY年MM-MM月"
private fun formatInvoicePeriod(s: String): String {
    // The first three characters are the year and the rest is the end month; the start month is
    // one less. "11304" gives "113年03-04月", and 12 gives "11-12". A zero is prepended for end
    // months up to 10, where month minus one is a single digit.
    val sb = StringBuilder()
    sb.append(s.substring(0, 3))
    sb.append("年")
    val substring = s.substring(3)
    var parseInt = substring.toInt()
    if (parseInt <= 10) {
        sb.append("0")
    }
    sb.append(parseInt - 1)
    sb.append("-")
    sb.append(substring)
    sb.append("月")
    return sb.toString()
}

/**
 * Builds the sales detail that follows the invoice section; the header and footer appear only when
 * there is no buyer.
 */
private fun buildDetailLines(ctx: PrintTemplate, ext: TicketExt, bcAmount: BigDecimal, sdkTicketItems: List<SdkTicketItem>, payMethods: String): ArrayList<String> {
    val printer = ctx.printer
    val printUtil = ctx.printUtil
    val result = ArrayList<String>()
    // Without a buyer the invoice was cut off, so the detail needs its own company header.
    if (ext.twInvoiceBuyer.isNullOrEmpty()) {
        result.add(printer.newlineStr)
        val sdkUser = RamStatic.sdkUser
        if (sdkUser != null) {
            result.addAll(printUtil.centerLine(sdkUser.company))
        }
        result.add(printer.newlineStr)
        result.add(printer.heightDoubleStr)
        result.addAll(printUtil.centerLine("交易明細"));
        result.add(printer.resetTag)
    }
    result.add(printUtil.buildAlternatingLine())
    result.addAll(printUtil.centerLine("銷貨明細表"));
    sdkTicketItems.forEach {
        // Each item prints as "name xquantity     amountTX", with trailing zeros stripped.
        result.add("${it.name} x${it.quantity.stripTrailingZeros().toPlainString()}     ${it.totalAmount.stripTrailingZeros().toPlainString()}TX")
        result.add(printer.newlineStr)
    }
    result.add(printer.newlineStr)
    result.add(printer.newlineStr)
    result.addAll(printUtil.twoColumnLine("統計金額", "$${DecimalUtil.formatAmount(bcAmount)}"))
    if (!ext.twInvoiceBuyer.isNullOrEmpty()) {
        // Tax is total / 1.05 × 0.05 rounded half-up to whole units, so 105 gives tax 5 and
        // taxable sales 100. The QR sale amount uses the same formula.
        val taxAmount = bcAmount.divide(BigDecimal(1.05), 9, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal(0.05)).setScale(0, BigDecimal.ROUND_HALF_UP)
        result.addAll(printUtil.twoColumnLine("應稅銷售額", "$${DecimalUtil.formatAmount(bcAmount.subtract(taxAmount))}"))
        result.addAll(printUtil.twoColumnLine("稅額", "$${DecimalUtil.formatAmount(taxAmount)}"))
    }
    result.add(payMethods)
    result.add(printer.newlineStr)
    result.add(printer.newlineStr)
    // Only a null twInvoiceNo chooses MiRleStore here; an empty string still selects InvoiceInfo,
    // unlike the non-empty checks in buildInvoiceLines.
    val loginPosNo = if (ext.twInvoiceNo != null) {
        InvoiceInfo.getInvoicePosNo()
    } else {
        MiRleStore.getPosId()
    }
    result.add("機台:${loginPosNo}")
    result.add(printer.newlineStr)
    result.add("交易時間:${formatInvoiceDatetime(ext)}")
    result.add(printer.newlineStr)
    val twInvoiceNo = ext.twInvoiceNo;
    if (twInvoiceNo != null) {
        result.add("交易序號:" + InvoiceInfo.getInvoicePid())
    }
    result.add(printer.newlineStr)
    // Without a buyer the store, POS and sequence footer is repeated, with the sequence added only
    // when twInvoiceNo is non-null.
    if (ext.twInvoiceBuyer.isNullOrEmpty()) {
        var invoiceNo = "店${InvoiceInfo.getInvoiceBranchNo()}-機${loginPosNo}"
        invoiceNo = if (twInvoiceNo != null) {
            invoiceNo + "-序${InvoiceInfo.getInvoicePid()}"
        } else {
            invoiceNo
        }
        result.add(invoiceNo)
        result.add(printer.newlineStr)
        result.addAll(printUtil.centerLine("發票換開請憑證明聯只正本辦理"))
        result.add(printer.newlineStr)
    }
    AppLog.printLong("jordan--->twReceipt== " + result)
    return result
}
