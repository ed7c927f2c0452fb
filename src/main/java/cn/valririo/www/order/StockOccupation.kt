/*
 * Tracks one user's occupied quantity of one product; the quantity is mutable and nullable.
 */
package cn.valririo.www.order

import cn.garravan.valririo.sync.entity.Entity
import java.math.BigDecimal

data class StockOccupation(
    val UserId: Int,
    val productUid: Long,
    var occupiedQuantity: BigDecimal?
) : Entity()
