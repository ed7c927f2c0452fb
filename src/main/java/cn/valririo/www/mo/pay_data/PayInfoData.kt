/*
 * Holds one payment-related entry, with type choosing among the companion's TYPE_ constants. type
 * starts at -1, which matches no constant, and result is lateinit, so reading it before assignment
 * throws UninitializedPropertyAccessException.
 */
package cn.valririo.www.mo.pay_data

import cn.garravan.valririo.checkout.vo.DiscountType
import java.math.BigDecimal

class PayInfoData {
    var info: String? = null

    lateinit var result: BigDecimal

    var type: Int = -1

    var name: String? = null

    var index: Int = 0

    var discountType: DiscountType = DiscountType.NONE

    var couponUid: Long = 0
    
    var couponName: String? = null

    companion object {
        const val TYPE_DISCOUNT = 0

        const val TYPE_COUPON = 1

        const val TYPE_POINT_EX = 2
        
        const val TYPE_PAY_METHOD = 3
        
        const val TYPE_PASS_PRODUCT = 4
        
        const val TYPE_PAYMENT_SURCHARGE = 5

        const val TYPE_POINT_EX_MALL = 6

        const val TYPE_PRE_PAY = 7

        const val TYPE_TUANGOU_COUPON = 8
    }
}
