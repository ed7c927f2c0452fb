/*
 * Serializable pair of a product uid and its counted quantity.
 */
package cn.valririo.www.mo

import java.io.Serializable
import java.math.BigDecimal

data class ProductSellInfo(
    val productUid: Long,
    val countQuantity: BigDecimal
) : Serializable {

    companion object {
        private const val serialVersionUID = -72L
    }
}
