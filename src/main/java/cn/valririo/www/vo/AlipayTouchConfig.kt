/*
 * Nullable channel and feature settings; inWhiteList is declared in the body, so data-class
 * equals, hashCode and copy ignore it.
 */
package cn.valririo.www.vo

data class AlipayTouchConfig(
    val channelLimitType: Int?,
    val channelLimitList: List<Int>?,
    val openPay: Int?,
    val openCustomerLoginOrRegister: Int?,
    val openBalancePay: Int?,
    val openInteractiveMarketing: Int?,
) {
    /**
     * 用户是否在白名单
     */
    var inWhiteList = false
}
