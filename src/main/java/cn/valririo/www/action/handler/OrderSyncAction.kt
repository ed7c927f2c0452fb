/*
 * Stores the orders and tables carried in a sync record's JSON tag. Table statuses are replaced
 * first, then each order's items are sorted before the orders are saved. OrderSellingAction builds
 * on this class and calls handle after rewriting the tag.
 */
package cn.valririo.www.action.handler

import cn.valririo.network.codec.JsonUtils
import cn.valririo.www.database.table.PendingOrderDao
import cn.valririo.www.database.table.TableStatusDao
import cn.valririo.www.n.b.message.ApiResult as ActionResponse
import cn.valririo.www.n.b.sync.SyncRecord
import cn.valririo.www.order.SyncHostData as OrderRequest

open class OrderSyncAction : DefaultActionHandler() {

    override fun handle(actionItem: SyncRecord): ActionResponse {
        val orderRequest = JsonUtils.getGson().fromJson(actionItem.tag, OrderRequest::class.java)

        // A null or empty table list leaves the stored table statuses untouched.
        if (!orderRequest.Tables.isNullOrEmpty()) {
            TableStatusDao.getInstance().replaceAll(false, orderRequest.Tables, null)
        }

        if (!orderRequest.OrderExtends.isNullOrEmpty()) {
            orderRequest.OrderExtends?.forEach { extend ->
                if (!extend.orderItems.isNullOrEmpty()) {
                    // Items are sorted by ascending id, so items with ids 7, 3, 5 are saved as 3,
                    // 5, 7.
                    extend.orderItems = extend.orderItems.sortedWith(compareBy { it.id })
                }
            }

            PendingOrderDao.getInstance().saveOrders(orderRequest.OrderExtends)
        }

        return ActionResponse.success()
    }
}
