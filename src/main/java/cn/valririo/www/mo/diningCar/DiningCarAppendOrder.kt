/*
 * Serializable payload pairing an order uid with extra items to append.
 */
package cn.valririo.www.mo.diningCar

import java.io.Serializable

data class DiningCarAppendOrder(
    val diningCardOrderUid: Long,
    val appendItems: List<DiningCarOrderItem>,
) : Serializable
