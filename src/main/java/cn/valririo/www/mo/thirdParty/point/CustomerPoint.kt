/*
 * Serializable value holding a customer's balance details; the companion supplies two currencyType
 * values, and paymentCode is the only property that can change after construction.
 */
package cn.valririo.www.mo.thirdParty.point

import java.io.Serializable
import java.math.BigDecimal

data class CustomerPoint(
    val customerNumber: String,
    val phone: String?,
    val balance: BigDecimal?,
    val deductAmount: BigDecimal?,
    val useBalance: BigDecimal?,
    val currencyType: String,
    val customerName: String?,
    var paymentCode: Int
) : Serializable {

    companion object {
        const val CURRENCY_TYPE_AMOUNT = "amount"
        const val CURRENCY_TYPE_POINTS = "points"
    }
}
