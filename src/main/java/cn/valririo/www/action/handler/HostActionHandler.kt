/*
 * Applies the server's replies for pending-order sync actions to local storage, locks, printing
 * and table state. handle parses the record's tag as a ChangeTableStatusAndPendingOrderSimpleDto,
 * sorts its items, saves it and clears its source numbers through the shared
 * PendingOrderCoordinator. handleCallback keeps the original tag, which is the request payload. If
 * the reply carries a message, it stores that message as the tag, reruns handle and parses the
 * message again. It then passes both the request payload and the parsed reply to dispatchCallback,
 * which branches on the numeric action type. AppSettings flags decide whether each branch prints,
 * hangs or deletes.
 */
package cn.valririo.www.action.handler

import android.text.TextUtils
import cn.valririo.network.codec.JsonUtils
import cn.valririo.www.api.LazyValue
import cn.valririo.www.app.AppSettings
import cn.valririo.www.db.AppointmentDao2
import cn.valririo.www.database.table.PendingOrderDao
import cn.valririo.www.database.table.PendingOrderTemporaryTable
import cn.valririo.www.hang.convert.HangReceiptBuilder
import cn.valririo.www.hangorder.HangOrderLogger
import cn.valririo.www.hangorder.ManagerHangReceipt
import cn.valririo.www.n.b.message.ApiResult
import cn.valririo.www.n.b.message.SyncRequest2
import cn.valririo.www.n.b.sync.SyncRecord
import cn.valririo.www.order.OrderDetail
import cn.valririo.www.order.PendingOrderItem
import cn.valririo.www.order.table.OrderGroups
import cn.valririo.www.order.table.OrderInfo
import cn.valririo.www.order.table.LianTaiModifyDishesStatusRequest as OrderInfoList
import cn.valririo.www.order.table.TableUids
import cn.valririo.www.order.dto.ChangeTableStatusAndPendingOrderSimpleDto as OrderResponse
import cn.valririo.www.pendingorder.OrderLockManager
import cn.valririo.www.pendingorder.PendingOrderCoordinator
import cn.valririo.www.pendingorder.PrintHelper
import cn.valririo.www.log.AppLog
import cn.valririo.www.service.hang.ErrorReporter

/**
 * 动作回调处理器
 * 处理网络响应后的业务逻辑：挂单保存、打印、刷新等
 */
