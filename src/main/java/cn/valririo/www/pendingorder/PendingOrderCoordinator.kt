/*
 * Coordinates pending (hung) table orders: it writes server snapshots into the local database
 * inside one transaction, moves orders between tables, and turns selling, deletion, cancellation,
 * dish-status and lock callbacks into printed receipts. A single switch decides which print path
 * runs. When AppSettings.yiCanKitchenVersion is above zero, printing goes through PrintHelper;
 * otherwise it goes through HangReceipt objects that ManagerHangReceipt prints. Most flows end by
 * handing the order to TableOrderManager, either to save it to the server or to delete its
 * temporary record. OrderLockService turns OrderDetail objects into receipts and scanned products
 * into PendingOrderItem rows.
 */
package cn.valririo.www.pendingorder

import android.text.TextUtils
import cn.valririo.www.api.ApiRequests
import cn.valririo.www.app.AppSettings
import cn.valririo.www.app.RamStatic
import cn.valririo.www.basket.CheckoutCart
import cn.valririo.www.db.DatabaseHelper
import cn.valririo.www.db.ProductStockOccupationDetailTable
import cn.valririo.www.db.ProductStockOccupationTable
import cn.valririo.www.db.ProductTable
import cn.valririo.www.db.SelfServiceOrderDao
import cn.valririo.www.db.RestaurantAreaDb as TableRestaurantArea
import cn.valririo.www.database.table.LianTaiConfigTable
import cn.valririo.www.database.table.PendingOrderPaymentDao
import cn.valririo.www.database.table.PendingOrderRefundItemTable
import cn.valririo.www.database.table.ServiceBellDao
import cn.valririo.www.database.table.PendingOrderDao as TablePendingOrder
import cn.valririo.www.database.table.PendingOrderItemDao as TablePendingOrderItem
import cn.valririo.www.database.table.TableStatusDao
import cn.valririo.www.hang.convert.HangReceiptBuilder
import cn.valririo.www.hangorder.HangOrderConfig
import cn.valririo.www.hangorder.HangOrderLogger
import cn.valririo.www.hangorder.HangOrderSync
import cn.valririo.www.hangorder.ManagerHangReceipt
import cn.valririo.www.http.ExecutorHolder
import cn.valririo.www.http.vo.ApiRespondData
import cn.valririo.www.mo.HangReceipt
import cn.valririo.www.otto.BusProvider
import cn.valririo.www.otto.RefreshEvent
import cn.valririo.www.order.DishesStatus
import cn.valririo.www.order.Order
import cn.valririo.www.order.OrderDetail
import cn.valririo.www.order.OrderSnapshot
import cn.valririo.www.order.PendingOrderItem
import cn.valririo.www.order.PendingOrderStock
import cn.valririo.www.order.PendingTable
import cn.valririo.www.order.dto.ChangeTableStatusAndPendingOrderSimpleDto as OrderResponse
import cn.valririo.www.order.table.OrderInfo
import cn.valririo.www.n.b.message.SyncRequest2
import cn.valririo.www.service.hang.ErrorReporter
import cn.valririo.www.util.DatetimeUtil
import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.util.IndustryChecks
import cn.valririo.www.util.ListUtil
import cn.valririo.www.vo.SdkCustomer
import cn.valririo.www.vo.SdkRestaurantTable

import com.android.volley.Response
import com.android.volley.VolleyError

import java.math.BigDecimal
import java.util.ArrayList

/**
 * 挂单协调器
 */
