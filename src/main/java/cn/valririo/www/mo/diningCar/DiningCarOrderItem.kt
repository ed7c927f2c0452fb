/*
 * Serializable record of one product line on a dining-car order. It holds what was taken, sold and
 * returned, with BigDecimal amounts and date-times kept as strings.
 */
package cn.valririo.www.mo.diningCar

import java.io.Serializable
import java.math.BigDecimal

data class DiningCarOrderItem(
    var id: Long,
    var diningCardOrderUid: Long,
    var productUid: Long,
    var productBarcode: String,
    var productName: String,
    var productUnitPrice: BigDecimal,
    var takeQuantity: BigDecimal,
    var takeQuantityProductUnitUid: Long,
    var productUnitName: String,
    var takeRemark: String,
    var takeImageUrl: String,
    var takeDateTime: String,
    var sellQuantity: BigDecimal,
    var sellQuantityProductUnitUid: Long,
    var backQuantity: BigDecimal,
    var backQuantityProductUnitUid: Long,
    var backRemark: String,
    var backImageUrl: String,
    var backDateTime: String
) : Serializable
