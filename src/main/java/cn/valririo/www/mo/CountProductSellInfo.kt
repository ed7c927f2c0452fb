/*
 * Serializable holder of three nullable per-product sell info lists, covering refund, reverse and
 * sell quantity counts.
 */
package cn.valririo.www.mo

import java.io.Serializable

data class CountProductSellInfo(
    val productRefundQuantityCounts: List<ProductSellInfo>?,
    val productReverseQuantityCounts: List<ProductSellInfo>?,
    val productSellQuantityCounts: List<ProductSellInfo>?,
) : Serializable {
    companion object {
        private const val serialVersionUID = -24542L
    }
}
