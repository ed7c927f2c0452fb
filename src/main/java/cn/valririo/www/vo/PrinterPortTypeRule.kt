/*
 * Serializable value that pairs an integer port type with its string port value.
 */
package cn.valririo.www.vo

import java.io.Serializable

data class PrinterPortTypeRule(
    val portType: Int,
    val portValue: String
) : Serializable
