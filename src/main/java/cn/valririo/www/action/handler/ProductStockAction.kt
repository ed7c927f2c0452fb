package cn.valririo.www.action.handler

import cn.valririo.www.api.LazyValue
import cn.valririo.www.hostclient.action.message.ActionResponse
import cn.valririo.www.n.b.sync.SyncRecord
import cn.valririo.www.hostclient.manager.ActionManager
import cn.valririo.www.order.PendingOrderStock
import cn.valririo.www.util.GsonHelper

class ProductStockAction private constructor(private val actionManager: ActionManager) : BaseAction() {

    /**
     * The tag holds PendingOrderStock JSON; it is stored as-is and success is always returned.
     */
    override fun handle(actionItem: SyncRecord): ActionResponse {
        val productStockResponse = GsonHelper.gson.fromJson(actionItem.tag, PendingOrderStock::class.java)
        actionManager.saveProductStock(productStockResponse)
        return ActionResponse.Success()
    }

    /**
     * The private constructor means instances come only from this lazy companion.
     */
    companion object : LazyValue<ProductStockAction, ActionManager>(::ProductStockAction)
}
