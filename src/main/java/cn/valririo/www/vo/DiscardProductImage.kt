/*
 * Serializable value that pairs an image URL string with a remark string.
 */
package cn.valririo.www.vo

import java.io.Serializable

data class DiscardProductImage(
    val imageUrl: String,
    val remark: String
) : Serializable
