/*
 * Pairs a prepared coupon with a quantity that defaults to zero; equality and hashing cover both
 * values.
 */
package cn.valririo.www.mo.couponPaySwitch

import java.io.Serializable

data class UsePrepareCoupon(val prepareCoupon: PrepareCouponResponseDTO, var qty: Int = 0) : Serializable {
    companion object {
        @Suppress("ConstPropertyName")
        private const val serialVersionUID = -43L
    }
}
