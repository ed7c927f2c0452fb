/*
 * Pairs a coupon code with an integer maxConsume, serializable like the other values here.
 */
package cn.valririo.www.mo.couponPaySwitch

import java.io.Serializable

data class PrepareCoupon(
    val code: String,
    val maxConsume: Int,
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -3497420557027266873L
    }
}
