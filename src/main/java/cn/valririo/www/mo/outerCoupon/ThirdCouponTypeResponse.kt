/*
 * Serializable, mutable reply saying which provider a coupon comes from and whether several may be
 * chosen.
 */
package cn.valririo.www.mo.outerCoupon

import java.io.Serializable

data class ThirdCouponTypeResponse(
    //券提供商
    var sourceType: Int,
    //是否可多选优惠券
    var isMulti: Boolean,
) : Serializable {
    companion object {
        private const val serialVersionUID = 9145766294260173416L
    }
}
