package cn.valririo.www.order.table

/**
 * Pairs a fixed order number with a replaceable list of product uids.
 */
data class ProductStockRequest(val OrderSn: String, var ProductUids: List<Long>)
