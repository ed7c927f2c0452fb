/*
 * Replaces the stored table statuses and pending orders for the single table named in a sync
 * record's tag. Each order's items are sorted by id before saving. Unlike OrderSyncAction, the
 * replacement is keyed by table.
 */
package cn.valririo.www.action.handler

import cn.valririo.network.codec.JsonUtils
import cn.valririo.www.database.table.PendingOrderDao
import cn.valririo.www.database.table.TableStatusDao
import cn.valririo.www.n.b.message.ApiResult as ActionResponse
import cn.valririo.www.n.b.sync.SyncRecord
import cn.valririo.www.order.SyncHostData as OrderRequest

open class TableOrderAction : DefaultActionHandler() {

    override fun handle(actionItem: SyncRecord): ActionResponse {
        val orderRequest = JsonUtils.getGson().fromJson(actionItem.tag, OrderRequest::class.java)

        // A TableUid of 0 stores nothing, yet still reports success.
        if (orderRequest.TableUid == 0L) {
            return ActionResponse.success()
        }

        // This runs even when Tables is null or empty, unlike OrderSyncAction, which skips that
        // case.
        TableStatusDao.getInstance().replaceByTable(orderRequest.TableUid, orderRequest.Tables)

        orderRequest.OrderExtends.let { details ->
            if (!details.isNullOrEmpty()) {
                orderRequest.OrderExtends?.forEach { extend ->
                    if (!extend.orderItems.isNullOrEmpty()) {
                        extend.orderItems = extend.orderItems.sortedWith(compareBy { it.id })
                    }
                }
            }
        }

        // This is called even when OrderExtends is null or empty, and it receives the list sorted
        // in place above.
        PendingOrderDao.getInstance().replaceOrdersForTable(orderRequest.TableUid, orderRequest.OrderExtends)

        return ActionResponse.success()
    }
}
