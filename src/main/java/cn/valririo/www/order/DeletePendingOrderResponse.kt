/*
 * Adds a nullable list of product stock records to the inherited OrderUids fields.
 */
package cn.valririo.www.order

import cn.valririo.www.order.table.OrderUids

data class DeletePendingOrderResponse(
    var ProductStockOccupationDetails: MutableList<PendingTable>?
) : OrderUids()
