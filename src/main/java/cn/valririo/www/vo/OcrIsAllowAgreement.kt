/*
 * Groups two Boolean flags, agreement text and a free count into one Serializable value.
 */
package cn.valririo.www.vo

import java.io.Serializable

data class OcrIsAllowAgreement(
    val allowAgreement: Boolean,
    val agreementContent: String,
    val systemFreeCount: Int,
    val hasAvailableCount: Boolean,
) : Serializable
