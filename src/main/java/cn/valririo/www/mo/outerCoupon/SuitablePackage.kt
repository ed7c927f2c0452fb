/*
 * Serializable pair naming a combo group, by user id and uid, that a coupon fits.
 */
package cn.valririo.www.mo.outerCoupon

import java.io.Serializable

data class SuitablePackage(
    val comboGroupUserId: Int,
    //套餐的主码
    val comboGroupUid: Long,
) : Serializable {
    companion object {
        private const val serialVersionUID = -299538330154648832L
    }
}
