/*
 * Mutable pairing of a shopping-card cost total with its cost entries; both start null.
 */
package cn.valririo.www.mo

import cn.valririo.www.vo.ShoppingCardCost
import java.math.BigDecimal

data class ShoppingCardResult(
    var shoppingCardCostAmount: BigDecimal? = null,
    var shoppingCardCosts: List<ShoppingCardCost>? = null
)
