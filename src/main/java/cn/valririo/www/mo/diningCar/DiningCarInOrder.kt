/*
 * Serializable payload identifying an order by uid and number, carrying item updates.
 */
package cn.valririo.www.mo.diningCar

import java.io.Serializable

data class DiningCarInOrder(
    val diningCardOrderUid: Long,
    val orderNo: String,
    val updateItems: List<DiningCarInOrderItem>,
) : Serializable
