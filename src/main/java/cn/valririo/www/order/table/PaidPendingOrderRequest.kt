package cn.valririo.www.order.table

import cn.valririo.www.order.PendingOrderPayment

/**
 * Adds optional payments to OrderBundle; generated equals covers only Payments.
 */
data class PaidPendingOrderRequest(var Payments: List<PendingOrderPayment>? = null) : OrderBundle()
