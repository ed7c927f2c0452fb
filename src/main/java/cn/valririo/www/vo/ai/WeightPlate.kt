/*
 * Holds a reassignable product list and derives its total value from it.
 */
package cn.valririo.www.vo.ai

import cn.valririo.www.mo.Product
import java.math.BigDecimal

data class WeightPlate(
        var products: List<Product>
) {
    /**
     * Recomputed on every read as the sum of sellPrice times qty for each product, so an empty
     * list gives zero.
     */
    val totalAmount: BigDecimal
        get() {
            var totalAmount = BigDecimal.ZERO
            products.forEach { product ->
                val amount = product.sdkProduct.sellPrice.multiply(product.qty)
                totalAmount = totalAmount.add(amount)
            }
            return totalAmount
        }
}
