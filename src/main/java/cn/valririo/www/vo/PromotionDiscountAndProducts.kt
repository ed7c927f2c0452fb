/*
 * Serializable record linking a promotion rule uid and name to a threshold rule, where identity
 * depends only on the uid.
 */
package cn.valririo.www.vo

import cn.garravan.valririo.checkout.promotion.ThresholdRule
import java.io.Serializable

data class PromotionDiscountAndProducts(
    val promotionRuleUid: Long,
    val name: String,
    val promotionProductDiscountGroup: ThresholdRule,
) : Serializable {

    /**
     * Instances with the same promotionRuleUid are equal even when name or threshold rule differ,
     * so a set or map keeps one per uid.
     */
    override fun equals(other: Any?): Boolean {
        return if (other == null) {
            false
        } else if (other !is PromotionDiscountAndProducts) {
            false
        } else {
            promotionRuleUid == other.promotionRuleUid
        }
    }

    /**
     * Hash uses only promotionRuleUid, matching equals, so equal objects hash the same.
     */
    override fun hashCode(): Int {
        return promotionRuleUid.hashCode()
    }

    companion object {
        private const val serialVersionUID = (0 - 27 - 1).toLong()
    }
}
