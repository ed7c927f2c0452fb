package cn.valririo.www.action.handler

import cn.valririo.www.database.table.PendingOrderDao
import cn.valririo.www.database.table.PendingOrderItemDao
import cn.valririo.www.hostclient.manager.ActionManager
import cn.valririo.www.hostclient.model.message.ActionRequestCallbackData
import cn.valririo.www.hostclient.model.message.ActionResponse
import cn.valririo.www.n.b.sync.SyncRecord
import cn.valririo.www.hostclient.order.PendingOrder
import cn.valririo.www.hostclient.order.PendingOrderBatchRequest
import cn.valririo.www.order.PendingOrderItem
import cn.valririo.www.util.GsonUtil

class PendingOrderBatchHandler(private val actionManager: ActionManager) : ActionHandler {

    override fun handle(actionItem: SyncRecord): ActionResponse {
        val batchRequest: PendingOrderBatchRequest =
            GsonUtil.getGson().fromJson(actionItem.getTag(), PendingOrderBatchRequest::class.java)

        val pendingOrderUids = ArrayList<Long>()
        val tableStatusUids = ArrayList<Long>()
        val tableStatusOrderMap = HashMap<Long, Long>()
        // A null list of order uids produces empty lists, and the DAO is still called with them.
        batchRequest.getOrderUids()?.forEach { item ->
            pendingOrderUids.add(item.pendingOrderUid)
            tableStatusUids.add(item.tableStatusUid)
            // If two items share a tableStatusUid, the later orderUid overwrites the earlier one,
            // while both uids stay in the lists.
            tableStatusOrderMap[item.tableStatusUid] = item.orderUid
        }

        PendingOrderDao.getInstance().updateOrdersForTables(pendingOrderUids, tableStatusUids, tableStatusOrderMap)
        return ActionResponse.Success()
    }

    override fun handleCallback(
        actionItem: SyncRecord,
        actionResponse: ActionResponse,
        actionRequestCallbackData: ActionRequestCallbackData
    ): ActionResponse {
        // The tag is replaced with the server reply, so both parses here and in handle() read that
        // reply.
        actionItem.setTag(actionResponse.resultMessage)
        val batchRequest: PendingOrderBatchRequest =
            GsonUtil.getGson().fromJson(actionItem.getTag(), PendingOrderBatchRequest::class.java)

        // Items are gathered for each order before handle() runs, because handle() updates those
        // same orders.
        batchRequest.getOrderUids()?.forEach { item ->
            val pendingOrder: PendingOrder =
                PendingOrderDao.getInstance().getOrderByUid(item.pendingOrderUid)
            val items: List<PendingOrderItem> = PendingOrderItemDao.getInstance()
                .queryItems("pendingOrderUid=?", arrayOf<String>("" + pendingOrder.getUid()))
            actionManager.addPendingOrderItems(pendingOrder, items)
        }

        // Runs after every order's items are queued, then refreshes the affected tables.
        handle(actionItem)
        actionManager.refreshAfterSync(batchRequest.getTableUids())
        return ActionResponse.Success()
    }
}
