/*
 * Groups a user's produce order header with its ProduceOrderItem lines.
 */
package cn.valririo.www.mo.diningCar

import java.io.Serializable

data class ProduceOrder(
    val userId: Int,
    val uid: Long,
    val remark: String,
    val createDatetime: String,
    val items: List<ProduceOrderItem>
) : Serializable
