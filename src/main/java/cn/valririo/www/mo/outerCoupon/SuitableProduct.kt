/*
 * Serializable pairing of a merchant barcode with a quantity; BigDecimal keeps fractional
 * quantities exact.
 */
package cn.valririo.www.mo.outerCoupon

import java.io.Serializable
import java.math.BigDecimal

data class SuitableProduct(
    //商户商品条码
    val barcode: String,
    //商品搭配的数量;
    val quantity: BigDecimal
) : Serializable {
    companion object {
        private const val serialVersionUID = 768517860673729951L
    }
}
