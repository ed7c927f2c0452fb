/*
 * Carries one promotion combo group line and treats two lines as equal only when group UId and
 * batch UId both match, so quantity, price, name and SKU code never affect set or map lookups.
 */
package cn.valririo.www.mo.couponPaySwitch

import java.io.Serializable
import java.math.BigDecimal

/**
 * 描述 promotionComboGroupUId promotionComboGroupBatchUid组成唯一键
 */
class PromotionComboGroupInfo(
    var thirdPartySkuCode: String?,
    var promotionComboGroupUId: Long,
    var promotionComboGroupBatchUid: String,
    var promotionComboGroupQuantity: BigDecimal,
    var promotionComboGroupName: String,
    var promotionComboGroupPrice: BigDecimal
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PromotionComboGroupInfo

        if (promotionComboGroupUId != other.promotionComboGroupUId) return false
        if (promotionComboGroupBatchUid != other.promotionComboGroupBatchUid) return false

        return true
    }

    /**
     * Hashes only the same two keys that equals compares, as 31 times the UId hash plus the batch
     * hash, so equal lines always share a hash.
     */
    override fun hashCode(): Int {
        var result = promotionComboGroupUId.hashCode()
        result = 31 * result + promotionComboGroupBatchUid.hashCode()
        return result
    }

    companion object {
        @Suppress("ConstPropertyName")
        private const val serialVersionUID = 6381531958564636758L
    }
}
