/*
 * Carries nullable lists of table statuses, order extends and related records, plus uids and
 * numbers to delete. sortOrderItems replaces each detail's item list with a copy ordered by
 * ascending id.
 */
package cn.valririo.www.order.dto

import cn.valririo.www.order.OrderDetail
import cn.valririo.www.order.OrderNote
import cn.valririo.www.order.PendingOrderItem
import cn.valririo.www.order.PendingOrderTable
import cn.valririo.www.order.PendingTable
import cn.valririo.www.order.TableOrder

data class ChangeTableStatusAndPendingOrderSimpleDto(var TableStatuses: List<TableOrder>? = null,
                                                     var OrderExtends: List<OrderDetail>? = null,
                                                     var LianTaiConfigs: List<OrderNote>? = null,
                                                     var ServiceBells: List<PendingOrderTable>? = null,
                                                     var DeletePendingOrderUIds: List<Long>? = null,
                                                     var DeleteTableStatusUIds: List<Long>? = null,
                                                     var DeleteSelfOrderNos: List<String>? = null,
                                                     var DeleteMarkNos: List<String>? = null,
                                                     var DeleteServiceBellUids: List<Long>? = null,
                                                     var ProductStockOccupationDetails: List<PendingTable>? = null) {
    // Sorts the order items of every order extend by item id.
    fun sortOrderItems() {
        // A local copy is needed because Kotlin cannot smart-cast a mutable property to non-null.
        val details = OrderExtends
        if (details?.isNotEmpty() == true) {
            for (detail in details) {
                val items = detail.orderItems
                // Null or empty item lists stay untouched, so a null list is never turned into an
                // empty one.
                if (items?.isNotEmpty() == true) {
                    // The stable sort keeps items with equal ids in their original order.
                    detail.orderItems = items.sortedWith(OrderItemIdComparator())
                }
            }
        }
    }

    class OrderItemIdComparator<T> : Comparator<T> {
        /**
         * Every element must be a PendingOrderItem; ids 3 and 7 compare negative, so 3 sorts
         * first.
         */
        override fun compare(o1: T, o2: T): Int = (o1 as PendingOrderItem).id.compareTo((o2 as PendingOrderItem).id)
    }
}
