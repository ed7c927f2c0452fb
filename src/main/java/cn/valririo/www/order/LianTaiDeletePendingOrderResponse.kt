/*
 * Pairs nullable lists of deleted OrderUids and product stock records.
 */
package cn.valririo.www.order

import cn.valririo.www.order.table.OrderUids

data class LianTaiDeletePendingOrderResponse(
    var DeleteModels: MutableList<OrderUids>?,
    var ProductStockOccupationDetails: MutableList<PendingTable>?
)
