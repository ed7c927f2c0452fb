/*
 * Processes a batch of pending-order removals encoded as JSON in a sync record's tag. handle
 * parses the batch and passes the collected uids to the DAO in one call. handleCallback replaces
 * the tag with the server's result message, cancels each listed pending order through the
 * coordinator, reruns handle on that payload, then refreshes stock occupation from the response.
 */
package cn.valririo.www.action.handler

import cn.valririo.www.database.table.PendingOrderDao
import cn.valririo.www.database.table.PendingOrderItemDao
import cn.valririo.www.pendingorder.PendingOrderCoordinator as ActionManager
import cn.valririo.www.n.b.message.SyncRequest2 as ActionRequestCallbackData
import cn.valririo.www.n.b.message.ApiResult as ActionResponse
import cn.valririo.www.n.b.sync.SyncRecord
import cn.valririo.www.order.Order as PendingOrder
import cn.valririo.www.order.LianTaiDeletePendingOrderResponse as PendingOrderBatchRequest
import cn.valririo.www.order.PendingOrderItem
import cn.valririo.www.util.GsonHelper

class PendingOrderBatchHandler(private val actionManager: ActionManager) : ActionHandler {

    override fun handle(actionItem: SyncRecord): ActionResponse {
        val batchRequest: PendingOrderBatchRequest =
            GsonHelper.getGson().fromJson(actionItem.getTag(), PendingOrderBatchRequest::class.java)

        val pendingOrderUids = ArrayList<Long>()
        val tableStatusUids = ArrayList<Long>()
        // Keyed by tableStatusUid; if two items share a table status, the later item's orderUid
        // overwrites the earlier one, while both uids stay in the lists.
        val tableStatusOrderMap = HashMap<Long, Long>()
        batchRequest.DeleteModels?.forEach { item ->
            pendingOrderUids.add(item.pendingOrderUid)
            tableStatusUids.add(item.tableStatusUid)
            tableStatusOrderMap[item.tableStatusUid] = item.orderUid
        }

        // When DeleteModels is null or empty, the DAO still receives three empty collections.
        PendingOrderDao.getInstance().updateOrdersForTables(pendingOrderUids, tableStatusUids, tableStatusOrderMap)
        return ActionResponse.success()
    }

    override fun handleCallback(
        actionItem: SyncRecord,
        actionResponse: ActionResponse,
        actionRequestCallbackData: ActionRequestCallbackData
    ): ActionResponse {
        actionItem.setTag(actionResponse.resultMessage)
        val batchRequest: PendingOrderBatchRequest =
            GsonHelper.getGson().fromJson(actionItem.getTag(), PendingOrderBatchRequest::class.java)

        // Each order and its items are loaded and cancelled before handle runs the DAO update, so
        // cancellation sees the rows as stored before that update.
        batchRequest.DeleteModels?.forEach { item ->
            val pendingOrder: PendingOrder =
                PendingOrderDao.getInstance().getOrderByUid(item.pendingOrderUid)
            val items: List<PendingOrderItem> = PendingOrderItemDao.getInstance()
                .queryItems("pendingOrderUid=?", arrayOf<String>("" + pendingOrder.getUid()))
            actionManager.cancelPendingOrder(pendingOrder, items)
        }

        handle(actionItem)
        actionManager.refreshAfterSync(batchRequest.ProductStockOccupationDetails)
        // Reports success whatever handle returned.
        return ActionResponse.success()
    }
}
