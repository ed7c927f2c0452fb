/*
 * Payload of three nullable string lists: success, fail and failMsg.
 */
package cn.valririo.www.vo.cloudPrint

data class XPAddPrinterResponseData (
    val success: List<String>?,
    val fail: List<String>?,
    val failMsg: List<String>?
)
