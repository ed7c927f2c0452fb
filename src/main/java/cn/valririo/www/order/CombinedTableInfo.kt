/*
 * Records one order item merged onto a combined table's pending order, together with its table,
 * order version and quantity.
 */
package cn.valririo.www.order

import java.io.Serializable
import java.math.BigDecimal

/**
 * 餐台组合信息
 */
class CombinedTableInfo(
    /**
     * 餐台的uid
     */
    val tableStatusUid: Long,
    /**
     * 合台单的uid
     */
    val pendingOrderUid: Long,
    /**
     * 合台单的版本号
     */
    val pendingOrderRowVersion: Long,
    /**
     * 合并到合台单上的订单项pendingOrderItem的uid
     */
    val pendingOrderItemUid: Long,
    /**
     * 合并到合台单上订单项的数量
     */
    val quantity: BigDecimal
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is CombinedTableInfo) {
            return false
        }
        // Equality uses only pendingOrderItemUid, so two records for the same item with different
        // quantities or versions are equal, and a set keeps just one of them.
        return other.pendingOrderItemUid == pendingOrderItemUid
    }

    /**
     * Hashes the same single field that equals compares, which keeps hash-based collections
     * consistent.
     */
    override fun hashCode(): Int {
        return pendingOrderItemUid.hashCode()
    }

    override fun toString(): String {
        return "CombinedTableInfo(tableStatusUid=$tableStatusUid, pendingOrderUid=$pendingOrderUid, pendingOrderRowVersion=$pendingOrderRowVersion, pendingOrderItemUid=$pendingOrderItemUid, quantity=$quantity)"
    }

    companion object {
        private const val serialVersionUID: Long = -4275924463197934740
    }
}
