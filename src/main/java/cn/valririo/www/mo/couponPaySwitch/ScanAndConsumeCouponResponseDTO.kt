/*
 * Bundles the result of scanning and consuming coupons: the coupon codes, the local and coupon
 * order numbers, and the amount breakdown. As a data class, its equality and hashing cover all
 * sixteen properties.
 */
package cn.valririo.www.mo.couponPaySwitch

import java.io.Serializable
import java.math.BigDecimal

data class ScanAndConsumeCouponResponseDTO(
    var couponCodes: MutableList<String>,
    var localOrderNo: String,
    var totalAmount: BigDecimal,
    var subjectAmount: BigDecimal,
    var overFlowAmount: BigDecimal,
    var couponType: Byte,
    var discountType: String,
    var couponGroupName: String,
    var type: String,
    var couponName: String,
    var actualBuyPrice: BigDecimal,
    var originalPrice: BigDecimal,
    var couponOrderNo: String,
    var discountAmount: BigDecimal,
    var bookAmount: BigDecimal,
    var discountInfo: String
) : Serializable {
    companion object {
        @Suppress("ConstPropertyName")
        private const val serialVersionUID = -7977422L
    }
}
