package cn.valririo.www.order.table

/**
 * Holds one list of pending order uids, fixed after construction.
 */
data class QueryPendingOrderRequest(val PendingOrderUids: List<Long>)
