/*
 * Builds a fixed lookup from integer action codes to handler instances, so callers can send each
 * sync record to its processor. One coordinator, made from a TableOrderManager and a
 * PendingOrderConverter, is shared by every handler built here that takes one. Many codes point to
 * the same handler object. The map is filled once in the constructor and only read afterwards.
 */
package cn.valririo.www.action.handler

import cn.valririo.www.pendingorder.PendingOrderCoordinator as ActionManager
import cn.valririo.www.pendingorder.OrderLockService
import cn.valririo.www.pendingorder.PendingOrderConverter
import cn.valririo.www.pendingorder.TableOrderManager

class ActionHandlerRegistry {
    /**
     * Although declared lazy, the coordinator is built during construction, because the first line
     * of init reads actionManager; the getter then returns that same instance each time.
     */
    private val actionManagerLazy = lazy {
        ActionManager(TableOrderManager(), PendingOrderConverter() as OrderLockService)
    }
    private val actionManager: ActionManager get() = actionManagerLazy.value
    private val handlers = HashMap<Int, ActionHandler>()

    init {
        val hostHandler: HostActionHandler = HostActionHandler.resolve(actionManager)
        val sellingHandler = OrderSellingAction.resolve(actionManager)
        val defaultHandler = DefaultActionHandler()
        val orderSyncHandler = OrderSyncAction()
        val tableOrderHandler = TableOrderAction()
        val batchHandler = PendingOrderBatchHandler(actionManager)

        // HashMap assignment replaces any earlier value, so a code set twice would keep only its
        // last handler; each code here is set once.
        handlers[1001] = hostHandler
        handlers[1002] = hostHandler
        handlers[1003] = hostHandler
        handlers[1004] = hostHandler
        handlers[1005] = hostHandler
        handlers[1006] = hostHandler
        handlers[1007] = hostHandler
        handlers[1008] = hostHandler

        handlers[2001] = sellingHandler
        handlers[2002] = sellingHandler
        handlers[2003] = hostHandler
        handlers[2004] = defaultHandler
        handlers[2005] = defaultHandler
        handlers[2006] = PendingOrderDeleteHandler.resolve(actionManager)
        handlers[2007] = hostHandler
        handlers[2008] = hostHandler
        handlers[2009] = hostHandler
        handlers[2010] = hostHandler
        handlers[2011] = hostHandler
        handlers[2015] = sellingHandler
        handlers[2016] = hostHandler

        handlers[2100] = hostHandler
        handlers[2101] = hostHandler
        handlers[2102] = hostHandler
        handlers[2103] = hostHandler
        handlers[2106] = batchHandler

        handlers[2200] = hostHandler
        handlers[2201] = hostHandler

        handlers[3002] = orderSyncHandler

        handlers[6001] = tableOrderHandler
        // TableActionHandler is an object, so this entry holds its singleton rather than a new
        // instance.
        handlers[6002] = TableActionHandler

        handlers[3501] = DefaultAction

        handlers[4001] = hostHandler
        handlers[4002] = hostHandler
        handlers[4003] = hostHandler
        handlers[4004] = hostHandler
        handlers[4005] = hostHandler
        handlers[4010] = hostHandler
        handlers[4011] = hostHandler
        handlers[4012] = hostHandler

        handlers[5002] = ProductStockAction.resolve(actionManager)

        handlers[6004] = hostHandler

        handlers[7001] = defaultHandler
        handlers[7002] = defaultHandler
        handlers[7005] = defaultHandler
        handlers[7006] = defaultHandler
    }

    /**
     * Returns null for any code not registered above, such as 2012, so callers must deal with the
     * missing case.
     */
    fun getHandler(i: Int): ActionHandler? = handlers[i]
}
