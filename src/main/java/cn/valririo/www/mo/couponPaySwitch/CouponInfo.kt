/*
 * Holds a coupon code with an integer count and an order number that may be null, as a
 * serializable value.
 */
package cn.valririo.www.mo.couponPaySwitch

import java.io.Serializable

data class CouponInfo(
        var count: Int,
        var couponCode: String,
        var couponOrderNo: String?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 6803904900990651412L
    }
}
