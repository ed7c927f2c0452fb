/*
 * Holds one serializable order: header identifiers, money totals including a gap figure, and its
 * item list.
 */
package cn.valririo.www.mo.diningCar

import java.io.Serializable
import java.math.BigDecimal

data class DiningCarOrder(
    val userId : Int,
    val uid: Long,
    val dinigCardNo: String,
    val orderNo: String,
    val remark: String,
    val createDateTime: String,
    val ticketUid: Long,

    val totalReceivable: BigDecimal,
    val cashTotalAmount: BigDecimal,
    val onlinePaymentTotalAmount: BigDecimal,
    val totalReceipts: BigDecimal,
    val gap: BigDecimal,
    val items: List<DiningCarOrderItem>
) : Serializable
