/*
 * Holds a product batch uid, an optional unit uid and a BigDecimal quantity.
 */
package cn.valririo.www.vo

import java.math.BigDecimal

data class DiscardInventoryProductBatch(
    val productBatchUid: Long,
    val productUnitUid: Long?,
    val quantity: BigDecimal
)
