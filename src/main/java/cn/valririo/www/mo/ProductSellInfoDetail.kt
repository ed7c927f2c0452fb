/*
 * Carries a product's sell, refund and reverse quantities; any of the three may be null.
 */
package cn.valririo.www.mo

import java.io.Serializable
import java.math.BigDecimal

data class ProductSellInfoDetail(
    val productUid: Long,
    val sellQty: BigDecimal?,
    val refundQty: BigDecimal?,
    val reverseQty: BigDecimal?,
) : Serializable {

    companion object {
        private const val serialVersionUID = -95338173270205L
    }
}
