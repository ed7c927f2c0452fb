/*
 * Reads stock data from a sync record's tag with GsonHelper and hands it to the coordinator to
 * save.
 */
package cn.valririo.www.action.handler

import cn.valririo.www.api.LazyValue
import cn.valririo.www.n.b.message.ApiResult as ActionResponse
import cn.valririo.www.n.b.sync.SyncRecord
import cn.valririo.www.pendingorder.PendingOrderCoordinator as ActionManager
import cn.valririo.www.order.PendingOrderStock
import cn.valririo.www.util.GsonHelper

class ProductStockAction private constructor(private val actionManager: ActionManager) : DefaultActionHandler() {

    override fun handle(actionItem: SyncRecord): ActionResponse {
        val productStockResponse = GsonHelper.getGson().fromJson(actionItem.tag, PendingOrderStock::class.java)
        // Parsing and saving do not catch exceptions, so the call returns success only when both
        // finish.
        actionManager.saveProductStock(productStockResponse)
        return ActionResponse.success()
    }

    companion object : LazyValue<ProductStockAction, ActionManager>(::ProductStockAction)
}
