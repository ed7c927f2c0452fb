package cn.valririo.www.action.handler

import cn.valririo.network.codec.JsonUtils
import cn.valririo.www.database.table.PendingOrderDao
import cn.valririo.www.database.table.TableStatusDao
import cn.valririo.www.hostclient.action.message.ActionResponse
import cn.valririo.www.n.b.sync.SyncRecord
import cn.valririo.www.order.OrderRequest

open class TableOrderAction : BaseAction() {

    override fun handle(actionItem: SyncRecord): ActionResponse {
        val orderRequest = JsonUtils.gson.fromJson(actionItem.tag, OrderRequest::class.java)

        // A tableUid of 0 means there is no table to replace, so nothing is written.
        if (orderRequest.tableUid == 0L) {
            return ActionResponse.Success()
        }

        // Unlike OrderSyncAction, this replaces only this table's rows, and runs even when
        // tableOrders is empty.
        TableStatusDao.getInstance().replaceByTable(orderRequest.tableUid, orderRequest.tableOrders)

        orderRequest.orderDetails.let { details ->
            if (!details.isNullOrEmpty()) {
                orderRequest.orderDetails?.forEach { extend ->
                    if (!extend.orderItems.isNullOrEmpty()) {
                        extend.orderItems = extend.orderItems.sortedWith(compareBy { it.id })
                    }
                }
            }
        }

        // Runs even when details are null or empty, so the table's stored orders are replaced by
        // whatever was sent.
        PendingOrderDao.getInstance().replaceOrdersForTable(orderRequest.tableUid, orderRequest.orderDetails)

        return ActionResponse.Success()
    }
}
