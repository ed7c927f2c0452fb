/*
 * Holds one serializable item line that pairs a sold quantity with a returned quantity, each with
 * its own unit uid, plus return remark, image and time.
 */
package cn.valririo.www.mo.diningCar

import java.io.Serializable
import java.math.BigDecimal

/**
 * The var fields take part in the generated equals and hashCode, so changing them changes
 * equality.
 */
data class DiningCarInOrderItem(
    val diningCardOrderItemId: Long,
    val productUid: Long,
    val sellQuantity: BigDecimal,
    val sellQuantityProductUnitUid: Long,

    val backQuantity: BigDecimal,
    var productName: String,
    val backQuantityProductUnitUid: Long,

    val backRemark: String?,
    val backImageUrl: String,
    val backDateTime: String,


    var productUnitName: String,
    var takeQuantity: BigDecimal,
    var productUnitPrice: BigDecimal,
) : Serializable
