/*
 * Holds one stock change record for a product under a user, order and batch; uid, operationType
 * and state are mutable.
 */
package cn.valririo.www.order

import cn.garravan.valririo.sync.entity.Entity
import java.math.BigDecimal

data class PendingTable(
    var uid: Long,
    val userId: Int,
    val productUid: Long,
    val batchNO: String?,
    var operationType: Int,
    val orderType: Int,
    val orderSn: String?,
    val stockChangeNum: BigDecimal?,
    val createDatetime: String?,
    var state: Int,
) : Entity()
