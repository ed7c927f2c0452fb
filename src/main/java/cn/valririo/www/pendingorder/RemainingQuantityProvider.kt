/*
 * Declares one lookup from a product UID and an order item UID to a BigDecimal quantity.
 */
package cn.valririo.www.pendingorder

import java.math.BigDecimal

/**
 * 剩余可用库存数量 Provider
 *
 * 用于获取商品的剩余数量。
 */
@Suppress("unused")
interface RemainingQuantityProvider {
    fun getRemainingQuantity(productUid: Long, orderItemUid: Long): BigDecimal
}
