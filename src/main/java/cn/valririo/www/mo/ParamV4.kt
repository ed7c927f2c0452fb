/*
 * Immutable triple of a model type, a barcode and a URL.
 */
package cn.valririo.www.mo

data class ParamV4(val modeltype: Int, val barcode: String, val url: String)
