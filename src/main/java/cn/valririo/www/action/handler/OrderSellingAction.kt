/*
 * Handles the server's reply to a selling sync. It parses the reply's result message, keeps only
 * its orders and tables, writes them back into the record's tag, and stores them through the
 * inherited handle. It then applies follow-up work through the coordinator, chosen by the
 * callback's action type and flags. The 2015 code only refreshes. The 2002 code saves, completes
 * or deletes items. The 2001 code prints or hangs the order, then clears temporary rows. The
 * coordinator comes in through the private constructor, and the companion object provides the
 * instance.
 */
package cn.valririo.www.action.handler

import cn.valririo.network.codec.JsonUtils
import cn.valririo.www.api.LazyValue
import cn.valririo.www.app.AppSettings
import cn.valririo.www.database.table.PendingOrderTemporaryTable
import cn.valririo.www.hangorder.ManagerHangReceipt
import cn.valririo.www.n.b.message.ApiResult as ActionResponse
import cn.valririo.www.n.b.message.SyncRequest2
import cn.valririo.www.n.b.sync.SyncRecord
import cn.valririo.www.pendingorder.PendingOrderCoordinator as ActionManager
import cn.valririo.www.pendingorder.PrintHelper
import cn.valririo.www.order.SyncHostData as OrderRequest
import cn.valririo.www.order.OrderDetail as PendingOrder
import cn.valririo.www.order.PendingTable
import cn.valririo.www.order.SyncHostData as OrderResponse

/**
 * The constructor is private, so instances are built only through the companion, which passes the
 * constructor reference to LazyValue.
 */
class OrderSellingAction private constructor(private val actionManager: ActionManager) : OrderSyncAction() {

    override fun handleCallback(
        actionItem: SyncRecord,
        actionResponse: ActionResponse,
        actionRequestCallbackData: SyncRequest2
    ): ActionResponse {
        // The reply uses the same shape as the request, so one class serves both; if the reply has
        // no OrderExtends, the non-null assertion below throws.
        val orderResponse = JsonUtils.getGson().fromJson(actionResponse.resultMessage, OrderResponse::class.java)

        // Rewrite the item with the orders returned by the server, then store them
        val orderRequest = OrderRequest().also {
            it.OrderExtends = orderResponse.OrderExtends
            it.Tables = orderResponse.Tables
        }

        // The tag must be replaced before handle runs, because handle reads only this tag; any
        // other reply fields, such as the stock occupation details, are left out of what gets
        // stored.
        actionItem.tag = JsonUtils.getGson().toJson(orderRequest)

        handle(actionItem)

        // This runs after handle, so the orders are already saved when the coordinator acts on
        // them; the reply's stock occupation details are passed in as the table records.
        applyPendingOrders(orderResponse.OrderExtends!!, actionRequestCallbackData, orderResponse.ProductStockOccupationDetails)

        return ActionResponse.success()
    }

    private fun applyPendingOrders(
        pendingOrders: List<PendingOrder>,
        callbackData: SyncRequest2,
        pendingTablerecords: List<PendingTable>?
    ) {
        // Only the first order is used for every action type, and an empty list throws here.
        val pendingOrderExtend = pendingOrders[0]

        // Action types other than 2015, 2002 and 2001 return without any follow-up.
        when (callbackData.actionType) {
            2015 -> {
                actionManager.refreshAfterSync(pendingTablerecords)
            }
            2002 -> {
                // Pending or finished callbacks only save the order and return early, so they skip
                // the refresh at the end of this branch.
                if (callbackData.isPending || callbackData.isFinished) {
                    actionManager.savePendingOrder(pendingOrderExtend, null)
                    return
                }

                // The flags are checked in order: forced first, then first sync, then everything
                // else.
                if (callbackData.isForced) {
                    actionManager.completeHangReceipt(pendingOrderExtend, callbackData)
                } else if (callbackData.isFirstSync) {
                    actionManager.deleteOrderItems(pendingOrderExtend, callbackData.orderItems)
                } else {
                    actionManager.saveSellingCallback(pendingOrderExtend, callbackData)

                    val order = pendingOrderExtend.order
                    // Of the three paths in this branch, only the plain selling callback clears
                    // temporary rows for the order's table status.
                    PendingOrderTemporaryTable.deleteByTableStatusUid(order.tableStatusUid)
                }
                actionManager.refreshAfterSync(pendingTablerecords)
            }
            2001 -> {
                // A print mode of 0 hangs the order without printing; any positive mode prints the
                // kitchen receipt first.
                if (AppSettings.printMode > 0) {
                    PrintHelper.printKitchenReceipt(pendingOrderExtend, 4, 0)
                    // Selling mode 2 prints the first table's receipt instead of a hang receipt
                    if (AppSettings.printMode == 2) {
                        // In mode 2, when the record has no restaurant tables, nothing is printed
                        // beyond the kitchen receipt.
                        if (callbackData.productRecord.sdkRestaurantTables.isNotEmpty()) {
                            PrintHelper.printTableReceipt(pendingOrderExtend, callbackData.productRecord.sdkRestaurantTables[0])
                        }
                    } else {
                        ManagerHangReceipt.printHangReceipt(
                            actionManager.buildHangReceipt(pendingOrderExtend, callbackData.productRecord, false),
                            false,
                            false,
                            false,
                            true
                        )
                    }

                    // The self-service notice is sent only on the printing path, after whichever
                    // receipt was printed.
                    actionManager.notifySelfServiceOrder(pendingOrderExtend, callbackData.productRecord,
                        isAdd = false)
                } else {
                    actionManager.hangSellingOrder(pendingOrderExtend, callbackData.productRecord, isAdd = false)
                }
                // Both print paths then clear the temporary rows and refresh.
                val order = pendingOrderExtend.order
                PendingOrderTemporaryTable.deleteByTableStatusUid(order.tableStatusUid)
                actionManager.refreshAfterSync(pendingTablerecords)
            }
        }
    }


    companion object : LazyValue<OrderSellingAction, ActionManager>(::OrderSellingAction)
}
