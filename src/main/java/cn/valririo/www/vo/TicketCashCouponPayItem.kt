/*
 * Serializable record of one cash coupon in a ticket payment: amount, used and unused parts,
 * group, name, code and code sell price.
 */
package cn.valririo.www.vo

import java.io.Serializable
import java.math.BigDecimal

data class TicketCashCouponPayItem(
    val cashCouponAmount: BigDecimal,
    val cashCouponUnUseAmount: BigDecimal,
    val cashCouponUseAmount: BigDecimal,
    val cashCouponGroupName: String,
    val cashCouponName: String,
    val cashCouponCode: String,
    val cashCouponCodeSellPrice: BigDecimal
) : Serializable {
    companion object {
        private const val serialVersionUID = -13723L
    }
}
