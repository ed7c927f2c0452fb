/*
 * Reply with an Int code, nullable msg and nullable XPAddPrinterResponseData payload.
 */
package cn.valririo.www.vo.cloudPrint

data class XPAddPrinterResponse(
    val code: Int,
    val msg: String?,
    val data: XPAddPrinterResponseData?
)
