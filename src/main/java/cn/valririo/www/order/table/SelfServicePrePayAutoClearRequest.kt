package cn.valririo.www.order.table

/**
 * Holds a uid and an order number, both required and read-only.
 */
data class SelfServicePrePayAutoClearRequest(val UId: Long, val OrderNo: String)
