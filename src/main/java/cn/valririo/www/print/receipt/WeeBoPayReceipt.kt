/*
 * Adds a card payment slip to a ticket's printout. This happens only when AppSettings.company is
 * one of three values and one of the ticket's payments has CODE_WEEBOPAY. The stored payment row
 * for the ticket's sn holds a JSON SaleResponse, which is turned into an object and formatted by
 * CardReceiptJob with the same printer.
 */
package cn.valririo.www.print.receipt

import cn.valririo.www.app.AppSettings
import cn.valririo.www.db.ThirdPartyPaymentTable
import cn.valririo.www.printer.BasePrinter
import cn.valririo.www.printer.CardReceiptJob
import cn.valririo.www.util.GsonHelper
import cn.valririo.www.vo.SdkCustomerPayMethod
import cn.valririo.www.vo.weebo.SaleResponse

/**
 * 第三方支付打印小票
 *
 * @param builder      小票
 * @param printStrings 打印字符串
 * @param printer      打印机
 * */
fun appendWeeBoPayReceipt(
    builder: TicketReceiptBuilder,
    printStrings: ArrayList<String>,
    printer: BasePrinter
) {
    // For any other company, or when there is no matching payment, nothing is added to
    // printStrings.
    if (("pax" != AppSettings.company && "elc" != AppSettings.company && "kybiopos" != AppSettings.company) || !hasWeeBoPayment(builder)) {
        return
    }

    // At least one payment row must exist for the sn, because only the first row is read: reserve2
    // for a reversed ticket and reserve1 otherwise.
    val payments = ThirdPartyPaymentTable.getInstance().queryPayments("sn=?", arrayOf(builder.ticket.sdkTicket.sn))
    val saleResponse = GsonHelper.getGson().fromJson(
        if (builder.ticket.sdkTicket.reversed == 1)
            payments[0].reserve2
        else
            payments[0].reserve1
        , SaleResponse::class.java
    )

    printStrings.addAll(CardReceiptJob(saleResponse).toPrintStrings(printer))
}

private fun hasWeeBoPayment(builder: TicketReceiptBuilder): Boolean {
    // This returns true at the first matching payment, and false for an empty payment list.
    for (payment in builder.ticket.sdkTicketpayments) {
        if (payment.payMethodCode != null && payment.payMethodCode == SdkCustomerPayMethod.CODE_WEEBOPAY) {
            return true
        }
    }
    return false
}
