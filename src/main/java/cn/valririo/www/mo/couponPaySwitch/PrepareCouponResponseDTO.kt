/*
 * Holds the result of preparing a coupon: its code, type, end time and consume bounds, BigDecimal
 * price and amount fields, and optional package product lists. It implements Serializable, with
 * companion constants for coupon type codes and type strings.
 */
package cn.valririo.www.mo.couponPaySwitch

import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

/**
 * Every parameter has a default, so the class can be built with no arguments. All fields except
 * discountCode are var and can be set later.
 */
data class PrepareCouponResponseDTO(
    var couponCode: String = "",
    var couponType: Byte? = null,
    var couponEndTime: Date? = null,
    var couponName: String = "",
    var couponOrderNo: String = "",
    var minConsume: Int = 0,
    var maxConsume: Int = 0,
    var actualBuyPrice: BigDecimal = BigDecimal.ZERO,
    var originalPrice: BigDecimal = BigDecimal.ZERO,
    var discountType: String = "",
    var couponGroupName: String = "",
    var type: String = "",
    var totalAmount: BigDecimal = BigDecimal.ZERO,
    var dealValue: BigDecimal = BigDecimal.ZERO,
    var discountAmount: BigDecimal = BigDecimal.ZERO,
    var overFlowAmount: BigDecimal = BigDecimal.ZERO,
    var bookAmount: BigDecimal = BigDecimal.ZERO,
    var discountInfo: String? = "",
    var packageProductList: MutableList<PackageProduct>? = null,
    var groupSelectPackageProductList: MutableList<GroupSelectPackageProduct>? = null,
    /**
     * 折扣码
     */
    val discountCode: Int? = null
) : Serializable {
    /**
     * The Byte constants have the same type as couponType. The String constants have the same type
     * as type and discountType.
     */
    companion object {
        /**
         * Java serialization compares this fixed value instead of a computed hash. Changing it
         * stops earlier serialized instances from deserializing.
         */
        private const val serialVersionUID = -1L

        /**
         * 套餐券
         */
        const val COUPON_TYPE_COMBO: Byte = 101

        /**
         * 指定商品券
         */
        const val TYPE_GOODS = "goods"

        /**
         * 固定金额券
         */
        const val COUPON_TYPE_MONEY: Byte = 100

        /**
         * 选品券
         */
        const val COUPON_TYPE_SELECT: Byte = 102

        /**
         * 全单券
         */
        const val TYPE_ALL_ORDER = "all_order"
    }
}