class HostActionHandler private constructor(
    private val managerPendingOrder: PendingOrderCoordinator
) : ActionHandler {

    /**
     * Instances come only through the companion, because the constructor is private; the companion
     * is given the constructor reference that takes the coordinator.
     */
    companion object : LazyValue<HostActionHandler, PendingOrderCoordinator>(::HostActionHandler)

    /**
     * Items are sorted before saveSimpleDto, so the stored order items keep the sorted order;
     * clearSourceNumbers then runs on the same parsed OrderExtends.
     */
    override fun handle(actionItem: SyncRecord): ApiResult {
        val simpleDto = JsonUtils.getGson().fromJson(actionItem.tag, OrderResponse::class.java)
        simpleDto.sortOrderItems()
        managerPendingOrder.saveSimpleDto(simpleDto)
        managerPendingOrder.clearSourceNumbers(simpleDto.OrderExtends)
        return ApiResult.success()
    }

    override fun handleCallback(
        actionItem: SyncRecord,
        actionResponse: ApiResult,
        actionRequestCallbackData: SyncRequest2
    ): ApiResult {
        // The tag is read before it is overwritten, because branches 2008, 1002, 2103 and 2003
        // parse this request JSON rather than the reply.
        val tag = actionItem.tag
        // A non-empty resultMessage is the reply body; when it is empty or null, no local save
        // happens and dispatchCallback gets a null reply, so the branches that read it with safe
        // calls skip those parts.
        if (!TextUtils.isEmpty(actionResponse.resultMessage)) {
            actionItem.tag = actionResponse.resultMessage
            handle(actionItem)
            // handle returns only a status, so the same JSON is parsed a second time to hand the
            // reply object to the dispatcher.
            val orderResponse = JsonUtils.getGson().fromJson(actionItem.tag, OrderResponse::class.java)
            dispatchCallback(actionRequestCallbackData, tag, orderResponse)
        } else {
            dispatchCallback(actionRequestCallbackData, tag, null)
        }
        return ApiResult.success()
    }

    private fun dispatchCallback(
        callbackData: SyncRequest2,
        requestData: String,
        simpleDto: OrderResponse?
    ) {
        // Each listed action type has its own branch; any other type is only logged and changes
        // nothing.
        when (callbackData.actionType) {
            2007 -> {
                val itemList = callbackData.itemList
                // A null or empty item list only reports an error, and the stock refresh below is
                // skipped too.
                if (itemList == null || itemList.isEmpty()) {
                    ErrorReporter.getInstance().d("收银通讯成功，但是客户端找不到订单数据！！！")
                } else {
                    for (orderItem in callbackData.itemList) {
                        val order = orderItem.order
                        AppLog.printJoined("HostClient 收银成功uid>>", order.uid)
                        // Each order's lock is released and its appointment is marked completed;
                        // deleting the pending order and its temporary rows happens only when
                        // clearPendingOnCheckout is set.
                        OrderLockManager().releaseLockedOrder(order.tableUid, order.tableStatusUid)
                        AppointmentDao2.getInstance().markCompleted(order.pendingNo)
                        if (AppSettings.clearPendingOnCheckout) {
                            managerPendingOrder.deletePendingOrder(order.uid)
                            PendingOrderTemporaryTable.deleteByTableStatusUid(order.tableStatusUid)
                        }
                    }
                    // The refresh runs once after the loop, given the reply's stock occupation
                    // details, or null when there was no reply.
                    managerPendingOrder.refreshAfterSync(simpleDto?.ProductStockOccupationDetails)
                }
            }

            2016 -> {
                val oldPendingOrderDetail = callbackData.primaryItem
                val oldPendingOrder = oldPendingOrderDetail.order
                // Unlike 2007, the old pending order is deleted regardless of
                // clearPendingOnCheckout; only the temporary-table cleanup below depends on that
                // flag.
                managerPendingOrder.deletePendingOrder(oldPendingOrder.uid)

                managerPendingOrder.refreshAfterSync(simpleDto?.ProductStockOccupationDetails)
                managerPendingOrder.printSellingCallback(oldPendingOrderDetail, callbackData)
                OrderLockManager().releaseLockedOrder(oldPendingOrder.tableUid, oldPendingOrder.tableStatusUid)
                AppointmentDao2.getInstance().markCompleted(oldPendingOrder.pendingNo)
                if (AppSettings.clearPendingOnCheckout) {
                    PendingOrderTemporaryTable.deleteByTableStatusUid(oldPendingOrder.tableStatusUid)
                }
            }

            2008 -> {
                // The request payload carries both the current and the original order with their
                // items, which are rebuilt here as two OrderDetail objects.
                val orderGroups = JsonUtils.getGson().fromJson(requestData, OrderGroups::class.java)
                val currentOrder = OrderDetail().also {
                    it.order = orderGroups.getCurrentOrder()
                    it.orderItems = orderGroups.getCurrentItems()
                }
                val originalOrder = OrderDetail().also {
                    it.order = orderGroups.getOriginalOrder()
                    it.orderItems = orderGroups.getOriginalItems()
                }

                // At least two tables are required, or indexing throws: index 0 is the original
                // table and index 1 is the current one.
                val originalTable = callbackData.productRecord.sdkRestaurantTables[0]
                val currentTable = callbackData.productRecord.sdkRestaurantTables[1]
                // The current table's status is pointed at the original order's uid before both
                // orders are saved.
                currentTable.getTableStatus().setPendingOrderUid(originalOrder.order.uid)

                managerPendingOrder.savePendingOrder(currentOrder, "ManagerPendingOrder-saveHangOrder")
                managerPendingOrder.savePendingOrder(originalOrder, "ManagerPendingOrder-saveHangOrder")

                if (callbackData.isOrderLocked) {
                    // When the original order's productCount is 0, it is replaced with the value
                    // PendingOrderDao.getOrderNo returns for that uid before the order is moved
                    // between tables.
                    if (orderGroups.originalOrder.productCount == 0) {
                        orderGroups.originalOrder.productCount = PendingOrderDao.getInstance().getOrderNo(orderGroups.originalOrder.uid)
                    }
                    managerPendingOrder.moveOrderToTable(orderGroups.originalOrder, callbackData.orderItems, originalTable, currentTable)
                }

                val resultPlus = callbackData.productRecord.resultPlus
                // A hang receipt is built for the current table and saved only when resultPlus is
                // non-null and non-empty; saveHangReceiptIfAbsent leaves an existing one in place.
                if (resultPlus != null && !resultPlus.isEmpty()) {
                    val hangReceipt = HangReceiptBuilder.buildHangReceipt(currentTable, resultPlus)
                    HangOrderLogger.saveHangReceiptIfAbsent(hangReceipt)
                }
            }

            2009, 4001, 4002 -> {
                // 沿用服务端返回订单的 productCount
                if (!simpleDto?.OrderExtends.isNullOrEmpty()) {
                    val bizOrderDetail = callbackData.primaryItem
                    val bizOrder = bizOrderDetail.order
                    val simpleDtoOrder = simpleDto?.OrderExtends!![0].order
                    bizOrder.productCount = simpleDtoOrder.productCount
                }

                // A printMode above 0 prints here; a printMode of 0 hands everything to
                // hangSellingOrder along with the lock and auto-sync flags.
                if (AppSettings.printMode > 0) {
                    if (callbackData.isOrderLocked) {
                        // The reverse is done in place, so the table receipt, hang receipt and
                        // self-service notice that follow also see the reversed item list.
                        if (callbackData.actionType == 2009 && AppSettings.reverseAddedItems) {
                            callbackData.primaryItem.orderItems.reverse()
                        }
                        PrintHelper.printKitchenReceipt(callbackData.primaryItem, 0, 0)
                    }

                    if (callbackData.isAutoSync) {
                        // Mode 2 prints a table receipt for the first table, if there is one;
                        // every other positive mode builds and prints a hang receipt instead.
                        if (AppSettings.printMode == 2) {
                            if (callbackData.productRecord.sdkRestaurantTables.isNotEmpty()) {
                                PrintHelper.printTableReceipt(
                                    callbackData.primaryItem,
                                    callbackData.productRecord.sdkRestaurantTables[0]
                                )
                            }
                        } else {
                            val hangReceipt = managerPendingOrder.buildHangReceipt(
                                callbackData.primaryItem,
                                callbackData.productRecord,
                                false
                            )
                            ManagerHangReceipt.printHangReceipt(hangReceipt, false, false, false, true)
                        }
                    }

                    managerPendingOrder.notifySelfServiceOrder(
                        callbackData.primaryItem,
                        callbackData.productRecord,
                        false
                    )
                } else {
                    managerPendingOrder.hangSellingOrder(
                        callbackData.primaryItem,
                        callbackData.productRecord,
                        false,
                        callbackData.isOrderLocked,
                        callbackData.isAutoSync
                    )
                }

                // Of the three action types sharing this branch, only 2009 refreshes stock.
                if (callbackData.actionType == 2009) {
                    managerPendingOrder.refreshAfterSync(simpleDto?.ProductStockOccupationDetails)
                }

                if (callbackData.syncTime > 0) {
                    PendingOrderTemporaryTable.deleteByTableStatusUid(callbackData.syncTime)
                }
            }

            4003 -> {
                // The selling callback is saved first; then the temporary rows for that order's
                // table status are removed.
                managerPendingOrder.saveSellingCallback(callbackData.primaryItem, callbackData)
                PendingOrderTemporaryTable.deleteByTableStatusUid(callbackData.primaryItem.order.tableStatusUid)
            }

            2100 -> {
                // The orders in the reply are hung by their selling tables, and stock is then
                // refreshed from the same reply.
                val orderExtends = simpleDto!!.OrderExtends!!
                managerPendingOrder.hangOrdersBySellingTables(orderExtends, callbackData)
                managerPendingOrder.refreshAfterSync(simpleDto.ProductStockOccupationDetails)
            }

            1003 -> {
                // Index 0 is the table the order is on now, and index 1 is the table it goes to;
                // both must exist.
                val tableNow = callbackData.productRecord.sdkRestaurantTables[0]
                val tableFuture = callbackData.productRecord.sdkRestaurantTables[1]
                managerPendingOrder.swapTable(tableNow, tableFuture)
            }

            1002 -> {
                // The request payload supplies the table and table-status uids whose lock is
                // released; every pending order uid the reply lists for deletion is then removed,
                // followed by the temporary rows.
                val tableUids = JsonUtils.getGson().fromJson(requestData, TableUids::class.java)
                OrderLockManager().releaseLockedOrder(tableUids.tableUid, tableUids.tableStatusUid)
                val orderIds = simpleDto!!.DeletePendingOrderUIds
                if (orderIds != null && orderIds.isNotEmpty()) {
                    val orderIds2 = simpleDto.DeletePendingOrderUIds!!
                    for (orderId in orderIds2) {
                        managerPendingOrder.deletePendingOrder(orderId)
                    }
                }
                PendingOrderTemporaryTable.deleteByTableStatusUid(tableUids.tableStatusUid)
            }

            4004,
            4005 -> {
                // This mirrors the 4001/4002 branch, except that printing does not depend on
                // isAutoSync and checkoutTableOrder runs in both print modes with the first table
                // and the retry flag.
                if (AppSettings.printMode > 0) {
                    if (callbackData.isOrderLocked) {
                        PrintHelper.printKitchenReceipt(callbackData.primaryItem, 0, 0)
                    }

                    if (AppSettings.printMode == 2) {
                        if (callbackData.productRecord.sdkRestaurantTables.isNotEmpty()) {
                            PrintHelper.printTableReceipt(
                                callbackData.primaryItem,
                                callbackData.productRecord.sdkRestaurantTables[0]
                            )
                        }
                    } else {
                        val hangReceipt = managerPendingOrder.buildHangReceipt(
                            callbackData.primaryItem,
                            callbackData.productRecord,
                            false
                        )
                        ManagerHangReceipt.printHangReceipt(hangReceipt, false, false, false, true)
                    }

                    managerPendingOrder.notifySelfServiceOrder(
                        callbackData.primaryItem,
                        callbackData.productRecord,
                        false
                    )

                    managerPendingOrder.checkoutTableOrder(
                        callbackData.primaryItem,
                        callbackData.productRecord.sdkRestaurantTables[0],
                        callbackData.isRetry
                    )
                } else {
                    managerPendingOrder.hangSellingOrder(
                        callbackData.primaryItem,
                        callbackData.productRecord,
                        false,
                        callbackData.isOrderLocked,
                        callbackData.isAutoSync
                    )

                    managerPendingOrder.checkoutTableOrder(
                        callbackData.primaryItem,
                        callbackData.productRecord.sdkRestaurantTables[0],
                        callbackData.isRetry
                    )
                }

                // For 4005 only, the pending order is also deleted, and its source numbers are
                // cleared through a one-item list, since clearSourceNumbers takes a list as it
                // does in handle.
                if (callbackData.actionType == 4005) {
                    managerPendingOrder.deletePendingOrder(callbackData.primaryItem.order.uid)
                    val orderDetails = ArrayList<OrderDetail>()
                    orderDetails.add(callbackData.primaryItem)
                    managerPendingOrder.clearSourceNumbers(orderDetails)
                }
            }

            2103 -> {
                // Every model in the request payload is applied with changeTableOrder, in the
                // order given.
                val orderInfoList = JsonUtils.getGson().fromJson(requestData, OrderInfoList::class.java)
                for (orderInfo in orderInfoList.Models!!) {
                    managerPendingOrder.changeTableOrder(orderInfo)
                }
            }

            2003 -> {
                val orderInfo = JsonUtils.getGson().fromJson(requestData, OrderInfo::class.java)
                managerPendingOrder.changeTableOrder(orderInfo)
            }

            2101 -> {
                // For each order in the reply, the items of every callback entry with the same
                // order uid are gathered and deleted from that order; with no match, an empty list
                // is passed.
                simpleDto?.OrderExtends?.let { orderExtends ->
                    for (orderDetail in orderExtends) {
                        val checkedItems = callbackData.itemList
                        val pendingOrderItems = mutableListOf<PendingOrderItem>()
                        val matchingItems = mutableListOf<OrderDetail>()
                        for (item in checkedItems) {
                            if (item.order.uid == orderDetail.order.uid) {
                                matchingItems.add(item)
                            }
                        }
                        for (matchingItem in matchingItems) {
                            pendingOrderItems.addAll(matchingItem.orderItems)
                        }
                        managerPendingOrder.deleteOrderItems(orderDetail, pendingOrderItems)
                    }
                }

                // The refresh runs even when the reply lists no orders.
                managerPendingOrder.refreshAfterSync(simpleDto?.ProductStockOccupationDetails)
            }

            2010 -> {
                // The orders on the two tables are swapped: primaryItem belongs with table 0 and
                // secondaryItem with table 1.
                val fromTable = callbackData.productRecord.sdkRestaurantTables[0]
                val toTable = callbackData.productRecord.sdkRestaurantTables[1]
                val source = callbackData.primaryItem
                val target = callbackData.secondaryItem
                managerPendingOrder.swapTableOrder(fromTable, toTable, source, target)
            }

            else -> AppLog.printLong("HostClient handleAction:${callbackData.actionType} 无需处理")
        }
    }
}
