/*
 * Serializable summary of cash coupon totals and items; the fixed serialVersionUID stops Java
 * serialization from deriving one from the class shape.
 */
package cn.valririo.www.vo

import java.io.Serializable
import java.math.BigDecimal

/**
 * 收银券信息
 */
data class CashCouponPaySummary(
    val cashCouponTotalAmount: BigDecimal,// 收银券总金额
    val cashCouponUnUseTotalAmount: BigDecimal,// 收银券可使用总金额
    val cashCouponUseTotalAmount: BigDecimal,// 收银券已使用总金额
    val cashCouponPayItems: List<TicketCashCouponPayItem>,// 收银券列表
) : Serializable {
    companion object {
        private const val serialVersionUID = -118L
    }
}
