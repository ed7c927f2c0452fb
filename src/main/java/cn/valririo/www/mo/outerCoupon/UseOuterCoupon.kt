/*
 * Wraps a customer coupon used by an order with its consume count, which defaults to 1, and a
 * mutable state.
 */
package cn.valririo.www.mo.outerCoupon

import cn.valririo.www.mo.CustomerCoupon
import java.io.Serializable

/**
 * 订单使用的外部券
 */
data class UseOuterCoupon(
    val outerCoupon: CustomerCoupon,
    //这张券使用的次数
    val consumeNum: Int = 1,
    //当前状态
    var state: Int = STATE_NO_USE,
) : Serializable {
    companion object {
        private const val serialVersionUID = -13709L
        /**
         * The state is held as a plain Int, so nothing limits it to these four codes.
         */
        const val STATE_FAIL = -1
        const val STATE_NO_USE = 0
        const val STATE_USED = 1
        const val STATE_CANCEL = 2
    }
}
