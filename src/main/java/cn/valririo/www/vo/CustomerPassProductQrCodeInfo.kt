/*
 * Holds a customer uid and a customer pass product uid as one Serializable value.
 */
package cn.valririo.www.vo

import java.io.Serializable

data class CustomerPassProductQrCodeInfo(
    val customeruid: Long,
    val customerpassproductuid: Long
) : Serializable
