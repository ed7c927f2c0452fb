package cn.valririo.www.order.table

/**
 * Adds a required IsAuto flag to OrderBundle; generated equals compares only it.
 */
data class SelfOrderAddPendingOrderRequest(var IsAuto: Boolean) : OrderBundle()
