/*
 * Serializable result of a coupon order cancellation: nullable status and result text plus a
 * required integer error code.
 */
package cn.valririo.www.mo.couponPaySwitch

import java.io.Serializable

data class CouponCancelOrderResponse(
    val status: String?,
    val result: String?,
    val errorCode: Int,
) : Serializable {
    companion object {
        private const val serialVersionUID = 1328299786638427442L
    }
}
