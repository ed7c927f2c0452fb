/*
 * Mutable serializable record of handover amounts for one order and ticket, with cash and online
 * receipts held apart.
 */
package cn.valririo.www.mo.diningCar

import java.io.Serializable
import java.math.BigDecimal

data class DiningCarHandover(
    var diningCardOrderUid: Long,
    var ticketUid: Long,
    var totalReceivable: BigDecimal,//应收
    var cashTotalAmount: BigDecimal,//现金收
    var onlinePaymentTotalAmount: BigDecimal,//线上收
    var totalReceipts: BigDecimal,//实收
    var gap: BigDecimal,//差额
) : Serializable
