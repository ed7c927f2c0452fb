/*
 * Reply with Int code and serverExecutedTime, plus nullable msg and data strings.
 */
package cn.valririo.www.vo.cloudPrint

data class XPPrintResponse(
    val code: Int,
    val msg: String?,
    val data: String?,
    val serverExecutedTime: Int
)
