/*
 * Serializable pair of a product uid and the new sell price to set for it.
 */
package cn.valririo.www.vo

import java.io.Serializable
import java.math.BigDecimal

data class UpdateProductSellPriceItem(val productUid: Long, val sellPrice: BigDecimal) : Serializable {
    companion object {
        private const val serialVersionUID = 7123843541730445603L
    }
}
