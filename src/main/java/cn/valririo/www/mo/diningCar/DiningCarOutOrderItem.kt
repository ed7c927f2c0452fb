/*
 * Holds one product line taken out of the dining car: product identity, unit price, quantity taken
 * with its unit, a remark and an image URL.
 */
package cn.valririo.www.mo.diningCar

import java.io.Serializable
import java.math.BigDecimal

/**
 * As a data class, equality compares all nine fields, so two lines for the same product with
 * different remarks are unequal.
 */
data class DiningCarOutOrderItem(
    val productUid: Long,
    val productBarcode: String,
    val productName: String,
    val productUnitPrice: BigDecimal,
    val takeQuantity: BigDecimal,
    val takeQuantityProductUnitUid: Long,
    val takeRemark: String,
    val takeImageUrl: String,
    val takeQuantityProductUnitName: String,

    ) : Serializable {
}
