/*
 * Serializable third-party coupon detail with a usage cap, a title and nullable lists of the
 * products and packages it fits.
 */
package cn.valririo.www.mo.outerCoupon

import java.io.Serializable

data class ThirdCouponSuitableDetail(
    //最多可使用数量
    val maxConsume: Int,
    //券的标题
    val dealTitle: String?,
    //适用的商品
    val suitableProductSet: List<SuitableProduct>?,
    //适用的套餐
    val suitablePackageSet: List<SuitablePackage>?,
) : Serializable {
    companion object {
        private const val serialVersionUID = -6705486876467428513L
    }
}
