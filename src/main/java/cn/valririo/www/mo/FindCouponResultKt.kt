/*
 * Derives a customer coupon's real buy price from shared RamStatic cart state. The coupon's income
 * value is the default, and a matching coupon detail from the cart's find-coupon results may
 * replace it. A price that is still null falls back to the promotion coupon table, queried by uid.
 */
@file:JvmName("FindCouponResultKt")

package cn.valririo.www.mo

import cn.valririo.www.app.RamStatic
import cn.valririo.www.db.PromotionCouponTable
import cn.valririo.www.vo.CustomerPromotionCoupon
import java.math.BigDecimal

val CustomerPromotionCoupon.realBuyPrice: BigDecimal?
    get() {
        var realBuyPrice = this.promotionCoupon.couponIncomeValue
        val type = this.promotionCoupon.couponIncomeType
        val list = RamStatic.shoppingCart.cartState.findCouponResults
        if (!list.isNullOrEmpty()) {
            val findCouponResult = RamStatic.shoppingCart.cartState.findCouponResults!!
            var target: CouponDetail? = null
            // Stops at the first result that holds a detail with this coupon's code.
            for (result in findCouponResult) {
                target = result.couponDetails?.find { it.code == this.code }
                if (target != null) {
                    break
                }
            }
            val payAmount = target?.payAmount
            if (payAmount != null && type != null) {
                // Type 1 uses the pay amount, and type 2 adds the platform amount, e.g. 8.00 +
                // 2.00 = 10.00; other types keep the default.
                if (type == 1) {
                    realBuyPrice = payAmount
                } else if (type == 2) {
                    realBuyPrice = payAmount.add(target?.platformAmount ?: BigDecimal.ZERO)
                }
            }
        }

        if (realBuyPrice == null) {
            val args = arrayOf("${this.promotionCoupon.uid}")
            val coupons = PromotionCouponTable.getInstance().queryCoupons("uid=?", args)
            if (coupons.isNotEmpty()) {
                realBuyPrice = coupons[0].couponIncomeValue
            }
        }

        return realBuyPrice
    }
