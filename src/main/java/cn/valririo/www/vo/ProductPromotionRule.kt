/*
 * Mutable serializable pair of a promotion price and an optional promotion rule.
 */
package cn.valririo.www.vo

import cn.garravan.valririo.checkout.promotion.PromotionRule
import java.io.Serializable
import java.math.BigDecimal

data class ProductPromotionRule(
    var promotionPrice: BigDecimal,
    var promotion: PromotionRule?,
) : Serializable
