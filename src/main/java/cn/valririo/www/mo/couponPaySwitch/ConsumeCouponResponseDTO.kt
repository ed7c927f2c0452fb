/*
 * Carries coupon codes, a local order number and the prepare results from a coupon consumption,
 * and totals their discounts.
 */
package cn.valririo.www.mo.couponPaySwitch

import java.io.Serializable
import java.math.BigDecimal

data class ConsumeCouponResponseDTO(
    val couponCodes: MutableList<String>,
    val localOrderNo: String,
    val prepareCouponResponseDTOs: MutableList<PrepareCouponResponseDTO>
) : Serializable {
    /**
     * 获取总优惠金额
     */
    fun getTotalDiscountAmount(): BigDecimal {
        // Starting at zero makes an empty list give 0; discounts 3.50 and 1.20 sum exactly to
        // 4.70.
        var totalDiscountAmount = BigDecimal.ZERO
        prepareCouponResponseDTOs.forEach {
            totalDiscountAmount = totalDiscountAmount.add(it.discountAmount)
        }
        return totalDiscountAmount
    }

    companion object {
        private const val serialVersionUID = -115L
    }
}
