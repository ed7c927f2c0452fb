/*
 * Records a discount amount against a barcode and quantity; the rate may be null and defaults to
 * one, and the combo group batch uid defaults to zero.
 */
package cn.valririo.www.mo.couponPaySwitch

import java.io.Serializable
import java.math.BigDecimal

data class DiscountInfo constructor(
    var barcode: String,
    var quantity: BigDecimal,
    var discountAmount: BigDecimal,
    val discountRate: BigDecimal? = BigDecimal.ONE,
    val promotionComboGroupBatchUid: Long = 0
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1988733105L
    }
}
