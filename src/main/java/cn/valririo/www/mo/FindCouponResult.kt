/*
 * Serializable pairing of a result string array with an optional array of coupon details, whose
 * equality and hashing compare array contents rather than array identity.
 */
package cn.valririo.www.mo

import java.io.Serializable

data class FindCouponResult(val result: Array<String>, val couponDetails: Array<CouponDetail>?) :
    Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FindCouponResult

        if (!result.contentEquals(other.result)) return false
        // Two null detail arrays count as equal, but one null and one non-null do not.
        if (couponDetails != null) {
            if (other.couponDetails == null) return false
            if (!couponDetails.contentEquals(other.couponDetails)) return false
        } else if (other.couponDetails != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result1 = result.contentHashCode()
        // A null details array adds 0 to the hash.
        result1 = 31 * result1 + (couponDetails?.contentHashCode() ?: 0)
        return result1
    }

    companion object {
        private const val serialVersionUID = -41L
    }
}