class PendingOrderCoordinator(
    private val pendingOrderManager: TableOrderManager,
    private val dataTransform: OrderLockService
) {
    // DAO 实例
    private val tableStatusDao: TableStatusDao = TableStatusDao.getInstance()
    /**
     * The DAO singletons are cached once per coordinator and used by the transactional sync
     * methods; the table-move and dish-status methods call getInstance() again instead of using
     * these fields.
     */
    private val tablePendingOrderDao: TablePendingOrder = TablePendingOrder.getInstance()
    private val tablePendingOrderItemDao: TablePendingOrderItem = TablePendingOrderItem.getInstance()
    private val pendingOrderPaymentDao: PendingOrderPaymentDao = PendingOrderPaymentDao.getInstance()
    private val serviceBellDao: ServiceBellDao = ServiceBellDao.getInstance()

    /**
     * Applies one snapshot in a fixed order: table statuses, pending orders with their items,
     * self-service order deletions, notes, then service bells. The reload flag goes unchanged to
     * every replace or sync call. The whole call commits only if all the checked steps return
     * true.
     */
    fun handleSceneData(initSceneResponseModel: OrderSnapshot, reload: Boolean): Boolean {
        val database = DatabaseHelper.getDatabase()
        try {
            // Every write below shares this transaction. An early return false still runs the
            // finally block, and because setTransactionSuccessful has not been called,
            // endTransaction discards the table-status and order writes already made.
            database.beginTransaction()
            // 桌台状态
            if (!tableStatusDao.replaceAll(reload, initSceneResponseModel.tableOrders, initSceneResponseModel.deletedUids)) {
                // Stopping here means none of the later steps run, and the table-status changes
                // from this call are rolled back.
                return false
            }

            // 活跃挂单简单信息
            if (!tablePendingOrderDao.syncOrders(reload, initSceneResponseModel.simpleOrders,
                    initSceneResponseModel.pendingUids, initSceneResponseModel.pendingOrderItems,
                    initSceneResponseModel.customerUids)) {
                return false
            }

            // Deleting self-service orders by the snapshot's tableNotes has no success check, so a
            // failed delete does not abort the sync.
            if (ListUtil.isNotEmpty(initSceneResponseModel.tableNotes)) {
                SelfServiceOrderDao.getInstance().deleteByOrderNos(initSceneResponseModel.tableNotes)
            }
            if (!LianTaiConfigTable.syncAll(reload, initSceneResponseModel.notes, initSceneResponseModel.noteTexts)) {
                return false
            }

            // The service-bell step is the last one, so it alone decides whether the transaction
            // is marked successful.
            if (serviceBellDao.replaceAll(reload, initSceneResponseModel.serviceBells, initSceneResponseModel.regionUids)) {
                database.setTransactionSuccessful()
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorReporter.getInstance().report("handleSceneData失败!", e.message)
            // An exception is reported and returns false; the transaction is rolled back because
            // setTransactionSuccessful was never reached.
            return false
        } finally {
            database.endTransaction()
        }

        // Reached only when serviceBellDao.replaceAll returns false; the finally block has already
        // rolled everything back.
        return false
    }

    /**
     * Moves the pending order found on the source table's status uid to the target table. Only the
     * first order in the query result is used, along with the items stored under its uid. When no
     * pending order exists, nothing is printed or saved.
     */
    fun swapTable(fromTable: SdkRestaurantTable, toTable: SdkRestaurantTable) {
        val oldTableUid = fromTable.tableStatus.uid
        val pendingOrders = TablePendingOrder.getInstance().queryOrders(
            "tableStatusUid=?", arrayOf(oldTableUid.toString()))

        if (pendingOrders.isNotEmpty()) {
            val pendingOrderItems = TablePendingOrderItem.getInstance().queryItems(
                "pendingOrderUid=?", arrayOf(pendingOrders[0].uid.toString()))

            val newOrderExtend = OrderDetail()
            val pendingOrder = pendingOrders[0]
            // The order's table and region are changed before the receipt is built, so both the
            // receipt and the order later saved to the server carry the target table.
            pendingOrder.setTableUid(toTable.uid)
            pendingOrder.setRegionUid(toTable.restaurantAreaUid)
            newOrderExtend.setOrder(pendingOrder)
            newOrderExtend.setOrderItems(pendingOrderItems)

            val hangReceipt = dataTransform.toHangReceipt(newOrderExtend)
            val sdkRestaurantTables = ArrayList<SdkRestaurantTable>(1)
            sdkRestaurantTables.add(toTable)
            // The receipt's table list is replaced with just the target table, so the printed
            // receipt names where the order went.
            hangReceipt.setSdkRestaurantTables(sdkRestaurantTables)

            // When yiCanKitchenVersion is above zero, PrintHelper prints the move without checking
            // the area setting. The area check below applies only to the ManagerHangReceipt path.
            if (AppSettings.yiCanKitchenVersion > 0) {
                PrintHelper.printSwapTable(newOrderExtend, fromTable, toTable)
            } else {
                // 原桌台所在区域未关闭换台打印时才打印
                val areaList = TableRestaurantArea.getInstance().queryAreas(
                    "uid=? AND swapTableEnablePrinter IS NOT NULL AND swapTableEnablePrinter=?",
                    arrayOf(fromTable.restaurantAreaUid.toString(), "0")
                )
                // The query returns a row only when the source area exists and has
                // swapTableEnablePrinter stored as "0". For example, an area whose column is NULL
                // or "1" yields an empty list, so the move is printed. An area with "0" yields one
                // row, so printing is skipped.
                if (areaList.isEmpty()) {
                    ManagerHangReceipt.printTableOrder(fromTable, toTable, hangReceipt, hangReceipt.products, false)
                }
            }

            // Saving runs whether or not anything was printed.
            pendingOrderManager.saveHangOrderToServer(newOrderExtend, "ManagerPendingOrder-saveHangOrder")
        }
    }

    /**
     * Used when the target table already has an order. The receipt prints the previous order as
     * moved to toTable, its temporary record is deleted, and the next order is then saved.
     */
    fun swapTableOrder(fromTable: SdkRestaurantTable, toTable: SdkRestaurantTable, preOrderExtend: OrderDetail, nextOrderExtend: OrderDetail) {
        // When the previous order is null, the printing and deletion are skipped, but the next
        // order is still saved below.
        if (preOrderExtend.order != null) {
            val pendingOrder = preOrderExtend.order
            // On the previous order only the region is set to the target area before the receipt
            // is built; no table uid is assigned here.
            pendingOrder.setRegionUid(toTable.restaurantAreaUid)

            val hangReceipt = dataTransform.toHangReceipt(preOrderExtend)
            val sdkRestaurantTables = ArrayList<SdkRestaurantTable>(1)
            sdkRestaurantTables.add(toTable)
            hangReceipt.setSdkRestaurantTables(sdkRestaurantTables)

            if (AppSettings.yiCanKitchenVersion > 0) {
                PrintHelper.printSwapTable(preOrderExtend, fromTable, toTable)
            } else {
                // 原桌台所在区域未关闭换台打印时才打印
                val areaList = TableRestaurantArea.getInstance().queryAreas(
                    "uid=? AND swapTableEnablePrinter IS NOT NULL AND swapTableEnablePrinter=?",
                    arrayOf(fromTable.restaurantAreaUid.toString(), "0")
                )
                if (areaList.isEmpty()) {
                    ManagerHangReceipt.printTableOrder(fromTable, toTable, hangReceipt, hangReceipt.products, false)
                }
            }

            // The previous order's temporary record is deleted after printing, so the receipt is
            // built from data that is still complete.
            pendingOrderManager.deleteHangOrderTempByUid(preOrderExtend.order.getUid())
        }

        // This save runs unconditionally, so nextOrderExtend must be ready to persist even when
        // preOrderExtend has no order.
        pendingOrderManager.saveHangOrderToServer(nextOrderExtend, "ManagerPendingOrder-saveHangOrder")
    }

    /**
     * Handles the callback after products are added to a pending order. It returns at once when
     * the callback carries no productRecord. The kitchen branch saves the order and notifies first
     * through notifySelfServiceOrder, then prints only the newly added products.
     */
    fun saveSellingCallback(pendingOrderExtend: OrderDetail, actionRequestCallbackData: SyncRequest2) {
        if (actionRequestCallbackData.productRecord == null) {
            return
        }
        if (AppSettings.yiCanKitchenVersion > 0) {
            notifySelfServiceOrder(pendingOrderExtend, actionRequestCallbackData.productRecord, true)
            // The new OrderDetail wraps the same order object through setOrder, then receives only
            // the items built from this callback's products rather than the order's full item
            // list.
            val newOrderExtend = OrderDetail()
            newOrderExtend.setOrder(pendingOrderExtend.order)
            val order = newOrderExtend.order
            // The order's total is overwritten with the callback amount, and the coupon amount is
            // then set to that same value, because order, order1 and order2 all read
            // newOrderExtend.order.
            order.setTotalAmount(actionRequestCallbackData.productRecord.amount)
            val order1 = newOrderExtend.order
            val order2 = newOrderExtend.order
            order1.setCouponAmount(order2.getTotalAmount())
            var qty = BigDecimal.ZERO
            val newOrderItems = ArrayList<PendingOrderItem>()

            // With showCurrentLatestOrderFirst set, resultPlus is reversed before the loop, which
            // changes the order in which the kitchen items are created.
            if (AppSettings.showCurrentLatestOrderFirst) {
                actionRequestCallbackData.productRecord.resultPlus.reverse()
            }

            // Every product becomes a new item with a freshly generated uid and the current time,
            // and its quantity is summed. For example, quantities 2 and 1.5 give an order quantity
            // of 3.5.
            for (product in actionRequestCallbackData.productRecord.resultPlus) {
                val orderItem = dataTransform.createOrderItem(product,
                    newOrderExtend.order.uid, newOrderExtend.order.cashierUid,
                    DecimalUtil.generateUid(), false, DatetimeUtil.getDateTimeStr(), null)
                newOrderItems.add(orderItem)
                qty = qty.add(product.qty)
            }
            newOrderExtend.orderItems = newOrderItems
            newOrderExtend.order.setQuantity(qty)
            PrintHelper.printKitchenReceipt(newOrderExtend, 4, 0)
            // Version 2 prints a table receipt for the first table in the callback, and only when
            // that list is not empty. Any other positive version prints a HangReceipt stamped with
            // the logged-in cashier's name instead.
            if (AppSettings.yiCanKitchenVersion == 2) {
                if (actionRequestCallbackData.productRecord.sdkRestaurantTables.isNotEmpty()) {
                    val sdkRestaurantTableView = actionRequestCallbackData.productRecord.sdkRestaurantTables[0]
                    PrintHelper.printTableReceipt(newOrderExtend, sdkRestaurantTableView)
                }
            } else {
                val hangReceipt = buildHangReceipt(pendingOrderExtend, actionRequestCallbackData.productRecord, false)
                val cashier = RamStatic.cashierData.loginCashier
                hangReceipt.setOrderOperationName(cashier.getName())
                ManagerHangReceipt.printHangReceipt(hangReceipt, false, false, false, true)
            }
        } else {
            // Without kitchen printing, hangSellingOrder prints the receipt and then saves and
            // notifies. Its defaults pass true for both of its trailing flags.
            hangSellingOrder(pendingOrderExtend, actionRequestCallbackData.productRecord, true)
        }
    }

    /**
     * Prints only the removed items but saves the whole pending order. An empty or
     * null-checked-empty list does nothing, so no save happens either.
     */
    fun deleteOrderItems(pendingOrderExtend: OrderDetail, delOrderItems: List<PendingOrderItem>) {
        if (ListUtil.isNotEmpty(delOrderItems)) {
            val delOrderExtend = OrderDetail()
            delOrderExtend.setOrder(pendingOrderExtend.order)
            delOrderExtend.setOrderItems(delOrderItems)
            if (AppSettings.yiCanKitchenVersion > 0) {
                // The kitchen path sends codes 12 and 1; the receipt path sets status 13 and
                // reprints. The shown code does not explain these numbers.
                PrintHelper.printKitchenReceipt(delOrderExtend, 12, 1)
            } else {
                val hangReceipt = dataTransform.toHangReceipt(delOrderExtend)
                hangReceipt.setStatus(13)
                ManagerHangReceipt.reprintReceipt(hangReceipt)
            }
            pendingOrderManager.saveHangOrderToServer(pendingOrderExtend, "ManagerHangReceipt-saveHangOrder")
        }
    }

    /**
     * A null order makes the call a no-op. Otherwise the cancellation is printed with the given
     * items, and the order's temporary record is deleted afterwards.
     */
    fun cancelPendingOrder(pendingOrder: Order?, pendingOrderItems: List<PendingOrderItem>) {
        if (pendingOrder != null) {
            val cancelOrderExtend = OrderDetail()
            cancelOrderExtend.setOrder(pendingOrder)
            cancelOrderExtend.setOrderItems(pendingOrderItems)
            if (AppSettings.yiCanKitchenVersion > 0) {
                PrintHelper.printKitchenReceipt(cancelOrderExtend, 1, -1)
            } else {
                val hangReceipt = dataTransform.toHangReceipt(cancelOrderExtend)
                hangReceipt.setStatus(1)
                ManagerHangReceipt.reprintReceipt(hangReceipt)
            }
            pendingOrderManager.deleteHangOrderTempByUid(pendingOrder.getUid())
        }
    }

    /**
     * Mirrors saveSellingCallback's kitchen branch but does not call notifySelfServiceOrder, so
     * nothing is saved to the server on that path. The non-kitchen path only prints, passing true
     * for isAdd and for both printing flags.
     */
    fun printSellingCallback(pendingOrderExtend: OrderDetail, actionRequestCallbackData: SyncRequest2) {
        if (actionRequestCallbackData.productRecord == null) {
            return
        }
        if (AppSettings.yiCanKitchenVersion > 0) {
            val newOrderExtend = OrderDetail()
            newOrderExtend.setOrder(pendingOrderExtend.order)
            // As in saveSellingCallback, the total and the coupon amount are both set from the
            // callback amount on the shared order object.
            val order = newOrderExtend.order
            order.setTotalAmount(actionRequestCallbackData.productRecord.amount)
            val order1 = newOrderExtend.order
            val order2 = newOrderExtend.order
            order1.setCouponAmount(order2.getTotalAmount())
            var qty = BigDecimal.ZERO
            val newOrderItems = ArrayList<PendingOrderItem>()

            if (AppSettings.showCurrentLatestOrderFirst) {
                actionRequestCallbackData.productRecord.resultPlus.reverse()
            }

            for (product in actionRequestCallbackData.productRecord.resultPlus) {
                val orderItem = dataTransform.createOrderItem(product,
                    newOrderExtend.order.uid, newOrderExtend.order.cashierUid,
                    DecimalUtil.generateUid(), false, DatetimeUtil.getDateTimeStr(), null)
                newOrderItems.add(orderItem)
                qty = qty.add(product.qty)
            }
            newOrderExtend.orderItems = newOrderItems
            newOrderExtend.order.setQuantity(qty)
            PrintHelper.printKitchenReceipt(newOrderExtend, 4, 0)
            if (AppSettings.yiCanKitchenVersion == 2) {
                if (actionRequestCallbackData.productRecord.sdkRestaurantTables.isNotEmpty()) {
                    val sdkRestaurantTableView = actionRequestCallbackData.productRecord.sdkRestaurantTables[0]
                    PrintHelper.printTableReceipt(newOrderExtend, sdkRestaurantTableView)
                }
            } else {
                val hangReceipt = buildHangReceipt(pendingOrderExtend, actionRequestCallbackData.productRecord, false)
                val cashier = RamStatic.cashierData.loginCashier
                hangReceipt.setOrderOperationName(cashier.getName())
                ManagerHangReceipt.printHangReceipt(hangReceipt, false, false, false, true)
            }
        } else {
            printHangReceipt(pendingOrderExtend, actionRequestCallbackData.productRecord, true, true, true)
        }
    }

    /**
     * Passes newSameUid as the tag argument that other callers fill with a fixed caller label.
     */
    fun savePendingOrder(pendingOrderExtend: OrderDetail, newSameUid: String?) {
        pendingOrderManager.saveHangOrderToServer(pendingOrderExtend, newSameUid)
    }

    /**
     * Clears self-service orders linked to each pending order. The queue number is a
     * comma-separated list of order numbers, so "A1,A2" deletes A1 and A2. Null input or an empty
     * queue number deletes nothing.
     */
    fun clearSourceNumbers(orderExtendList: List<OrderDetail>?) {
        if (orderExtendList != null) {
            for (pendingOrder in orderExtendList) {
                val sourceNumber = pendingOrder.order.getQueueNo()
                if (!TextUtils.isEmpty(sourceNumber)) {
                    // The split does not trim, so "A1, A2" yields " A2" with a leading space,
                    // which is passed to the delete unchanged.
                    val numbers = sourceNumber.split(",".toRegex()).toTypedArray()
                    SelfServiceOrderDao.getInstance().deleteByOrderNos(numbers.asList())
                }
            }
        }
    }

    fun deletePendingOrder(uid: Long) {
        pendingOrderManager.deleteHangOrderTempByUid(uid)
    }

    /**
     * Prints the move of the given order and items to toTable. Unlike swapTable, it does not
     * change the order's table, check the area print setting or save anything; the last argument
     * to printTableOrder is true here and false in the swap methods.
     */
    fun moveOrderToTable(pendingOrder: Order, orderItems: List<PendingOrderItem>, fromTable: SdkRestaurantTable, toTable: SdkRestaurantTable) {
        val newOrderExtend = OrderDetail()
        newOrderExtend.setOrder(pendingOrder)
        newOrderExtend.setOrderItems(orderItems)

        val hangReceipt = dataTransform.toHangReceipt(newOrderExtend)
        val sdkRestaurantTables = ArrayList<SdkRestaurantTable>(1)
        sdkRestaurantTables.add(toTable)
        hangReceipt.setSdkRestaurantTables(sdkRestaurantTables)

        if (AppSettings.yiCanKitchenVersion > 0) {
            PrintHelper.printSwapTable(newOrderExtend, fromTable, toTable)
        } else {
            ManagerHangReceipt.printTableOrder(fromTable, toTable, hangReceipt, hangReceipt.products, true)
        }
    }

    /**
     * Reprints selected dishes after their production status changes. The status is read from
     * orderUids and the item uids from orderUidList. Items are loaded one at a time by uid.
     */
    fun changeTableOrder(modifyDishesStatusRequest: OrderInfo) {
        val orderAction = modifyDishesStatusRequest.orderUids
        val orderUids = modifyDishesStatusRequest.orderUidList
        val pendingOrder = TablePendingOrder.getInstance().getOrderByUid(modifyDishesStatusRequest.pendingOrderUid)

        val orderItems = ArrayList<PendingOrderItem>(orderUids.size)
        for (orderUid in orderUids) {
            val pendingOrderItem = TablePendingOrderItem.getInstance().queryByUid(orderUid)
            // Whatever queryByUid returns is added as is, so the receipt holds exactly one entry
            // for each requested uid.
            orderItems.add(pendingOrderItem)
        }

        val newOrderExtend = OrderDetail()
        newOrderExtend.setOrder(pendingOrder)
        newOrderExtend.setOrderItems(orderItems)

        // The receipt is built before the status branch, so it exists even on the kitchen path,
        // where it is not used.
        val hangReceipt = dataTransform.toHangReceipt(newOrderExtend)
        if (orderAction != null) {
            // Each of the three handled statuses has its own pair of kitchen codes, or its own
            // receipt status and flag. Any other status, or a null one, prints nothing.
            when (orderAction) {
                DishesStatus.Normal -> {
                    if (AppSettings.yiCanKitchenVersion > 0) {
                        PrintHelper.printKitchenReceipt(newOrderExtend, 6, 6, null)
                    } else {
                        hangReceipt.setStatus(11)
                        hangReceipt.setFlag(6)
                        ManagerHangReceipt.reprintReceipt(hangReceipt)
                    }
                }
                DishesStatus.DelayedProduction -> {
                    if (AppSettings.yiCanKitchenVersion > 0) {
                        PrintHelper.printKitchenReceipt(newOrderExtend, 5, 5, null)
                    } else {
                        hangReceipt.setStatus(10)
                        hangReceipt.setFlag(5)
                        ManagerHangReceipt.reprintReceipt(hangReceipt)
                    }
                }
                DishesStatus.UrgentProduction -> {
                    if (AppSettings.yiCanKitchenVersion > 0) {
                        PrintHelper.printKitchenReceipt(newOrderExtend, 2, 2)
                    } else {
                        hangReceipt.setStatus(3)
                        ManagerHangReceipt.reprintReceipt(hangReceipt)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Prints the new products and then saves and notifies; a null cart does nothing. By position,
     * isChecking fills printHangReceipt's print slot and hangSelling fills its isChecking slot.
     */
    fun hangSellingOrder(pendingOrderExtend: OrderDetail, tempProductFromScanner: CheckoutCart?, isAdd: Boolean, isChecking: Boolean = true, hangSelling: Boolean = true) {
        if (tempProductFromScanner != null) {
            printHangReceipt(pendingOrderExtend, tempProductFromScanner, isAdd, isChecking, hangSelling)
            notifySelfServiceOrder(pendingOrderExtend, tempProductFromScanner, isAdd)
        }
    }

    /**
     * Builds the receipt from the cart and prints it, passing false for the first two flags and
     * forwarding print and isChecking.
     */
    private fun printHangReceipt(checkoutOrderExtend: OrderDetail, tempProductFromScanner: CheckoutCart, isAdd: Boolean, print: Boolean, isChecking: Boolean) {
        val hangReceipt = buildHangReceipt(checkoutOrderExtend, tempProductFromScanner, isAdd)
        ManagerHangReceipt.printHangReceipt(hangReceipt, false, false, print, isChecking)
    }

    /**
     * Builds the printable receipt for a batch of products. The batch number is taken from the
     * first product, so sellingData.resultPlus must not be empty or indexing throws. When isAdd is
     * set, a companion add-dishes receipt is prepared and passed into
     * ManagerHangReceipt.buildHangReceipt.
     */
    fun buildHangReceipt(pendingOrderExtend: OrderDetail, sellingData: CheckoutCart, isAdd: Boolean): HangReceipt {
        val orderUid = pendingOrderExtend.order.getUid()
        var addReceipt: HangReceipt? = null
        if (isAdd) {
            addReceipt = HangReceipt()
            addReceipt.setSdkRestaurantTables(sellingData.sdkRestaurantTables)
            addReceipt.setFlag(0)
            addReceipt.setCnt(sellingData.cnt)
            // The add receipt's sameId is the pending order's uid, which ties the added batch back
            // to its order.
            addReceipt.setSameId(orderUid)
        }
        val batchNo = sellingData.resultPlus[0].getOrderBatchUid()
        val orderItems = pendingOrderExtend.orderItems
        // The delay check runs on the order's existing items, not on the new products. When
        // getOrderItemsActionType returns 5, the receipt is built as delayed, and any add receipt
        // has its flag changed from 0 to 5.
        val isDelayed = pendingOrderManager.getOrderItemsActionType(orderItems) == 5
        if (isDelayed && addReceipt != null) {
            addReceipt.setFlag(5)
        }
        val hangReceipt = ManagerHangReceipt.buildHangReceipt(batchNo, orderUid, sellingData, "", isDelayed, addReceipt)

        // For an add, the logged-in cashier's name is used; otherwise the name is taken from the
        // order's items through PrintHelper.
        if (isAdd) {
            val cashier = RamStatic.cashierData.loginCashier
            hangReceipt.setOrderOperationName(cashier.getName())
        } else {
            hangReceipt.setOrderOperationName(PrintHelper.getOrderOperationNames(pendingOrderExtend.orderItems))
        }
        // The pending-order number on the receipt is filled from the order's product count.
        hangReceipt.setPendingOrderNo(pendingOrderExtend.order.getProductCount())
        return hangReceipt
    }

    /**
     * Always saves the order first. Further work happens only when the cart is linked to a
     * self-service order; that order's status is then updated to 2.
     */
    fun notifySelfServiceOrder(pendingOrderExtend: OrderDetail, sellingData: CheckoutCart, isAdd: Boolean) {
        pendingOrderManager.saveHangOrderToServer(pendingOrderExtend, "ManagerPendingOrder-saveHangOrder")

        val ain = sellingData.selfServiceOrder
        if (ain != null) {
            HangOrderSync.updateSelfServiceOrderStatus(ain.getOrderNo(), 2)

            // For a first hang the auto-hang setting must be on. For added dishes, either the
            // auto-hang-add setting or TQ mode six is enough.
            if ((HangOrderConfig.isSelfOrderAutoHang() && !isAdd)
                || ((HangOrderConfig.isSelfOrderAutoHangAdd() || IndustryChecks.isTqModeSix()) && isAdd)
            ) {
                val hangReceipt = HangReceiptBuilder.buildHangReceipt(sellingData)
                if (isAdd) {
                    // Added dishes are logged with their products, while a first hang is saved
                    // only if it is not already stored. Both paths then post a RefreshEvent of
                    // type 47.
                    HangOrderLogger.logAddDishes(hangReceipt, hangReceipt.getProducts())
                } else {
                    HangOrderLogger.saveHangReceiptIfAbsent(hangReceipt)
                }
                val event = RefreshEvent()
                event.setType(47)
                BusProvider.getInstance().post(event)
            }
        }
    }

    /**
     * Prints the change only when the callback reports the order as locked, but always saves the
     * order afterwards.
     */
    fun completeHangReceipt(pendingOrderExtend: OrderDetail, actionRequestCallbackData: SyncRequest2) {
        if (actionRequestCallbackData.isOrderLocked()) {
            if (AppSettings.yiCanKitchenVersion > 0) {
                // The action type starts at 3 and is overwritten by each non-weighted product
                // whose old quantity differs, so the last such product in the list decides it.
                var actionType = 3
                val newOrderExtend = OrderDetail()
                newOrderExtend.setOrder(pendingOrderExtend.order)
                val newOrderItems = ArrayList<PendingOrderItem>()
                for (product in actionRequestCallbackData.productRecord.resultPlus) {
                    val newOrderItem = dataTransform.createOrderItem(product,
                        newOrderExtend.order.uid, newOrderExtend.order.cashierUid,
                        DecimalUtil.generateUid(), false, DatetimeUtil.getDateTimeStr(), null)
                    // For example, old quantity 3 and new quantity 5 give an item quantity of -2
                    // and action type 4, while 5 and 3 give 2 and action type 1. Because != uses
                    // BigDecimal equality, 2.0 and 2.00 count as different: the item quantity
                    // becomes zero and the action type is left unchanged.
                    if (product.oldQty != null && product.oldQty != product.qty) {
                        if (!product.sdkProduct.isWeighting()) {
                            // The old quantity is stored through setManualTax on the item.
                            newOrderItem.setManualTax(product.oldQty)
                            newOrderItem.setQuantity(product.oldQty.subtract(product.qty))
                            if (product.oldQty.compareTo(product.qty) < 0) {
                                actionType = 4
                            } else if (product.oldQty.compareTo(product.qty) > 0) {
                                actionType = 1
                            }
                        }
                    }
                    newOrderItems.add(newOrderItem)
                }
                newOrderExtend.orderItems = newOrderItems
                // Takes the first table of the callback without a size check, so the kitchen path
                // needs at least one table.
                PrintHelper.printKitchenReceipt(newOrderExtend, actionType, 1, actionRequestCallbackData.productRecord.sdkRestaurantTables.get(0))
            } else {
                val pendingOrder = pendingOrderExtend.order
                val orderUid = pendingOrder.getUid()
                // The non-kitchen path also reads the first product without a check, so resultPlus
                // must not be empty.
                val firstProduct = actionRequestCallbackData.productRecord.resultPlus[0]
                val batchNo = firstProduct.getOrderBatchUid()
                val hangReceipt = ManagerHangReceipt.buildHangReceipt(batchNo, orderUid, actionRequestCallbackData.productRecord, "", false, null)
                hangReceipt.setStatus(12)
                hangReceipt.setOrderOperationName(PrintHelper.getOrderOperationNames(pendingOrderExtend.orderItems))
                hangReceipt.setPendingOrderNo(pendingOrderExtend.order.getProductCount())
                ManagerHangReceipt.reprintReceipt(hangReceipt)
            }
        }

        pendingOrderManager.saveHangOrderToServer(pendingOrderExtend, "ManagerHangReceipt-saveHangOrder")
    }

    /**
     * Stores whichever of the three stock lists are present and skips the null ones. There is no
     * transaction here, so a failure after the first write leaves the earlier lists saved.
     */
    fun saveProductStock(productStockResponse: PendingOrderStock) {
        productStockResponse.productStockList?.let {
            ProductStockOccupationTable.saveOccupations(it)
        }
        productStockResponse.productStocks?.let {
            ProductTable.getInstance().updateStocks(it)
        }
        productStockResponse.stockOccupationDetails?.let {
            ProductStockOccupationDetailTable.saveDetails(it)
        }
    }

    /**
     * Applies an incremental change set inside one transaction. Deletions run before saves in each
     * section: table statuses, pending orders, self-service orders, notes, then service bells. Any
     * save or check that returns false ends the call with false, and all its writes are rolled
     * back.
     */
    fun saveSimpleDto(simpleDto: OrderResponse): Boolean {
        val database = DatabaseHelper.getDatabase()
        try {
            database.beginTransaction()
            // region 桌台
            val deleteTsUids = simpleDto.DeleteTableStatusUIds
            if (deleteTsUids != null && deleteTsUids.isNotEmpty()) {
                // The table-status delete has no success check; only the saves below can abort the
                // transaction.
                tableStatusDao.deleteByUids(deleteTsUids)
            }

            // 更新桌台状态
            val tableStatuses = simpleDto.TableStatuses
            if (tableStatuses != null && !tableStatuses.isEmpty()) {
                for (tableStatus in tableStatuses) {
                    if (!tableStatusDao.save(tableStatus)) {
                        return false
                    }
                }
            }
            // endregion

            // region 挂单
            val deletePendingUids = simpleDto.DeletePendingOrderUIds
            if (deletePendingUids != null && !deletePendingUids.isEmpty()) {
                // As with table statuses, deleting pending orders is unchecked.
                tablePendingOrderDao.deleteOrdersByUids(deletePendingUids)
            }

            val dishesOrderSnapshots = simpleDto.OrderExtends
            if (dishesOrderSnapshots != null && !dishesOrderSnapshots.isEmpty()) {
                for (dosnapshot in dishesOrderSnapshots) {
                    // A snapshot with payments is saved in parts: the order, then items, payments
                    // and extra payments, each only when its list is not empty. The order save
                    // receives the inverse of isHasDiscount as its flag.
                    if (dosnapshot.isHasPayments()) {
                        if (!tablePendingOrderDao.saveOrder(dosnapshot.order, !dosnapshot.isHasDiscount)) {
                            return false
                        }

                        val items = dosnapshot.orderItems
                        if (items != null && !items.isEmpty()) {
                            if (!tablePendingOrderItemDao.saveOrUpdateAll(dosnapshot.orderItems)) {
                                return false
                            }
                        }

                        val payments = dosnapshot.payments
                        if (payments != null && !payments.isEmpty()) {
                            if (!pendingOrderPaymentDao.saveOrUpdateAll(dosnapshot.payments)) {
                                return false
                            }
                        }

                        val refunds = dosnapshot.extraPayments
                        if (refunds != null && !refunds.isEmpty()) {
                            if (!PendingOrderRefundItemTable.saveAll(dosnapshot.extraPayments)) {
                                return false
                            }
                        }
                    } else {
                        // A snapshot without payments first copies discountRate into
                        // pendingRecordUid, then is saved as one bundle.
                        dosnapshot.order.setPendingRecordUid(dosnapshot.order.discountRate)
                        if (!tablePendingOrderDao.saveOrderBundle(dosnapshot)) {
                            return false
                        }
                    }
                }
            }
            // endregion

            val sourceNumbers = simpleDto.DeleteSelfOrderNos
            if (sourceNumbers != null && !sourceNumbers.isEmpty()) {
                // The self-service order and mark-number deletes are unchecked, while the
                // service-bell delete below can abort the transaction.
                SelfServiceOrderDao.getInstance().deleteByOrderNos(sourceNumbers)
            }

            val deleteNoteTexts = simpleDto.DeleteMarkNos
            if (deleteNoteTexts != null && !deleteNoteTexts.isEmpty()) {
                LianTaiConfigTable.deleteByMarkNos(deleteNoteTexts)
            }
            // 更新备注
            val notes = simpleDto.LianTaiConfigs
            if (notes != null && !notes.isEmpty()) {
                if (!LianTaiConfigTable.saveAll(notes)) {
                    return false
                }
            }

            val deleteRegionUids = simpleDto.DeleteServiceBellUids
            if (deleteRegionUids != null && !deleteRegionUids.isEmpty()) {
                if (!serviceBellDao.deleteByUids(deleteRegionUids)) {
                    return false
                }
            }

            val serviceBells = simpleDto.ServiceBells
            if (serviceBells != null && !serviceBells.isEmpty()) {
                for (serviceBell in serviceBells) {
                    if (!serviceBellDao.saveOrUpdate(serviceBell)) {
                        return false
                    }
                }
            }

            database.setTransactionSuccessful()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorReporter.getInstance().report("insertOrUpdateBySimple失败！", e.message)
            // As in handleSceneData, a thrown exception returns false, and endTransaction
            // rolls back every write made so far in this call.
            return false
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Adds stock occupation for the synced tables. It does nothing for null or empty input, or
     * when pendingTableSyncEnabled is off.
     */
    fun refreshAfterSync(tables: List<PendingTable>?) {
        if (tables == null || tables.isEmpty()) {
            return
        }
        if (!AppSettings.pendingTableSyncEnabled) {
            return
        }
        pendingOrderManager.addStockOccupation(tables)
    }

    /**
     * Splits one callback's products across several pending orders. splitProductsByTableStatus
     * groups them under table-status uids, and each order takes the group under its own
     * tableStatusUid. Orders with no group are neither printed nor saved.
     */
    fun hangOrdersBySellingTables(pendingOrderExtends: List<OrderDetail>, callbackData: SyncRequest2) {
        val sellingData = callbackData.productRecord
        val hangQtyList = sellingData.resultPlus
        val tables = sellingData.sdkRestaurantTables
        val splitHangQtyList = pendingOrderManager.splitProductsByTableStatus(hangQtyList, tables)

        for (pendingOrderExtend in pendingOrderExtends) {
            var table: SdkRestaurantTable? = null
            //获取对应桌台
            for (sdkRestaurantTable in sellingData.sdkRestaurantTables) {
                if (sdkRestaurantTable.uid == pendingOrderExtend.order.tableUid) {
                    table = sdkRestaurantTable
                    break
                }
            }
            //查询对应点单
            val hangQtys = splitHangQtyList[pendingOrderExtend.order.tableStatusUid]
            if (hangQtys != null && !hangQtys.isEmpty()) {
                val newOrderExtend = OrderDetail()
                newOrderExtend.setOrder(pendingOrderExtend.order)
                var orderItems = ArrayList<PendingOrderItem>()
                // The total is the sum of the group's product amounts. For example, 12.50 and 7.50
                // give 20.00, and this total is written onto the order object shared with
                // pendingOrderExtend.
                var totalAmount: BigDecimal? = BigDecimal.ZERO
                for (product in hangQtys) {
                    totalAmount = totalAmount!!.add(product.amount)
                    orderItems!!.add(
                        dataTransform.createOrderItem(
                            product, newOrderExtend.order.getUid(),
                            newOrderExtend.order.getCashierUid(), DecimalUtil.generateUid(),
                            false, DatetimeUtil.getDateTimeStr(), null
                        )
                    )
                }
                newOrderExtend.order.setTotalAmount(totalAmount)
                newOrderExtend.setOrderItems(orderItems)

                if (AppSettings.yiCanKitchenVersion > 0) {
                    PrintHelper.printKitchenReceipt(newOrderExtend, 4, 0)
                    // On the kitchen path the kitchen receipt is always printed, but a table
                    // receipt or HangReceipt is added only when a matching table was found. The
                    // non-kitchen path prints with the print flag set to true.
                    if (table != null) {
                        if (AppSettings.yiCanKitchenVersion == 2) {
                            PrintHelper.printTableReceipt(newOrderExtend, table)
                        } else {
                            ManagerHangReceipt.printHangReceipt(
                                dataTransform.toHangReceipt(newOrderExtend),
                                false, false, false, true
                            )
                        }
                    }
                } else {
                    ManagerHangReceipt.printHangReceipt(
                        dataTransform.toHangReceipt(newOrderExtend),
                        false, false, true, true
                    )
                }
                // The original pendingOrderExtend is saved, not newOrderExtend, so the server
                // receives the order's full item list.
                pendingOrderManager.saveHangOrderToServer(pendingOrderExtend, "ManagerPendingOrder-saveHangOrder")
            }
        }
    }

    /**
     * Checks out on a background executor. When the order has a customer uid other than 0, the
     * customer is fetched first. A successful response passes the customer to
     * checkoutPendingOrder; a failed response or a Volley error checks out with null, so checkout
     * runs whatever the query returns.
     */
    fun checkoutTableOrder(checkOutOrderExtend: OrderDetail, table: SdkRestaurantTable, isOpenDrawer: Boolean) {
        ExecutorHolder.getExecutor().execute(object : Runnable {
            override fun run() {
                if (checkOutOrderExtend.getOrder().getCustomerUid() != 0L) {
                    ApiRequests.buildCustomerQuery(
                        checkOutOrderExtend.order!!.customerUid.toString(),
                        "pos/v1/customer/queryCustomerByUid"
                    ).setResponseListener(object : Response.Listener<ApiRespondData<SdkCustomer?>?> {
                        public override fun onResponse(response: ApiRespondData<SdkCustomer?>?) {
                            // The non-null assertion throws if the listener receives a null
                            // response, and in that case no checkout call is made.
                            if (response!!.isSuccess) {
                                pendingOrderManager.checkoutPendingOrder(
                                    checkOutOrderExtend, table, response.getResult(), isOpenDrawer
                                )
                            } else {
                                pendingOrderManager.checkoutPendingOrder(
                                    checkOutOrderExtend, table, null, isOpenDrawer
                                )
                            }
                        }
                    }).setErrorListener(object : Response.ErrorListener {
                        public override fun onErrorResponse(error: VolleyError) {
                            pendingOrderManager.checkoutPendingOrder(checkOutOrderExtend, table, null, isOpenDrawer)
                        }
                    })
                } else {
                    pendingOrderManager.checkoutPendingOrder(checkOutOrderExtend, table, null, isOpenDrawer)
                }
            }
        })
    }
}
