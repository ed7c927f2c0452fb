/*
 * Serializable, read-only header of an outbound dining-car order, carrying its item list.
 */
package cn.valririo.www.mo.diningCar

import java.io.Serializable

data class DiningCarOutOrder(
    val userId: Int,
    val uid: Long,
    val dinigCardNo: String,
    val orderNo: String,
    val remark: String,
    val createDateTime: String,
    val items: List<DiningCarOutOrderItem>
) : Serializable
