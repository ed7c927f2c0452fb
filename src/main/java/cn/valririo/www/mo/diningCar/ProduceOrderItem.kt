/*
 * Records one produced product line of an order, linked by orderUid, with quantity, unit and
 * production time.
 */
package cn.valririo.www.mo.diningCar

import cn.garravan.valririo.sync.entity.Entity
import java.math.BigDecimal

/**
 * Not a data class, so it gets no generated equals or copy; state is the only mutable field and
 * starts at 0.
 */
class ProduceOrderItem(
    val userId: Int,
    val uid: Long,
    val orderUid: Long,
    val productUid: Long,
    val productBarcode: String,
    val productName: String,
    val quantity: BigDecimal,
    val productUnitUid: Long,
    val productUnitName: String,
    val produceDatetime: String,
    val imageUrl: String,
    var state: Int = 0
) : Entity()
