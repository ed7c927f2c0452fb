/*
 * Immutable bundle of a total amount, people count, check time, table uid and ticket group uid.
 */
package cn.valririo.www.order

import java.math.BigDecimal
import java.util.Date

data class ServiceFeeContent(
    val totalAmount: BigDecimal,
    val peopleCount: Int,
    val checkDateTime: Date,
    val tableUid: Long,
    val ticketGroupUid: Long
)
