/*
 * Describes one named service fee with its amount and numeric fee type.
 */
package cn.valririo.www.order

import java.math.BigDecimal

data class ServiceFeeItem(
    val uid: Long,
    val name: String,
    val serviceFee: BigDecimal,
    /**
     * 餐台费的类型
     */
    val feeType: Int,
)
