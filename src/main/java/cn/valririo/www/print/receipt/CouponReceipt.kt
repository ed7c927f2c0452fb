/*
 * Builds a coupon purchase receipt: the company lines from the formatter, a header with the title,
 * the cashier as name-jobNumber and the current time, then one entry per coupon, a coupon count,
 * and the total amount beside the pay type. toPrintStrings sets the printer and printUtil fields
 * first, because both helpers read them. buildCouponLines sums the coupons' selling prices while
 * it prints them, so the total always matches the listed face values.
 */
package cn.valririo.www.print.receipt

import cn.valririo.www.app.AppConstants
import cn.valririo.www.constant.ResourceIds
import cn.valririo.www.printer.BasePrinter
import cn.valririo.www.printer.ReceiptFormatter
import cn.valririo.www.util.DateUtil
import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.vo.SdkCashier
import cn.valririo.www.vo.SdkPromotionCoupon
import java.math.BigDecimal

class CouponReceipt(
    private val promotionCoupons: List<SdkPromotionCoupon>,
    private val sdkCashier: SdkCashier,
    val payType: String
) : PrintTemplate() {

    /**
     * The printer may be null here, and buildCouponLines then uses "\n" in place of the printer's
     * newline string.
     */
    override fun toPrintStrings(printer: BasePrinter?): List<String> {
        this.printer = printer
        printUtil = ReceiptFormatter(printer)
        val printStrings = ArrayList<String>()
        printStrings.addAll(printUtil.getCompanyLines())
        printStrings.addAll(buildHeaderLines())
        printStrings.addAll(buildCouponLines(printer))
        return printStrings
    }

    private fun buildHeaderLines(): ArrayList<String> {
        val printStrings = ArrayList<String>()
        printStrings.addAll(printUtil.centerDashLine(getResourceString(ResourceIds.StringIds.buy_coupon)))

        val cashierInfo = "${sdkCashier.name}-${sdkCashier.jobNumber}"
        printStrings.add("${getResourceString(ResourceIds.StringIds.cashier_str)}$cashierInfo${printer.newlineStr}")

        // The time is taken when the receipt is built, not from the coupons.
        val time = DateUtil.getNowDateTimeStr()
        printStrings.add("${getResourceString(ResourceIds.StringIds.time_str)}: $time${printer.newlineStr}")

        printStrings.add(printUtil.buildDashLine())
        return printStrings
    }

    private fun buildCouponLines(printer: BasePrinter?): ArrayList<String> {
        val printStrings = ArrayList<String>()
        printStrings.add(getResourceString(ResourceIds.StringIds.coupon_for_this_purchase))
        printStrings.add(printer?.newlineStr ?: "\n")

        // This starts at zero and each coupon's sellingPrice is added to it, so coupons of 10.00
        // and 5.50 give 15.50, and an empty list prints an amount of zero with a count of 0.
        var payAmount = BigDecimal.ZERO
        for (i in promotionCoupons.indices) {
            val sdkPromotionCoupon = promotionCoupons[i]
            payAmount = payAmount.add(sdkPromotionCoupon.sellingPrice)

            // Each coupon adds two strings, its "No. code(face value price)" text and a separate
            // newline string.
            var couponInfo = "No. " + sdkPromotionCoupon.promotionCouponCode
            couponInfo += "(${getResourceString(ResourceIds.StringIds.face_value)}${DecimalUtil.formatDecimal(sdkPromotionCoupon.sellingPrice)})"
            printStrings.add(couponInfo)
            printStrings.add((printer?.newlineStr ?: "\n"))
        }

        printStrings.add(printUtil.buildDashLine())

        // The count is the number of coupons in the list, not a sum of their prices.
        val totalSumStr = "${getResourceString(ResourceIds.StringIds.total_cnt)}"
        printStrings.add("$totalSumStr: ${promotionCoupons.size}${printer?.newlineStr}")

        val amountStr = getResourceString(ResourceIds.StringIds.amount) + ": ${AppConstants.currencySymbol}${DecimalUtil.formatDecimal(payAmount)}"
        val payTypeStr = getResourceString(ResourceIds.StringIds.pin_print_pay_type) + ": $payType"
        // The amount and the pay type share one row, in the two-column layout the formatter
        // builds.
        printStrings.addAll(printUtil.twoColumnLine(amountStr, payTypeStr))
        return printStrings
    }
}
