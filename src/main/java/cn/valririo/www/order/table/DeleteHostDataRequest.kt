package cn.valririo.www.order.table

/**
 * Names a user and a table uid, both defaulting to zero.
 */
data class DeleteHostDataRequest(var userId: Int = 0, var tableUid: Long = 0)
