package cn.valririo.www.order.table

/**
 * Adds a required IsAuto flag to PaymentOrder; generated equals compares only it.
 */
data class SelfOrderKaiTaiAndAddPendingOrderRequest(var IsAuto: Boolean) : PaymentOrder()
