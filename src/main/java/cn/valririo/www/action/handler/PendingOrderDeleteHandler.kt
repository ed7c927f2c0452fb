/*
 * Handles removal of one pending order described by JSON in a sync record's tag. handle parses the
 * uids and passes them to the DAO's deleteOrder. handleCallback swaps in the server's result
 * message, loads the order and its items, runs handle, then cancels the loaded order and refreshes
 * stock occupation from the response.
 */
package cn.valririo.www.action.handler

import cn.valririo.network.codec.JsonUtils
import cn.valririo.www.api.LazyValue
import cn.valririo.www.database.table.PendingOrderDao
import cn.valririo.www.database.table.PendingOrderItemDao
import cn.valririo.www.pendingorder.PendingOrderCoordinator as ActionManager
import cn.valririo.www.n.b.message.SyncRequest2 as ActionRequestCallbackData
import cn.valririo.www.n.b.message.ApiResult as ActionResponse
import cn.valririo.www.n.b.sync.SyncRecord
import cn.valririo.www.order.Order as PendingOrder
import cn.valririo.www.order.DeletePendingOrderResponse as PendingOrderDeleteRequest
import cn.valririo.www.order.PendingOrderItem

class PendingOrderDeleteHandler private constructor(private val actionManager: ActionManager) : ActionHandler {

    /**
     * The constructor is private, so instances come only through the companion, as the registry's
     * resolve call does.
     */
    companion object : LazyValue<PendingOrderDeleteHandler, ActionManager>(::PendingOrderDeleteHandler)

    override fun handle(actionItem: SyncRecord): ActionResponse {
        val deletePendingOrderResponse: PendingOrderDeleteRequest =
            JsonUtils.getGson().fromJson(actionItem.getTag(), PendingOrderDeleteRequest::class.java)
        PendingOrderDao.getInstance().deleteOrder(
            deletePendingOrderResponse.getPendingOrderUid(),
            deletePendingOrderResponse.getTableStatusUid(),
            deletePendingOrderResponse.getOrderUid()
        )
        return ActionResponse.success()
    }

    override fun handleCallback(
        actionItem: SyncRecord,
        actionResponse: ActionResponse,
        actionRequestCallbackData: ActionRequestCallbackData
    ): ActionResponse {
        actionItem.setTag(actionResponse.resultMessage)
        val deletePendingOrderResponse: PendingOrderDeleteRequest =
            JsonUtils.getGson().fromJson(actionItem.getTag(), PendingOrderDeleteRequest::class.java)
        val pendingOrderUid: Long = deletePendingOrderResponse.getPendingOrderUid()
        // The order and its items are read before handle runs, so cancelPendingOrder gets the data
        // as it was before the deleteOrder call for this uid.
        val pendingOrder: PendingOrder =
            PendingOrderDao.getInstance().getOrderByUid(pendingOrderUid)
        val items: List<PendingOrderItem> = PendingOrderItemDao.getInstance()
            .queryItems("pendingOrderUid=?", arrayOf<String>("" + pendingOrder.getUid()))

        handle(actionItem)
        actionManager.cancelPendingOrder(pendingOrder, items)
        actionManager.refreshAfterSync(deletePendingOrderResponse.ProductStockOccupationDetails)
        return ActionResponse.success()
    }
}
