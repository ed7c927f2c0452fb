/*
 * Hangs a self-service order onto the first table in the checkout cart. It first picks that
 * table's current status record, preferring one in the Ordered state and otherwise taking the
 * first row found, and attaches it to the table. When payment info is supplied, the whole order
 * goes to TableOrderManager.addSelfServiceOrder and nothing else runs. Otherwise a pending-order
 * record is built from the self-service order and passed to TableOrderManager.addPendingOrder,
 * either at once or, for a running table order, only after host order data has been fetched.
 */
package cn.valririo.www.pendingorder

import cn.garravan.valririo.sync.entity.SyncSelfServiceOrder
import cn.garravan.valririo.sync.entity.SyncSelfServiceOrderPayInfo
import cn.valririo.www.basket.CheckoutCart
import cn.valririo.www.database.table.TableStatusDao
import cn.valririo.www.order.PendingOrderSourceType
import cn.valririo.www.order.AddPendingOrderParams as PendingRecord
import cn.valririo.www.order.TableOrder
import cn.valririo.www.order.TableStatus
import cn.valririo.www.service.hang.ErrorReporter
import cn.valririo.www.util.DateUtil
import cn.valririo.www.util.DecimalUtil

import java.math.BigDecimal

class SelfOrderHanger {
    fun hangSelfOrder(sellingData: CheckoutCart, selectServiceOrder: SyncSelfServiceOrder, payInfoList: List<SyncSelfServiceOrderPayInfo>?) {
        var order: TableOrder? = null
        // Only the first table in the cart is used; an empty table list throws here.
        val table = sellingData.sdkRestaurantTables[0]
        val tableOrders = TableStatusDao.getInstance()
            .queryTableStatuses("tableUid=?", arrayOf(table.uid.toString()))
        // The first Ordered row wins whatever its position; otherwise the first row is used. For
        // example, rows [LocalPaid, Ordered] pick Ordered, while [LocalPaid, ToBeCleared] pick
        // LocalPaid.
        val orderedStatus = tableOrders.toTypedArray().find { it.status == TableStatus.Ordered }
        if (orderedStatus != null) {
            order = orderedStatus
        } else if (tableOrders.isNotEmpty()) {
            order = tableOrders[0]
        }
        // The attached status may be null when the table has no status rows.
        table.setTableStatus(order)
        val tableOrderManager = TableOrderManager()
        var isRunning = false
        // A non-empty payment list short-circuits the method: the cart, order and payments go to
        // addSelfServiceOrder with the trailing true flag, and none of the pending-record paths
        // below run.
        if (payInfoList != null && payInfoList.isNotEmpty()) {
            (tableOrderManager).addSelfServiceOrder("SelfOrderHangManager", sellingData, selectServiceOrder, payInfoList, true)
            return
        }
        if (order != null) {
            // A LocalPaid or ToBeCleared record is reused as a fresh one, with a new uid, a zero
            // discount rate, the current creation time and the table's seating fee reset to zero.
            // Any other status is treated as running, and its seat count is copied into the cart.
            if (order.status == TableStatus.LocalPaid || order.status == TableStatus.ToBeCleared) {
                order.setUid(DecimalUtil.generateUid())
                order.setDiscountRate(0L)
                order.createdDateTime = DateUtil.getCurrentTimestampMillis()
                table.seatingFee = BigDecimal.ZERO
            } else {
                isRunning = true
                sellingData.cnt = order.seatCount
            }
            // The list starts empty and is handed to updatePendingOrderUids and then to
            // fetchHostOrderData; whatever it holds by then comes from updatePendingOrderUids.
            val list = ArrayList<Long>()
            if (isRunning) {
                // When this returns true, host order data is fetched first and the pending record
                // is added only inside the callback. When it returns false, the record is added at
                // once.
                if (tableOrderManager.updatePendingOrderUids(order.uid, order.markNo, list)) {
                    tableOrderManager.fetchHostOrderData("SelfOrderHangManager", list) { resultCode, msg ->
                        if (resultCode == 0) {
                            // The order number is parsed into the order uid. The flags and the
                            // zero passed to the record are the same in every branch of this
                            // method, so each path adds the same kind of record.
                            val parsedOrderUid = tableOrderManager.parseOrderUid(selectServiceOrder.getOrderNo())
                            val pendingRecord = PendingRecord(
                                parsedOrderUid,
                                DecimalUtil.generateUid(),
                                PendingOrderSourceType.SelfServiceOrder,
                                selectServiceOrder.id,
                                selectServiceOrder.orderNo,
                                false,
                                true,
                                true,
                                false,
                                0,
                                false,
                                false
                            )
                            tableOrderManager.addPendingOrder("SelfOrderHangManager", sellingData, pendingRecord)
                        } else {
                            // Any non-zero result code only logs this fixed message through
                            // ErrorReporter. The pending record is then not added, and nothing is
                            // retried.
                            val reportMessage = "\u81ea\u52a9\u5355\u81ea\u52a8\u6302\u5355\u5931\u8d25\uff1a\u83b7\u53d6\u4e3b\u673a\u5355\u636e\u6570\u636e\u5f02\u5e38\uff01"
                            ErrorReporter.getInstance().log(reportMessage)
                        }
                    }
                } else {
                    val pendingRecord = PendingRecord(
                        tableOrderManager.parseOrderUid(selectServiceOrder.orderNo),
                        DecimalUtil.generateUid(),
                        PendingOrderSourceType.SelfServiceOrder,
                        selectServiceOrder.id,
                        selectServiceOrder.orderNo,
                        false,
                        true,
                        true,
                        false,
                        0,
                        false,
                        false
                    )
                    (tableOrderManager).addPendingOrder("SelfOrderHangManager", sellingData, pendingRecord)
                }
            } else {
                val pendingRecord = PendingRecord(
                    tableOrderManager.parseOrderUid(selectServiceOrder.orderNo),
                    DecimalUtil.generateUid(),
                    PendingOrderSourceType.SelfServiceOrder,
                    selectServiceOrder.id,
                    selectServiceOrder.orderNo,
                    false,
                    true,
                    true,
                    false,
                    0,
                    false,
                    false
                )
                (tableOrderManager).addPendingOrder("SelfOrderHangManager", sellingData, pendingRecord)
            }
        } else {
            // With no status row for the table, the record is added directly and no table fields
            // are reset.
            val pendingRecord = PendingRecord(
                tableOrderManager.parseOrderUid(selectServiceOrder.orderNo),
                DecimalUtil.generateUid(),
                PendingOrderSourceType.SelfServiceOrder,
                selectServiceOrder.id,
                selectServiceOrder.orderNo,
                false,
                true,
                true,
                false,
                0,
                false,
                false
            )
            (tableOrderManager).addPendingOrder("SelfOrderHangManager", sellingData, pendingRecord)
        }
    }
}
